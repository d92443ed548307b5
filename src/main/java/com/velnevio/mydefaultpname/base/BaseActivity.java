/*
 * Gives every screen a fixed lifecycle. onCreate applies full-screen mode and registers with the
 * default EventBus; onPostCreate adds the banner and builds the action bar from the screen's
 * ActionMenu; onDestroy unregisters. Subclasses shape the screen by overriding the boolean hooks
 * and setupActionBar, which runs once a default NonHomeMenu is in place. The resumed flag, true
 * between onResume and onPause, limits bus errors to the screen in front.
 */
package com.velnevio.mydefaultpname.base;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.BaseEventActivity;
import com.velnevio.mydefaultpname.actionbar.config.ActionMenu;
import com.velnevio.mydefaultpname.actionbar.config.NonHomeMenu;
import com.velnevio.mydefaultpname.config2.BusEvent;
import com.velnevio.mydefaultpname.events.SyncEvent;
import com.velnevio.mydefaultpname.events.ErrorEvent;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.mydefaultpname.utils.ToastUtils;
import com.velnevio.sbi2016.R;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens: sets up the action bar from the screen's ActionMenu, the banner, and
 * the screen's EventBus subscription.
 */
public abstract class BaseActivity extends BaseEventActivity {

	protected ActionMenu actionBar = null;
	/**
	 * True only between onResume and onPause; onEventMainThread reads it.
	 */
	private boolean resumed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFullScreen()) {
			// Set right after super.onCreate, so a subclass that calls this onCreate first gets
			// the flag before it sets its content.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Registered here and unregistered only in onDestroy, so a paused screen still receives
		// bus events through the onEvent methods below.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs in onPostCreate because the banner view exists only once the subclass's onCreate
		// has set the layout.
		if (hasBanner()) setupBanner();
		ActionBar bar = getActionBar();
		// A hidden bar leaves actionBar null, so onCreateOptionsMenu and onOptionsItemSelected
		// fall through to the platform for such screens.
		if (!showsActionBar() || isFullScreen()) {
			if (bar != null) bar.hide();
			return;
		}
		// The default bar is replaced or retitled by the screen's setupActionBar.
		actionBar = new NonHomeMenu(getConference());
		setupActionBar();
		if (bar != null && actionBar != null) {
			// The screen's getTitleText wins over the menu's title; when both are null the bar
			// keeps its current title.
			CharSequence title = getTitleText() != null ? getTitleText() : actionBar.getTitle();
			if (title != null) bar.setTitle(title);
			// The up arrow shows when any of the three sources asks for it; a screen whose
			// isBackEnabled is true gets it even when its menu's showsUpButton is false.
			bar.setDisplayHomeAsUpEnabled(actionBar.showsUpButton() || isBackEnabled() || isHomeEnabled());
			bar.setDisplayShowTitleEnabled(!hasCustomTitle());
		}
		// Rebuilds the options menu so it follows the actionBar made above.
		invalidateOptionsMenu();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, so no bus event reaches the screen while it is torn
		// down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	protected final void setContentLayout(int layoutId) {
		setContentView(layoutId);
	}

	/**
	 * Every layout set goes through here: the screen's annotated views are bound to it.
	 */
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// Binds after the new view is in place, so the bound fields point at this layout's views.
		ButterKnife.bind(this);
	}

	protected void setupActionBar() {
	}

	/**
	 * A full-screen screen (the scanners) has no action bar and no status bar.
	 */
	protected boolean isFullScreen() {
		return false;
	}

	public boolean showsActionBar() {
		return true;
	}

	public boolean hasMenu() {
		return true;
	}

	/**
	 * Whether the action bar shows the up button even where the screen's ActionMenu hides it.
	 */
	public boolean isHomeEnabled() {
		return false;
	}

	public boolean hasBanner() {
		return true;
	}

	/**
	 * A screen whose content carries its own title shows none in the action bar.
	 */
	public boolean hasCustomTitle() {
		return false;
	}

	/**
	 * Whether the screen's action bar offers the back (up) action.
	 */
	public boolean isBackEnabled() {
		return false;
	}

	/**
	 * Whether the screen offers the navigation drawer.
	 */
	public boolean isDrawerEnabled() {
		return true;
	}

	/**
	 * Shows the title in the action bar.
	 */
	public void setActionBarTitle(CharSequence title) {
		// Both the ActionMenu and the platform bar are updated, so the menu's title matches what
		// shows; either one may be null.
		if (actionBar != null) actionBar.setTitle(title);
		ActionBar bar = getActionBar();
		if (bar != null) bar.setTitle(title);
	}

	/**
	 * The screen's data could not be read: says so and closes the screen.
	 */
	protected void onDatabaseError() {
		Toast.makeText(this, R.string.database_error, Toast.LENGTH_LONG).show();
		// The toast is shown before finish, so it still shows after the screen closes.
		finish();
	}

	protected CharSequence getTitleText() {
		return null;
	}

	/**
	 * Shows the open event's banner in the layout's banner view, if it has one.
	 */
	protected void setupBanner() {
		ImageView banner = (ImageView) findViewById(R.id.banner);
		// Skipped when the layout has no banner view or no app info is loaded; the current
		// orientation is passed to loadBanner with the shared image loader.
		if (banner != null && getAppInfo() != null) {
			MiscUtils.loadBanner(banner, getResources().getConfiguration().orientation, imageLoader);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A menu resource of 0 means the ActionMenu has no menu, so the platform default is used
		// instead of inflating one.
		if (hasMenu() && actionBar != null && actionBar.getMenuResource() != 0) {
			getMenuInflater().inflate(actionBar.getMenuResource(), menu);
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The ActionMenu handles its items first, and any item it returns false for goes on to the
		// platform.
		if (actionBar != null && actionBar.onMenuItemSelected(this, item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Receives the events posted on the bus; screens that react to one override this.
	 */
	public void onEvent(BusEvent event) {
	}

	/**
	 * Receives the progress of a sync; screens that react to it override this.
	 */
	public void onEvent(SyncEvent event) {
	}

	/**
	 * Shows an error posted on the bus, on the screen in front only.
	 */
	public void onEventMainThread(ErrorEvent event) {
		// A paused screen drops the message, so only the screen in front shows it, even though
		// every registered screen receives the event.
		if (resumed) ToastUtils.showToast(this, event.getMessage());
	}
}
