/*
 * Collects image URLs for the prefetch step from every home screen grid stored for the current
 * event. Each URL is the grid's image base URL with a file name appended from a widget, its icons
 * or its hero fields. Empty names are skipped, except for the landscape and portrait images of
 * hero widgets.
 */
package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.prefetch.AbstractPrefetchTask;
import com.velnevio.mydefaultpname.prefetch.PrefetchStep;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;

public final class ImagePrefetcher extends AbstractPrefetchTask {

	public ImagePrefetcher(PrefetchStep nextStep, Conference conference) {
		super(nextStep, conference);
	}

	@Override
	public void buildUrls() {
			// Opens its own repository and closes it after the loop; the grids come from the
			// database, so the loader must have stored them first.
			HomeScreenGridRepository gridDao = new HomeScreenGridRepository(EventScribeApplication.getAppContext());
			final QueryParams hsQuery = new QueryParams();
			hsQuery.equalTo("appEventID", conference.getEventId());	
			final List<HomeScreenGrid> homeScreenLoads = gridDao.queryList(hsQuery);
	
			// For home screen grids prefetch background and image views
			for (HomeScreenGrid g : homeScreenLoads) {
	
				for (HomeScreenWidget w : g.getWidgetsCollection()) {
					
					// A widget's icon name counts only for icon views and its image name only for
					// image views; the background and hero fields are checked for every type.
					if("iconView".equals(w.getType()) && StringUtils.isNotEmpty(w.getIconName())) {
						addUrl(g.getImageBaseUrl() + w.getIconName());
						
					} else if("imageView".equals(w.getType()) && StringUtils.isNotEmpty(w.getImageName())) {
						addUrl(g.getImageBaseUrl() + w.getImageName());
					}
					
					if (StringUtils.isNotEmpty(w.getBgImage())) {
						addUrl(g.getImageBaseUrl() + w.getBgImage());
					}
					
	                // Icons nested under the widget add their own names, so one widget can
	                // contribute several URLs.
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
	                
	                if("heroImage".equals(w.getType())) {
	                	addUrl(g.getImageBaseUrl() + w.getLandImage());
	                	addUrl(g.getImageBaseUrl() + w.getPortImage());
	                }
				}
			}
			gridDao.close();
	}

}
