package com.velnevio.mydefaultpname;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.crashlytics.android.Crashlytics;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.analytics.ScreenTimeLogger;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.DatabaseHelper;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.mydefaultpname.utils.ImageCaptureHolder;
import com.velnevio.mydefaultpname.utils.MiscUtils;

/**
 * Base activity with the image loader and the database helper set up.
 * Objects shared through the application are fetched lazily.
 */
public abstract class BaseEventActivity extends FragmentActivity {

	protected ImageLoader imageLoader = null;
	protected EventDatabaseHelper databaseHelper = null;
	private DatabaseHelper appDatabaseHelper = null;
	protected PopupWindow popupWindow = null;
	protected LinearLayout layoutContainer = null;
	protected ProgressDialog progressDialog = null;
	public final String className = getClass().getSimpleName();
	private AppInfo appInfo = null;
	private AccountDetails accountDetails = null;
	private ConfigInfo configInfo = null;
	private SettingsInfo settingsInfo = null;
	private Conference conference = null;

	protected View contentView = null;
	protected long startTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The shared image loader instance comes from the library's static accessor.
		imageLoader = ImageLoader.getInstance();

		databaseHelper = EventDatabaseHelper.getInstance(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This is the start of the visit timed by onPause, on the monotonic clock so that
		// wall-clock changes do not skew it.
		startTime = SystemClock.elapsedRealtime();
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout is inflated here so that every overload records contentView for recycling in
		// onDestroy.
		setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		contentView = view;
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		contentView = view;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// log the time spent on this screen in the background
		if (getAppInfo() != null) {

			// The visit is logged on a new thread to keep the pause off the database or network.
			// Nothing is logged when app info is null.
			new Thread(new ScreenTimeLogger(getClass().getSimpleName(),
					startTime, SystemClock.elapsedRealtime(), this, getAppInfo()
							.getEventID(), getAppInfo().getClientID())).start();
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// The helper obtained in onCreate is closed once per activity.
		databaseHelper.close();
		if (appDatabaseHelper != null) appDatabaseHelper.close();

		// Views are recycled after super.onDestroy. The field is cleared so the tree can be freed.
		recycleViews(contentView);
		contentView = null;
	}

	/**
	 * Get the current app info from the application object to avoid having to
	 * initialize it on each activity.
	 */
	public AppInfo getAppInfo() {
		if (appInfo == null) {
			appInfo = EventScribeApplication.getAppInfo();
		}
		return appInfo;
	}

	/**
	 * Get the account details from the application object to avoid having to
	 * initialize them on each activity.
	 */
	public final AccountDetails getAccountDetails() {
		if (accountDetails == null) {
			accountDetails = EventScribeApplication.getAccountDetails();
		}
		return accountDetails;
	}

	/**
	 * Get the settings from the application object to avoid having to
	 * initialize them on each activity.
	 */
	protected final SettingsInfo getSettingsInfo() {
		if (settingsInfo == null) {
			settingsInfo = EventScribeApplication.getSettingsInfo();
		}
		return settingsInfo;
	}

	/**
	 * Get the conference object, built once from the shared application objects.
	 */
	public final Conference getConference() {
		if (conference == null) {
			conference = new Conference(getAccountDetails(), getConfig(), getAppInfo(), getSettingsInfo());
		}
		return conference;
	}

	/**
	 * Releases the backgrounds and images of the view tree.
	 */
	private void recycleViews(View v) {
		if (v == null)
			return;
		try {
			// Views that are not groups fail the cast, which is caught, so they skip the child
			// loop and continue to background clearing.
			ViewGroup g = (ViewGroup) v;

			int count = g.getChildCount();

			for (int i = 0; i < count; i++) {
				try {
					// A failure on one child does not stop the others from being recycled.
					recycleViews(g.getChildAt(i));
				} catch (Exception e1) {
				}
			}
		} catch (Exception e) {
		}

		try {
			if (AndroidVersionUtils.isJellyBeanOrLater()) {
				// On Jelly Bean and later both setters run, so the background is cleared twice.
				v.setBackground(null);
			}
			v.setBackgroundDrawable(null);
		} catch (Exception e) {
		}

		try {
			// Only ImageViews pass the cast; all other views end here through the caught
			// exception.
			View imageView = (ImageView) v;
			MiscUtils.clearImageView((ImageView) imageView);
		} catch (Exception e) {
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Only successful results are handled. The request code chooses what
			// ImageCaptureHolder does.
			ImageCaptureHolder.handleResult(this, requestCode, getConference());
		}
	}

	/**
	 * The app database (apps, container, settings), opened on first use and closed with the screen.
	 */
	public final DatabaseHelper getDatabaseHelper() {
		if (appDatabaseHelper == null) {
			appDatabaseHelper = DatabaseHelper.getInstance(this);
		}
		return appDatabaseHelper;
	}

	/**
	 * A failed database write that the screen can go on without: it is reported, not shown.
	 */
	public final void handleDatabaseError() {
		Crashlytics.log("Database error in " + className);
	}

	protected ConfigInfo getConfig() {
		if (configInfo == null) {
			configInfo = EventScribeApplication.getConfig();
		}
		return configInfo;
	}
	
	public void scanQR(View view) {
		Navigator.openQrScanner(BaseEventActivity.this);
	}

	public final void refreshOnUiThread() {
		this.runOnUiThread(new RefreshRunnable(this));
	}
}
