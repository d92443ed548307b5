/*
 * onCreate binds the views, wires each button to its listener and calls showDefaultScreen. That
 * method is the one place that chooses between the grid and the default layout. The current state
 * is carried only by which containers are visible: the scroller with the tiled wall, the default
 * view, the button bar and the social panel. onBackPressed reads the panel's visibility to decide
 * whether back closes the panel or the activity. onResume refreshes the messages label, and the
 * grid download event runs showDefaultScreen again.
 */
package com.velnevio.mydefaultpname;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.home.HomeScreenDownloadedEvent;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.home.HomeScreenGridView;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.query.UnviewedMessageCounter;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

/**
 * The event's home screen. When a home screen grid is stored for the event (home screen version
 * 2, downloaded by home.HomeScreenLoader after the config) it shows the tiles of that grid, and
 * shows a newly downloaded grid at once. Otherwise it shows its default screen: the event's menu
 * image and buttons for the messages (with the unread count), social pages, sponsors, QR scanner,
 * settings and rating the app. The social button opens a panel of its own (Facebook, Twitter,
 * photos), which its home button or back closes again.
 */
public class HomeActivity extends BaseActivity {

	/**
	 * The event's menu image on the default screen; hidden while it loads.
	 */
	ImageView headerView = null;
	/**
	 * The root layout; the grid view paints the grid's background onto it.
	 */
	View fullView = null;
	/**
	 * Holds the default screen; it is shown only when no grid is stored.
	 */
	View defaultView = null;
	/**
	 * The main button bar, hidden while the social panel is open.
	 */
	View buttonsView = null;
	/**
	 * The social panel; onBackPressed checks its visibility.
	 */
	View socialView = null;
	/**
	 * The scroller around the tiled wall; it is also handed to HomeScreenGridView.
	 */
	ScrollView scrollView = null;
	/**
	 * The table that receives the grid's tiles; it is emptied on every rebuild.
	 */
	TableLayout tiledWall = null;
	/**
	 * Kept in a field so onResume can relabel it with the unread count.
	 */
	Button messagesButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.home);

		fullView = findViewById(R.id.full_view);
		scrollView = (ScrollView) findViewById(R.id.tiled_wall_scroller);
		tiledWall = (TableLayout) findViewById(R.id.tiled_wall);
		defaultView = findViewById(R.id.home_default);
		headerView = (ImageView) findViewById(R.id.home_header);
		buttonsView = findViewById(R.id.home_buttons);
		socialView = findViewById(R.id.home_social_panel);
		messagesButton = (Button) findViewById(R.id.home_messages);

		messagesButton.setOnClickListener(new MessagesClickListener(this));
		findViewById(R.id.home_social).setOnClickListener(new SocialClickListener(this));
		findViewById(R.id.home_sponsors).setOnClickListener(new SponsorsClickListener(this));
		findViewById(R.id.home_scan_qr).setOnClickListener(new ScanQrClickListener(this));
		findViewById(R.id.home_settings).setOnClickListener(new SettingsClickListener(this));
		findViewById(R.id.home_rate_app).setOnClickListener(new RateAppClickListener(this));
		findViewById(R.id.home_facebook).setOnClickListener(new FacebookClickListener(this));
		findViewById(R.id.home_twitter).setOnClickListener(new TwitterClickListener(this));
		findViewById(R.id.home_photos).setOnClickListener(new PhotosClickListener(this));
		findViewById(R.id.home_default_button).setOnClickListener(new HomeDefaultClickListener(this));

		// The choice between grid and default screen is made before the first frame; onResume then
		// sets the messages label.
		showDefaultScreen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Messages read elsewhere, or synced meanwhile, change the count.
		int unread = UnviewedMessageCounter.countUnviewedMessages(databaseHelper, getConference());
		// For example, with 3 unread messages the label is the home_messages_unread format filled
		// with 3; with 0 it is the plain home_messages string.
		messagesButton.setText(unread > 0 ? getString(R.string.home_messages_unread, unread)
				: getString(R.string.home_messages));
	}

	@Override
	protected final void setupActionBar() {
		// When there is no app info, no title is set.
		if (getAppInfo() != null) {
			actionBar.setTitle(getAppInfo().getEventName());
		}
	}

	/**
	 * Shows the home's own content: the stored grid's tiles, built again from the database, or
	 * else the default screen with its buttons. The social panel is closed.
	 */
	void showDefaultScreen() {
		// The panel is closed and the bar restored first, so this method is also the way back from
		// the social panel. removeAllViews stops tiles from an earlier call being added a second
		// time.
		socialView.setVisibility(View.GONE);
		buttonsView.setVisibility(View.VISIBLE);
		tiledWall.removeAllViews();

		// The grid is looked up on every call, so a rebuild after a download picks up the new row.
		HomeScreenGrid grid = loadGrid();
		if (grid != null) {
			defaultView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			// A new grid view is built each time. It paints the background first, then fills
			// tiledWall for the current conference.
			HomeScreenGridView tileLayout = new HomeScreenGridView(this, grid, scrollView);
			tileLayout.setBackground(fullView, tiledWall);
			tileLayout.addTiles(tiledWall, getConference());
		} else {
			scrollView.setVisibility(View.GONE);
			defaultView.setVisibility(View.VISIBLE);
			// The header is reloaded every time the default screen is shown, so it matches the
			// current orientation.
			loadHeader();
		}
	}

	/**
	 * The event's home screen grid; grab bag grids are stored beside it under their own type.
	 */
	private HomeScreenGrid loadGrid() {
		HomeScreenGridRepository gridRepo = new HomeScreenGridRepository(getApplicationContext());
		QueryParams params = new QueryParams();
		// Both the event id and the grid type must match, so only the event's Brickwall grid is
		// returned.
		params.equalTo("appEventID", getConference().getEventId());
		params.equalTo("gridType", "Brickwall");
		try {
			// When no grid exists the null result passes through the cast, and the caller shows
			// the default screen.
			return (HomeScreenGrid) gridRepo.queryFirst(params);
		} finally {
			gridRepo.close();
		}
	}

	/**
	 * The event's menu image for the orientation, hidden until it has loaded.
	 */
	private void loadHeader() {
		// Without app info there is no image name to choose, so headerView is left as it was.
		if (getAppInfo() == null) {
			return;
		}
		// Landscape uses the land menu image; every other orientation uses the portrait one.
		String header = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? getAppInfo().getLandMenu() : getAppInfo().getPortMenu();
		// Only a non-empty image name is loaded.
		if (StringUtils.isNotEmpty(header)) {
			// The listener gets this activity so it can reach headerView. No display options are
			// passed.
			imageLoader.displayImage(headerView, header, null, new HeaderImageLoadListener(this));
		}
	}

	/**
	 * Handles HomeScreenDownloadedEvent. The rebuild shows the new grid at once, and it also
	 * closes the social panel if the panel was open.
	 */
	public void onEventMainThread(HomeScreenDownloadedEvent event) {
		showDefaultScreen();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open social panel; only from the main screen does it leave the
		// activity.
		if (socialView.getVisibility() == View.VISIBLE) {
			showDefaultScreen();
		} else {
			super.onBackPressed();
		}
	}

	public void gotoMessages(View view) {
		Navigator.showMessageList(this);
	}

	public void gotoSocial(View view) {
		// Only the button bar is swapped for the panel; the grid or default view behind it stays
		// as it was.
		buttonsView.setVisibility(View.GONE);
		socialView.setVisibility(View.VISIBLE);
	}

	public void gotoFacebook(View view) {
		// The page URL comes from the event's config.
		Navigator.openSocialPage(this, getConfig().getFacebookURL());
	}

	public void gotoTwitter(View view) {
		Navigator.openTwitter(this);
	}

	public void gotoPhotos(View view) {
		Navigator.openPhotos(this);
	}

	public void gotoSponsors(View view) {
		Navigator.openExhibitorSearch(this, 1, null);
	}

	public void gotoSettings(View view) {
		Navigator.openSettings(this, 0);
	}

	/**
	 * Opens the app's page in the app store.
	 */
	public void rateApp(View view) {
		// The app's own package name identifies it to the store.
		Navigator.openForPackage(this, getPackageName());
	}
}
