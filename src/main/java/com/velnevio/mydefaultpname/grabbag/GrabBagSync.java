/*
 * Downloads the grab bag grids referenced by the event's Brickwall home screen grid and stores one
 * for each grabBag widget. shouldLoad decides whether any such widget has a usable JSON URL. load
 * deletes all stored GrabBag grids for the event, downloads a fresh grid for each grabBag widget,
 * and saves it with its widgets, icons, tile rows and subwidgets. It posts a GrabBagLoadedEvent
 * for each widget whose download raised no RetrofitError. Saved grids are tagged with the id of
 * their source widget, which GrabBagActivity uses to find them.
 */
package com.velnevio.mydefaultpname.grabbag;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.rest.RestAdapterFactory;
import com.velnevio.mydefaultpname.grabbag.events.GrabBagLoadedEvent;
import com.velnevio.mydefaultpname.home.HomeScreenDownloaderRester;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenIconRepository;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.home.HomeScreenWidgetRepository;
import com.velnevio.mydefaultpname.prefetch.AbstractLoadTask;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.SubwidgetStore;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.TileRowStore;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

public final class GrabBagSync extends AbstractLoadTask {

    public GrabBagSync(Conference conference) {
        super(conference);
    }

    @Override
    public boolean shouldLoad() {
        // For home screen version 1 or below, it returns false before touching the database.
        if (conference.getConfig().getHomeScreenVersion() <= 1) {
            return false;
        }

        String eventId = conference.getEventId();
        String clientId = conference.getClientId();

        HomeScreenGridRepository gridRepo =
                new HomeScreenGridRepository(EventScribeApplication.getAppContext());
        QueryParams params = new QueryParams();
        params.equalTo("appEventID", eventId);
        params.equalTo("gridType", "Brickwall");
        // Only the first Brickwall grid for the event is checked; its grabBag widgets hold the
        // URLs of the grab bag JSON files.
        HomeScreenGrid grid = (HomeScreenGrid) gridRepo.queryFirst(params);

        if (grid != null) {
            for (HomeScreenWidget w : grid.getWidgetsCollection()) {
                if (w.getType().equals("grabBag")) {
                    // A widget qualifies if it has a prod or alt URL, or a dev1 or dev2 URL whose
                    // paired account key matches the conference account's key. The first
                    // qualifying widget ends the search with true.
                    if (StringUtils.isNotEmpty(w.getGrabBagJsonProd())) {
                        return true;
                    } else if (StringUtils.isNotEmpty(w.getGrabBagJsonAlt())) {
                        return true;
                    } else if (StringUtils.isNotEmpty(w.getGrabBagJsonDev1())
                            && "PPPP1111".equals(conference.getAccount().getAccountKey())) {
                        return true;
                    } else if (StringUtils.isNotEmpty(w.getGrabBagJsonDev2())
                            && "VVVV1111".equals(conference.getAccount().getAccountKey())) {
                        return true;
                    }
                }
            }
        }

        // If there is no Brickwall grid, or no qualifying grabBag widget, there is nothing to
        // load.
        return false;
    }


    @Override
    public boolean load() {
        String eventId = conference.getEventId();
        String clientId = conference.getClientId();

        HomeScreenIconRepository iconRepo =
                new HomeScreenIconRepository(EventScribeApplication.getAppContext());
        HomeScreenGridRepository gridRepo =
                new HomeScreenGridRepository(EventScribeApplication.getAppContext());

        QueryParams params = new QueryParams();
        params.equalTo("appEventID", eventId);
        params.equalTo("gridType", "Brickwall");
        HomeScreenGrid grid = (HomeScreenGrid) gridRepo.queryFirst(params);

        boolean isSuccessful = true;

        HomeScreenWidgetRepository widgetRepo =
                new HomeScreenWidgetRepository(EventScribeApplication.getAppContext());
        TileRowStore rowStore = new TileRowStore(EventScribeApplication.getAppContext());
        SubwidgetStore subwStore = new SubwidgetStore(EventScribeApplication.getAppContext());

        // The Brickwall criteria are still in params, so it must be cleared before it is reused
        // for the GrabBag query.
        params.clear();
        params.equalTo("appEventID", conference.getEventId());
        params.equalTo("gridType", "GrabBag");
        List<HomeScreenGrid> oldG = gridRepo.queryList(params);
        // Deletes every stored GrabBag grid for the event before any download: icons before their
        // widget, and widgets before deleteWhere removes the grids. A failed download therefore
        // leaves that widget with no stored grab bag.
        for (int a = 0, m = oldG.size(); a < m; a++) {
            for (HomeScreenWidget w : oldG.get(a).getWidgetsCollection()) {
                for (HomeScreenIcon i : w.getIconCollection()) {
                    iconRepo.delete(i);
                }
                widgetRepo.delete(w);
            }
        }
        gridRepo.deleteWhere(params);

        if (grid != null) {
            for (HomeScreenWidget w : grid.getWidgetsCollection()) {

                if (w.getType().equals("grabBag")) {
                    try {
                        String url = null;
                        // The URL priority differs from shouldLoad: a dev URL with its matching
                        // account key wins, then prod, then alt. For example, a widget with both
                        // dev1 and prod URLs uses dev1 only when the key matches, and prod
                        // otherwise.
                        if (StringUtils.isNotEmpty(w.getGrabBagJsonDev1())
                                && "PPPP1111".equals(conference.getAccount().getAccountKey())) {
                            url = w.getGrabBagJsonDev1();
                        } else if (StringUtils.isNotEmpty(w.getGrabBagJsonDev2())
                                && "VVVV1111".equals(conference.getAccount().getAccountKey())) {
                            url = w.getGrabBagJsonDev2();
                        } else if (StringUtils.isNotEmpty(w.getGrabBagJsonProd())) {
                            url = w.getGrabBagJsonProd();
                        } else if (StringUtils.isNotEmpty(w.getGrabBagJsonAlt())) {
                            url = w.getGrabBagJsonAlt();
                        }

                        // If no URL was found, the download is skipped, but the loaded event is
                        // still posted below.
                        if (url != null) {
                            // Split the url into its folder and file name.
                            String folder = url.substring(0, url.lastIndexOf('/'));
                            // For example, "a/b/grab.json" gives the folder "a/b" and the file
                            // name "grab.json"; the folder becomes the adapter's endpoint and the
                            // file name is the requested path.
                            String fileName = url.substring(url.lastIndexOf('/') + 1);

                            // Create an adapter to that folder.
                            RestAdapter restAdapter = RestAdapterFactory.createRestAdapter(folder);
                            HomeScreenDownloaderRester downloader = restAdapter.create(
                                    HomeScreenDownloaderRester.class);

                            // A null result stores nothing for this widget.
                            HomeScreenGrid gGrid = downloader.getHomeScreenGrid(fileName);
                            if (gGrid != null) {
                                gGrid.setAppClientID(clientId);
                                gGrid.setAppEventID(eventId);
                                gGrid.setGridType("GrabBag");
                                // The source widget's id, as a string, links this grid to its
                                // grabBag tile; GrabBagActivity queries on this value, and the
                                // posted event carries the same string.
                                gGrid.setGrabBagWidgetId("" + w.getId());
                                // The grid is inserted first, then its widgets, icons, rows and
                                // subwidgets, each given its parent along with the event and
                                // client ids.
                                gridRepo.saveGrid(gGrid);

                                for (HomeScreenWidget gWidget : gGrid.getWidgets()) {
                                    gWidget.setAppEventID(eventId);
                                    gWidget.setAppClientID(clientId);
                                    gWidget.setHomeScreenGrid(gGrid);

                                    widgetRepo.insert(gWidget);

                                    // Icon, row and subwidget lists may be null in the downloaded
                                    // grid and are then skipped.
                                    if (gWidget.getIcons() != null) {
                                        for (int i = 0, n = gWidget.getIcons().size();
                                             i < n; i++) {
                                            HomeScreenIcon icon = (HomeScreenIcon) gWidget.getIcons().get(i);
                                            icon.setAppEventID(eventId);
                                            icon.setAppClientID(clientId);
                                            icon.setHomeScreenWidget(gWidget);
                                            iconRepo.insert(icon);
                                        }
                                    }

                                    if (gWidget.getRows() != null) {
                                        for (TileRow tr : gWidget.getRows()) {
                                            tr.setAppClientID(clientId);
                                            tr.setAppEventID(eventId);
                                            tr.setWidget(gWidget);
                                            rowStore.insert(tr);

                                            if (tr.getSubwidgets() != null) {
                                                for (Subwidget sw : tr.getSubwidgets()) {
                                                    sw.setAppClientID(clientId);
                                                    sw.setAppEventID(eventId);
                                                    sw.setTileRow(tr);
                                                    subwStore.insert(sw);
                                                }
                                            }

                                        }
                                    }
                                }

                            }
                        }

                        // Posted once this widget has been handled, even when nothing was
                        // downloaded, so an open GrabBagActivity showing this widget reloads from
                        // the database.
                        de.greenrobot.event.EventBus.getDefault().post(new GrabBagLoadedEvent("" + w.getId()));
                    } catch (RetrofitError re) {
                        // A failed download only marks the run as unsuccessful; this widget's
                        // event is not posted, and the loop moves on to the next widget.
                        isSuccessful = false;
                    }
                }
            }
        }

        // Every store and repository opened above is closed here, after all widgets have been
        // handled.
        subwStore.close();
        rowStore.close();
        iconRepo.close();
        gridRepo.close();
        widgetRepo.close();

        return isSuccessful;
    }
}
