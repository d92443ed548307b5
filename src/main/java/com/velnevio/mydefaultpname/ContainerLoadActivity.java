/*
 * Splash screen that initializes the application and its databases, starts a ContainerLoadTask,
 * and arms a 20-second timeout. navigateOnLoad then picks the next screen from the container
 * record and the app list. The handler, task and timeout are static, so they outlive a recreated
 * activity. navigationStarted, checked inside synchronized methods, ensures that only the first of
 * navigateOnLoad or cancelLoad acts.
 */
package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.container.ContainerInfoDao;
import com.velnevio.mydefaultpname.data.DatabaseHelper;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.navigation.NavigationIntents;
import com.velnevio.mydefaultpname.settings.SettingsDao;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.trackdata.AppInfoDao;
import com.velnevio.mydefaultpname.utils.ContainerIds;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.TrackingUtils;
import com.velnevio.sbi2016.R;

import java.io.File;
import java.util.List;

public class ContainerLoadActivity extends BaseActivity {
	String containerEventId = null;
	ProgressDialog progressDialog = null;
	ImageView splashView = null;
	DatabaseHelper eventDatabase = null;
	volatile boolean navigationStarted = false;
	List<AppInfo> appInfos = null;
	ContainerInfo containerInfo = null;
	volatile boolean hasBuckets = false;
	static Handler loadHandler;
	static Runnable timeoutRunnable = null;
	static ContainerLoadTask loadTask = null;
	
	// Downloads the image unless it is already cached
	static void downloadIfMissing(ContainerLoadActivity activity, String url, ImageOptions options) {
		File file = ImageCache.getCachedFile(url);
		if (file == null || !file.exists()) {
			activity.imageLoader.loadImage(url, options, new ContainerImageLoadListener(activity));
		}
	}
	
	/**
	 * Always returns true after marking the container as having buckets.
	 */
	static boolean setHasBuckets(ContainerLoadActivity activity) {
		activity.hasBuckets = true;
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 // Tracking ids are reset to "-1" until one event is chosen in navigateOnLoad.
		 TrackingUtils.setIds("-1", "-1");
		 
	     EventScribeApplication.initialize();
	     
	     super.onCreate(savedInstanceState);
	     eventDatabase = DatabaseHelper.getInstance(this);
	     EventDatabaseHelper.getInstance(this);
		 DatabaseHelper.getInstance(this);
	     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //hides notification bar
	     setContentView(R.layout.splash);
	     splashView = (ImageView) findViewById(R.id.splash);
	     splashView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.container_splash));
	     
	     // Uses the container id from the intent when present, else the built-in one.
	     containerEventId = (getIntent().getStringExtra("containerEventIdExtra") == null) ? ContainerIds.CONTAINER_ID : getIntent().getStringExtra("containerEventIdExtra");
		// After a rotation or restore, a load that is still held in this process is reused
		// instead of starting another.
		if (savedInstanceState != null && savedInstanceState.getBoolean("ThreadStarted") && loadTask != null) return;
		loadHandler = new Handler();
		loadTask = new ContainerLoadTask(this);
		loadTask.execute();
		timeoutRunnable = new ContainerLoadTimeout(this);
		// The timeout fires 20000 ms, which is 20 s, after the load starts.
		loadHandler.postDelayed(timeoutRunnable, 20000L);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // A new dialog is shown on every resume and dismissed in onPause, so each show is paired
        // with one dismiss.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_configuration));
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		progressDialog.dismiss();
		MiscUtils.clearImageView(splashView);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		 super.onConfigurationChanged(newConfig);
		 MiscUtils.clearImageView(splashView);
		 splashView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.container_splash));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("ThreadStarted", true);
	    super.onSaveInstanceState(outState);
	}

	@Override
	public final boolean hasMenu() {
		return false;
	}

	/**
	 * The first caller sets the flag, and any later call, including one after cancelLoad, returns
	 * at once.
	 */
	final synchronized void navigateOnLoad() {
		if (navigationStarted) return;
		navigationStarted = true;
		// With no container record or no apps the app cannot continue, so it shows an error and
		// closes.
		if (getContainerInfo() == null || getAppInfos() == null || getAppInfos().size() == 0) {
			Toast.makeText(this, "Error loading app", Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}
		
		// With two apps, or an overridden container, the user picks from a list. A single app in a
		// non-overridden container goes straight to that event.
		if (containerInfo.isContainerOverridden() || appInfos.size() > 1) {
			// Several events or an overridden container: show the event list
			if (hasBuckets) {
				startActivity(new Intent(this, BucketListActivity.class));
			} else {
				startActivity(new Intent(this, ContainerSearchActivity.class));
			}
			finish();
			return;
		}
		
		// If there is only 1 event
		TrackingUtils.setIds(appInfos.get(0).getEventID(), appInfos.get(0).getClientID());
		
		if (appInfos.get(0).isLoggedIn()) {
			initSettings();
			startActivity(new Intent(this, BannerActivity.class));
		} else {
			initSettings();
			NavigationIntents.getInstance();
			startActivity(NavigationIntents.createDelegateIntent(this));
		}
		finish();
	}
	
	final synchronized void cancelLoad() {
		// The flag is set before cancelling so that a navigateOnLoad arriving late does nothing.
		navigationStarted = true;
		loadTask.cancel(true);
		loadHandler.removeCallbacks(timeoutRunnable);
		finish();
	}
	
	final void initSettings() {

		SettingsInfo sInfo = null;
		try {	
			// An IndexOutOfBoundsException is treated as no stored settings, so a default
			// SettingsInfo is created and saved instead.
			sInfo = IntentFactory.loadSettings(this);
		} catch (IndexOutOfBoundsException e) {
			sInfo = null;
		} 
		
		SettingsDao settingsDao = new SettingsDao(this);
		if (sInfo == null) {
			sInfo = new SettingsInfo();
			settingsDao.create2(sInfo);
		}
		EventScribeApplication.setSettingsInfo(sInfo);
		settingsDao.close();
	}
	
	@Override
	protected final void setupActionBar() {}

	/**
	 * Queries once and caches the result. An empty list is cached as well, while a null result
	 * leads to a new query on the next call.
	 */
	final List<AppInfo> getAppInfos() {
		if (appInfos == null) {
			AppInfoDao appInfoDao = new AppInfoDao(this);
			appInfos = appInfoDao.queryList(new QueryParams());
			appInfoDao.close();
		}
		return appInfos;
	}
	
	final ContainerInfo getContainerInfo() {
		if (containerInfo == null) {
			ContainerInfoDao containerInfoDao = new ContainerInfoDao(this);
			containerInfo = containerInfoDao.queryFirst(new QueryParams());
			containerInfoDao.close();
		}
		return containerInfo;
	}
	
	/**
	 * Null or empty URLs are skipped, so an empty list, or one holding only blank URLs, returns
	 * true.
	 */
	public static boolean allFilesExist(List<String> urls) {
		for (String url : urls) {
			if (!StringUtils.isNotEmpty(url)) continue;
			File file = ImageCache.getCachedFile(url);
			if (file != null && file.exists()) continue;
			return false;
		}
		return true;
	}
}
