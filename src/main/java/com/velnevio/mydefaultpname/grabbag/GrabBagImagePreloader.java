/*
 * Prefetch task that collects the image URLs of every stored GrabBag grid for the conference's
 * event and queues each one with addUrl. Each image name is appended to its grid's image base URL.
 * Empty names are skipped, except for the landscape and portrait images of a heroImage widget.
 */
package com.velnevio.mydefaultpname.grabbag;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.prefetch.AbstractPrefetchTask;
import com.velnevio.mydefaultpname.prefetch.PrefetchStep;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;

public final class GrabBagImagePreloader extends AbstractPrefetchTask {

    public GrabBagImagePreloader(PrefetchStep step, Conference conference) {
        super(step, conference);
    }

    @Override
    public void buildUrls() {
        HomeScreenGridRepository gridRepo =
                new HomeScreenGridRepository(EventScribeApplication.getAppContext());
        QueryParams params = new QueryParams();
        params.equalTo("appEventID", conference.getEventId());
        params.equalTo("gridType", "GrabBag");
        List<HomeScreenGrid> grids = gridRepo.queryList(params);

        for (HomeScreenGrid g : grids) {
            for (HomeScreenWidget w : g.getWidgetsCollection()) {
                // The widget type picks at most one of the icon name or the image name, and a
                // widget of any other type adds neither. For example, base URL "img/" and icon
                // "a.png" give "img/a.png".
                if ("iconView".equals(w.getType()) && StringUtils.isNotEmpty(w.getIconName())) {
                    addUrl(g.getImageBaseUrl() + w.getIconName());
                } else if ("imageView".equals(w.getType()) && StringUtils.isNotEmpty(w.getImageName())) {
                    addUrl(g.getImageBaseUrl() + w.getImageName());
                }

                // The background image, the icon collection and the three hero images are checked
                // for every widget, whatever its type.
                if (StringUtils.isNotEmpty(w.getBgImage())) {
                    addUrl(g.getImageBaseUrl() + w.getBgImage());
                }

                for (HomeScreenIcon i : w.getIconCollection()) {
                    if (StringUtils.isNotEmpty(i.getIconName())) {
                        addUrl(g.getImageBaseUrl() + i.getIconName());
                    }
                }

                if (StringUtils.isNotEmpty(w.getHeroImage1())) {
                    addUrl(g.getImageBaseUrl() + w.getHeroImage1());
                }
                if (StringUtils.isNotEmpty(w.getHeroImage2())) {
                    addUrl(g.getImageBaseUrl() + w.getHeroImage2());
                }
                if (StringUtils.isNotEmpty(w.getHeroImage3())) {
                    addUrl(g.getImageBaseUrl() + w.getHeroImage3());
                }
                // Both orientation images are added for every heroImage widget, without an
                // emptiness check.
                if ("heroImage".equals(w.getType())) {
                    addUrl(g.getImageBaseUrl() + w.getLandImage());
                    addUrl(g.getImageBaseUrl() + w.getPortImage());
                }
            }
        }

        // The repository is closed only after the loops, once every URL has been added.
        gridRepo.close();
    }

}
