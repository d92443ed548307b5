/*
 * Hosts the exhibitor hub, list, map and booth display fragments, each in its own frame. Instead
 * of the fragment back stack, it hides and shows fragments and tracks the visible one in
 * activeFragTag. A single previousFragTag gives the booth display one level of back navigation.
 * EventBus events from the fragments and the footer menu drive switchFragment and
 * showBoothDisplay. boothId, set only while a booth is displayed, controls whether the share
 * action is visible. When the config reports noExHub, only the list and booth display are created
 * and the footer menu is hidden.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.actionbar.fragments.ESFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentFactory;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.BoothShareable;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.menu.MenuListener;
import com.velnevio.mydefaultpname.menu.MenuViewFactory;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

import de.greenrobot.event.EventBus;

@SuppressWarnings("deprecation")
public class ExhibitorMapActivity extends BaseActivity implements MenuListener {

	/**
	 * These tags must match the names fragments are registered under. showFragment uses getTitle,
	 * which returns these same FragmentType names for the hub and list fragments.
	 */
	private static String mapFragTag = FragmentType.EXHIBITOR_MAP.getName();
	private static String listFragTag = FragmentType.EXHIBITOR_LIST.getName();
	private static String displayFragTag = FragmentType.EXHIBITOR_DISPLAY.getName();
	private static String hubFragTag = FragmentType.EXHIBITOR_HUB.getName();
	private final String savedTagKey = "savedActiveFragTag";
	
	private View secondaryMenu = null;
	/**
	 * previousFragTag is set only by showBoothDisplay. It is cleared by switchFragment and
	 * onBackPressed, so back can return only one step.
	 */
	private String activeFragTag = null;
	private String previousFragTag = null;
	private Menu optionsMenu = null;
	private Drawable shareIcon = null;
	/**
	 * Non-null only while a booth display is active. updateShareButton and the share lookup read
	 * it.
	 */
	private String boothId = null;

	// Instance Methods (from Superclass - Activity)
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!getAccountDetails().isExhibitorsDownloaded()) {
			// Only a warning; the screen is still built, possibly with incomplete exhibitor data.
			Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
		}

		setContentView(R.layout.exhibitor_map_holder);	
		secondaryMenu = findViewById(R.id.secondary_menu);

		if (this.getConfig().noExHub()) {
			secondaryMenu.setVisibility(View.GONE);
		} else {
			LinearLayout mffl = (LinearLayout) findViewById(R.id.footer_icons);
			mffl.removeAllViews();
			ConfigInfo config = this.getConfig();
			MenuBuilder menuBuilder = new MenuBuilder(this)
					.setMenuListener(this)
					.setConference(this.getConference())
					.setSection("ExpoHub");
			// The menu is a comma-separated list, so "a,b" yields two footer views. An empty
			// string still yields one item, an empty string.
			for (String item : config.getExpoMenu().split(",")) {
				MenuViewFactory mvf = MenuViewFactory.getInstance();
				mffl.addView(mvf.createView(item, menuBuilder));
			}
		}
		
		// This local shadows the boothId field. showBoothDisplay assigns the field when a booth is
		// opened.
		String boothId = getIntent().getStringExtra("boothId");
		
		// The noExHub branch does not check savedInstanceState, so it replaces the list fragment
		// on every creation.
		if (this.getConfig().noExHub()) {
			Bundle bundle = new Bundle();
			bundle.putString("eventIdExtra", this.getConference().getEventId());
			showListFragment(bundle);
			
			if (boothId != null) {
				showBoothDisplay(boothId);
			} else {
				showFrame(listFragTag);
				activeFragTag = listFragTag; 
			}
		} else {
			if (savedInstanceState == null) {
				Bundle bundle = new Bundle();
				bundle.putString("eventIdExtra", this.getConference().getEventId());
				
				// All three fragments are added up front. Only one of their frames is made visible
				// below, chosen by booth ID, then the map flag, then the hub.
				showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_HUB, bundle), R.id.exhibitor_hub_frame);
				showListFragment(bundle);
				showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_MAP, bundle), R.id.exhibitor_map_frame);
				
				boolean showMap = this.getIntent().getBooleanExtra("showMapExtra", false);
				
				if (boothId != null) {
					showBoothDisplay(boothId);
				} else if (showMap) {
					findViewById(R.id.exhibitor_map_frame).setVisibility(View.VISIBLE);
					activeFragTag = mapFragTag;
				} else {
					findViewById(R.id.exhibitor_hub_frame).setVisibility(View.VISIBLE);
					activeFragTag = hubFragTag;
				}
			} else {
				// The fragment manager restores the fragments itself, so only the saved fragment
				// is shown here. The fields must be restored after this call, because
				// switchFragment clears previousFragTag, and it clears boothId for non-display
				// tags.
				switchFragment(savedInstanceState.getString(savedTagKey), null, true);
				this.boothId = savedInstanceState.getString("savedBoothId");
				previousFragTag = savedInstanceState.getString("savedPreviousFragTag");
			}
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState)  {
		// Saves the active tag, the booth ID and the previous tag so onCreate can rebuild the same
		// view state.
		outState.putString(savedTagKey, activeFragTag);
		outState.putString("savedBoothId", boothId);
		outState.putString("savedPreviousFragTag", previousFragTag);
		super.onSaveInstanceState(outState);
	}
	
	private void showFragment(ESFragment fragment, int place) {
		// Each fragment is registered under its title so the tag lookups in switchFragment can
		// find it later.
		this.getSupportFragmentManager()
				.beginTransaction()
				.replace(place, fragment, fragment.getTitle())
				.commit();
	}
	private void showListFragment(Bundle arguments) {
		this.showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_LIST, arguments), R.id.exhibitor_list_frame);
	}
	
	@Override
	public final boolean isBackEnabled() { return false; }
	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(15, this.getConference());
		actionBar.setTitle(this.getString(R.string.exhibitor_hub));
	}

	public void onEventMainThread(BoothRowSelectedEvent event) {
		this.showBoothDisplay(event.getBoothId());
	}
	public void onEventMainThread(BoothSelectedEvent event) {
		showBoothDisplay(event.getBoothId());
	}

	/**
	 * Hides the active fragment and puts a new booth display in its frame. The hidden tag is kept
	 * so back can restore it. With no active fragment, as on a first launch with a booth ID, the
	 * display is added without hiding anything.
	 */
	private void showBoothDisplay(String boothId) {
		this.boothId = boothId;
		updateShareButton();
		secondaryMenu.setVisibility(View.GONE);
		
		Bundle arguments = new Bundle();
		arguments.putString("eventIdExtra", this.getConference().getEventId());
		arguments.putString(ExhibitorDisplayFrag.BOOTH_ID_KEY, boothId);
		
		ESFragment fragment = FragmentFactory.create(FragmentType.EXHIBITOR_DISPLAY, arguments);
		
		if (activeFragTag != null) {
			previousFragTag = new String(activeFragTag);
			
			this.getSupportFragmentManager()
					.beginTransaction()
					.hide(this.getSupportFragmentManager().findFragmentByTag(activeFragTag))
					.replace(R.id.exhibitor_display_frame, fragment, displayFragTag)
					.commit();
		} else {
			this.getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.exhibitor_display_frame, fragment, displayFragTag)
					.commit();
		}
		
		activeFragTag = displayFragTag;
	}
	
	@Override
	public void onBackPressed() {
		boothId = null;
		updateShareButton();
		// Back first returns from a booth display to the fragment it covered. Only when nothing
		// was covered does the default behaviour run.
		if (previousFragTag != null) {
			if (!this.getConfig().noExHub()) {
				secondaryMenu.setVisibility(View.VISIBLE);
			}
			switchFragment(previousFragTag, activeFragTag, true);
			previousFragTag = null;
		} else {
			super.onBackPressed();
		}
	}

	public void onEventMainThread(BoothHighlightEvent event) {
		this.switchFragment(mapFragTag, activeFragTag, true);
	}
	
	/**
	 * from may be null, as on restore, and then the target is only shown. Frames are only ever
	 * made visible in this class; what appears on screen is controlled by hiding and showing
	 * fragments.
	 */
	private void switchFragment(String to, String from, boolean pending) {
		if (to.equals(displayFragTag)) {
			secondaryMenu.setVisibility(View.GONE);
		} else {
			boothId = null;
			updateShareButton();
			if (!this.getConfig().noExHub()) {
				secondaryMenu.setVisibility(View.VISIBLE);
			}
		}
		
		previousFragTag = null;
		
		this.showFrame(to);
		
		if (from == null) {
			this.getSupportFragmentManager()
				.beginTransaction()
				.show(this.getSupportFragmentManager().findFragmentByTag(to))
				.commit();
		} else {
			this.getSupportFragmentManager()
				.beginTransaction()
				.hide(this.getSupportFragmentManager().findFragmentByTag(from))
				.show(this.getSupportFragmentManager().findFragmentByTag(to))
				.commit();
		}

		this.activeFragTag = to;
		
		// When requested, the queued transaction runs immediately instead of later on the main
		// thread.
		if (pending) {
			this.getSupportFragmentManager().executePendingTransactions();
		}
	}
	/**
	 * Maps a tag to its frame. Any tag not listed, such as the display tag, falls back to the
	 * display frame.
	 */
	private void showFrame(String to) {
		int place = R.id.exhibitor_display_frame;

		if (to.equals(listFragTag)) {
			place = R.id.exhibitor_list_frame;
		} else if (to.equals(hubFragTag)) {
			place = R.id.exhibitor_hub_frame;
		} else if (to.equals(mapFragTag)) {
			place = R.id.exhibitor_map_frame;
		}

		findViewById(place).setVisibility(View.VISIBLE);
	}
	/**
	 * Switches to the map without forcing the transaction to run, then tells listeners the map
	 * should be refreshed.
	 */
	public void onEventMainThread(UnusedMapEvent event) {
		this.switchFragment(mapFragTag, activeFragTag, false);
		EventBus.getDefault().post(new MapInvalidatedEvent());
			
	}
	/**
	 * The list fragment gets this same event and sets its category filter, while this handler
	 * brings the map frame forward.
	 */
	public void onEventMainThread(CategorySelectedEvent event) {
		this.switchFragment(mapFragTag, activeFragTag, false);
	}
	@Override
	public final void onMenuItemSelected(String tag) {
		// "58", "56" and "62" each post the matching list-mode event before showing the list
		// frame, so the list reloads in that mode. "60" shows the hub, and any other tag changes
		// no fragment.
		if (tag.equals("58")) {
			EventBus.getDefault().post(new ShowCategoriesEvent());
			this.switchFragment(listFragTag, activeFragTag, false);
		} else if (tag.equals("60")) {
			this.switchFragment(hubFragTag, activeFragTag, false);
		} else if (tag.equals("56")) {
			EventBus.getDefault().post(new ShowExhibitorNamesEvent());
			this.switchFragment(listFragTag, activeFragTag, false);
		} else if (tag.equals("62")) {
			EventBus.getDefault().post(new ShowBoothNumbersEvent());
			this.switchFragment(listFragTag, activeFragTag, false);
		}
		// Runs for every tag, including unmatched ones, so any menu selection hides the share
		// action.
		boothId = null;
		updateShareButton();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		optionsMenu = menu;
		// The icon is kept because updateShareButton sets it to null when hiding the action and
		// needs it back when a booth is shown.
		shareIcon = menu.findItem(R.id.share).getIcon();
		updateShareButton();
		return result;
	}
	private void updateShareButton() {
		// Does nothing until the options menu exists. onCreateOptionsMenu calls it again once the
		// menu is ready.
		if (optionsMenu != null) {
			if (boothId != null) {
				optionsMenu.findItem(R.id.share).setIcon(shareIcon);
				optionsMenu.findItem(R.id.share).setEnabled(true);
				optionsMenu.findItem(R.id.share).setVisible(true);
			} else {
				optionsMenu.findItem(R.id.share).setIcon(null);
				optionsMenu.findItem(R.id.share).setEnabled(false);
				optionsMenu.findItem(R.id.share).setVisible(false);
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		
		if (item.getItemId() == R.id.share) {
			// A DAO is opened for this one lookup by event and booth ID, then closed after the
			// share intent is launched.
			BoothDao bDao = new BoothDao(EventScribeApplication.getAppContext(), this.getConference());
			QueryParams q = new QueryParams();
			q.equalTo("appEventID", this.getConference().getEventId());
			q.equalTo("boothID", boothId);
			BoothData data = bDao.queryFirst(q);
			Navigator.share(this, new BoothShareable(data));
			bDao.close();
			
			consumed = true;
		} else {
			consumed = super.onOptionsItemSelected(item);
		}
		
		return consumed;
	}
}
