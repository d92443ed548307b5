/*
 * Shows a full-screen sponsor splash image for the current orientation while a SplashTimer thread
 * runs. The timer is kept across configuration changes: onRetainCustomNonConfigurationInstance
 * hands it to the recreated activity, which points it at itself. The ThreadStarted flag saved in
 * onSaveInstanceState keeps the timer from being started twice.
 */
package com.velnevio.mydefaultpname;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.sbi2016.R;

import java.io.File;

public class SplashActivity extends BaseActivity {

	Thread splashThread;
	ImageView splashView = null;
	AppInfo appInfo = EventScribeApplication.getAppInfo();
	/**
	 * volatile, so a write on the UI thread is visible to other threads that read it.
	 */
	volatile boolean backPressed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		splashView = (ImageView) this.findViewById(R.id.splash);
		
		// A file already in the app's image cache is decoded directly; otherwise the image loader
		// fetches and shows the URL.
		File imgFile = ImageCache.getCachedFile(this.getSponsorSplashUrl());

		if (imgFile != null && imgFile.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			splashView.setImageBitmap(myBitmap);
		} else {
			imageLoader.displayImage(splashView,
					this.getSponsorSplashUrl());
		}
		
	
		/*
		 * Start the splash timer unless it was already started before the
		 * activity was recreated; that timer goes on for this activity.
		 */
		SplashTimer retained = (SplashTimer) getLastCustomNonConfigurationInstance();
		splashThread = retained != null ? retained : new SplashTimer(this);
		((SplashTimer) splashThread).activity = this;
		// Only a fresh start has no flag. A Thread cannot be started twice, so a recreated
		// activity keeps using the timer that is already running.
		if (savedInstanceState==null || !savedInstanceState.getBoolean("ThreadStarted")) {
		    splashThread.start();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.backPressed = true;
	}


	private String getSponsorSplashUrl() {
		// Landscape picks the landscape image; every other orientation, including undefined, uses
		// the portrait one.
		if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
			return this.appInfo.getLandSponsorSplash();
		} else {
			return this.appInfo.getPortSponsorSplash();
		}
	}

	/**
	 * Saves that the thread was started on configuration change.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putBoolean("ThreadStarted", true);
		super.onSaveInstanceState(savedInstanceState);
	}


	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return splashThread;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		MiscUtils.clearImageView(this.splashView);
	}

	@Override
	public final boolean hasMenu() {
		return false;
	}

	@Override
	protected final void setupActionBar() {
	}
}
