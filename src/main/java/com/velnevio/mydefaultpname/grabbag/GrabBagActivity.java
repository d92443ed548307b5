/*
 * Shows one grab bag grid. onCreate reads the widget id from the intent, and loadGrabBag looks up
 * the GrabBag grid stored for that widget and the current event, then builds its tiles. If no grid
 * is stored, it requests a section download. When a GrabBagLoadedEvent for the same widget
 * arrives, GrabBagUpdater clears the tiles and calls loadGrabBag again on the UI thread. The
 * scroll position is saved and restored when the activity is recreated.
 */
package com.velnevio.mydefaultpname.grabbag;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.Bind;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.grabbag.events.GrabBagLoadedEvent;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.home.HomeScreenGridView;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Displays the grab bag grid that belongs to a home screen widget.
 */
public class GrabBagActivity extends BaseActivity {

    private HomeScreenGridView tileLayout = null;
    /**
     * Package-private so GrabBagUpdater can compare it with the widget id of an incoming event.
     */
    String grabBagWidgetId = null;
    
    /**
     * These bound fields are package-private so the view binder and GrabBagUpdater can assign and
     * use them.
     */
    @Bind(R.id.tiled_wall) TableLayout tiledWall;
    @Bind(R.id.full_view) View fullView;
    @Bind(R.id.tiled_wall_scroller) ScrollView scrollView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.grabbag);

        getWindow().setBackgroundDrawable(null);
		        
        /*
         * Load the grab bag of the widget passed in the intent
         */
        grabBagWidgetId = getIntent().getStringExtra("grabBagWidgetIdExtra");
        loadGrabBag(grabBagWidgetId);
        
    }
    
    /**
     * Matches the grid on event id, the GrabBag type and the widget id; GrabBagSync stores that
     * same widget id on each downloaded grid.
     */
    void loadGrabBag(String widgetId) {
        HomeScreenGridRepository gridRepo = new HomeScreenGridRepository(this.getApplicationContext());

        QueryParams params = new QueryParams();
        params.equalTo("appEventID", getConference().getEventId());
        params.equalTo("gridType", "GrabBag");
        params.equalTo("grabBagWidgetId", widgetId);

        HomeScreenGrid grid = (HomeScreenGrid) gridRepo.queryFirst(params);
        gridRepo.close();
        
        // When no grid is stored yet, the section download is requested and no tiles are drawn.
        if (grid == null) {
        	Navigator.downloadSection(getConference().getEventId(), 23);
        } else {
        	tileLayout = new HomeScreenGridView(this, grid, scrollView);
            tileLayout.setBackground(fullView, tiledWall);
            tileLayout.addTiles(tiledWall, getConference());
        }
        
    }
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
		/**
		 * Save the scrolling state.
		 */
		
		savedInstanceState.putInt("scrollState", scrollView.getScrollY());
		// Stores x and y together so the restore step can return to both offsets.
		savedInstanceState.putIntArray("scrollState", new int[]{ scrollView.getScrollX(), scrollView.getScrollY()});
		
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		  final int[] position = savedInstanceState.getIntArray("scrollState");
		  if (position != null) {
			  // The scroll is posted to the view's queue so it runs after the restored content has
			  // been laid out; scrolling before layout would have no content to move within.
			  scrollView.post(new Runnable() {
		            public void run() {
		            	scrollView.scrollTo( position[0], position[1] );
		             }
		         });
		  }
	}

	@Override
	public final boolean hasCustomTitle() {
		return true;
	}
	
	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(7, getConference());
	}
	
	/**
	 * The event may arrive on the thread that posted it, so the view update is moved to the UI
	 * thread.
	 */
	public void onEvent(GrabBagLoadedEvent event) {
		runOnUiThread(new GrabBagUpdater(this, event));
	}

}
