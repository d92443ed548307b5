/*
 * Downloads a conference's home screen grid as JSON and replaces that event's stored grid,
 * widgets, icons, tile rows and subwidgets with it. shouldLoad gates the task on the home screen
 * version and on having a usable URL. load then picks a URL, fetches the grid through a Retrofit
 * interface, deletes the old rows for the event and inserts the new object tree parent first, so
 * each child can point at its saved parent. Once the grid is stored, a HomeScreenDownloadedEvent
 * is posted on the default EventBus.
 */
package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.rest.RestAdapterFactory;
import com.velnevio.mydefaultpname.prefetch.AbstractLoadTask;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.SubwidgetStore;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.TileRowStore;
import com.velnevio.mydefaultpname.utils.StringUtils;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;

/**
 * Loads the home screen grid into the database.
 *
 */
public final class HomeScreenLoader extends AbstractLoadTask {

    public HomeScreenLoader(Conference conference) {
        super(conference);
    }

    /**
     * Needs a home screen version above 1, plus either a public or alternate URL, or a developer
     * URL paired with its matching account key; a version of 1 or lower always returns false.
     */
    @Override
    public boolean shouldLoad() {
        
        // Check the version number to see if it's a V2 homescreen
        if (conference.getConfig().getHomeScreenVersion() > 1) {
            // Check to see if there's a URL for the JSON file
            if (StringUtils.isNotEmpty(conference.getConfig().getHomeScreenUrl()) || StringUtils.isNotEmpty(conference.getConfig().getAltHomeScreenUrl())) {
                return true;
            } else if (StringUtils.isNotEmpty(conference.getConfig().getDev1HomeScreenUrl())
                			&& "PPPP1111".equals(conference.getAccount().getAccountKey())) {
                return true;
            } else if (StringUtils.isNotEmpty(conference.getConfig().getDev2HomeScreenUrl())
                			&& "VVVV1111".equals(conference.getAccount().getAccountKey())) {
            	return true;
            }
        }
        return false;	
    }
    
    @Override
    public boolean load() {
        boolean success = false;
        String jsonURL = null;
        
        // Developer URLs win over the public ones here, while shouldLoad tests the public URLs
        // first; either way, the same conditions make a URL available.
        if (StringUtils.isNotEmpty(conference.getConfig().getDev1HomeScreenUrl())
                && "PPPP1111".equals(conference.getAccount().getAccountKey())) {
            jsonURL = conference.getConfig().getDev1HomeScreenUrl();
        } else if (StringUtils.isNotEmpty(conference.getConfig().getDev2HomeScreenUrl())
                && "VVVV1111".equals(conference.getAccount().getAccountKey())) {
            jsonURL = conference.getConfig().getDev2HomeScreenUrl();
        } else if (StringUtils.isNotEmpty(conference.getConfig().getHomeScreenUrl())) { 
            jsonURL = conference.getConfig().getHomeScreenUrl();
        } else if (StringUtils.isNotEmpty(conference.getConfig().getAltHomeScreenUrl())) {	
        	jsonURL = conference.getConfig().getAltHomeScreenUrl();
        }
        
        // jsonURL stays null when no branch matched, and the method then returns false without any
        // network call.
        if (StringUtils.isNotEmpty(jsonURL)) {
        
            final String eventID = conference.getEventId();
            final String clientID = conference.getClientId();
        
            // Splits at the last slash: for a/b/home.json the base is a/b and the page is
            // home.json. A URL with no slash makes substring throw, and the generic catch below
            // turns that into a false result.
            String baseURL = jsonURL.substring(0, jsonURL.lastIndexOf('/'));
            String page = jsonURL.substring(jsonURL.lastIndexOf('/') + 1);
        
            HomeScreenDownloaderRester rester = RestAdapterFactory.createRestAdapter(baseURL).create(HomeScreenDownloaderRester.class);
            
            try {
            	
                HomeScreenGrid grid = rester.getHomeScreenGrid(page);
                HomeScreenGridRepository gridStore = new HomeScreenGridRepository(EventScribeApplication.getAppContext());
                HomeScreenIconRepository iconStore = new HomeScreenIconRepository(EventScribeApplication.getAppContext());
                TileRowStore tileRowStore = new TileRowStore(EventScribeApplication.getAppContext());
                SubwidgetStore subwidgetStore = new SubwidgetStore(EventScribeApplication.getAppContext());
                
                // A null body skips all database work, yet success is still set below, so only an
                // exception makes load return false.
                if (grid != null) {
                	
                	QueryParams hsQuery = new QueryParams();
                	hsQuery.equalTo("appEventID", eventID);
                	
                	// Old grids for this event are removed before the new one is saved, so the
                	// event is left with the one grid just downloaded.
                	gridStore.deleteWhere(hsQuery);
                	
                    grid.setAppClientID(clientID);
                    grid.setAppEventID(eventID);
                    // The grid type is always overwritten with Brickwall, whatever the JSON held.
                    grid.setGridType("Brickwall");
                    gridStore.saveGrid(grid);
                    
                    HomeScreenWidgetRepository widgetStore = new HomeScreenWidgetRepository(EventScribeApplication.getAppContext());
                    
                    // Child tables are cleared with the same event-scoped query, after the grid
                    // insert and before any child is inserted.
                    widgetStore.deleteWhere(hsQuery);
                    iconStore.deleteWhere(hsQuery);
                    tileRowStore.deleteWhere(hsQuery);
                    subwidgetStore.deleteWhere(hsQuery);
                    
                    // Save individual Widgets
                    // and Icons
                    for (HomeScreenWidget widget : grid.getWidgets()) {
                    	
                    	widget.setAppEventID(eventID);
                    	widget.setAppClientID(clientID);
                    	// Each child is linked to its already-saved parent before insert, which is
                    	// why grid, widget, row and subwidget are written in that order.
                    	widget.setHomeScreenGrid(grid);
                    	widgetStore.insert(widget);
                      
                    	if (widget.getIcons() != null) {
                    		int iconCount = widget.getIcons().size();
                    		for (int i = 0; i < iconCount; i++) {
                    			HomeScreenIcon icon = widget.getIcons().get(i);
                    			icon.setAppEventID(eventID);
                    			icon.setAppClientID(clientID);
                    			icon.setHomeScreenWidget(widget);
                    			iconStore.insert(icon);
                    		}
                    	}

                    	if(widget.getRows() != null) {
                    		for(TileRow row : widget.getRows()) {
                    			row.setAppClientID(clientID);
                    			row.setAppEventID(eventID);
                    			row.setWidget(widget);
                    			tileRowStore.insert(row);
                    			
                    			if(row.getSubwidgets() != null) {
                    				for(Subwidget widg : row.getSubwidgets()) {
                    					widg.setAppClientID(clientID);
                    					widg.setAppEventID(eventID);
                    					widg.setTileRow(row);
                    					subwidgetStore.insert(widg);
                    				}
                    			}
                    		}
                    	}
        
                    }
                    
                    // The stores are closed and the event is posted only on the non-null path,
                    // after every insert has run.
                    iconStore.close();
                    gridStore.close();
                    widgetStore.close();
                    tileRowStore.close();
                    subwidgetStore.close();
                    EventBus.getDefault().post(new HomeScreenDownloadedEvent());
                }
                
                success = true;
            
            } catch (RetrofitError re) {
            
            } catch (Exception e) {
                // Any other failure, including database errors, is printed and leaves success
                // false; Retrofit errors are swallowed above with the same result.
                e.printStackTrace();
            }
        }
        
        return success;
    	}
}
