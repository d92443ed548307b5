/*
 * Runs the full-screen start-up splash. onCreate shows the splash image for the current
 * orientation, taken from the image cache file if one exists and from ImageLoaderHelper if not. On
 * a first creation only, it also starts either the RetrieveConfigInfoData service or an event
 * refresh. Every creation posts a message that SplashHandler delivers SPLASH_DISPLAY_LENGTH ms
 * later to proceedToNext. Unless back was pressed, proceedToNext starts notification registration,
 * conference services and sync scheduling, then opens the sponsor splash or the home screen and
 * finishes. onSaveInstanceState stores the ThreadStarted flag that skips the start-up work after
 * recreation, and onDestroy drops the pending message.
 */
package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.config.RetrieveConfigInfoData;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.gcm.GcmRegistrationService;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.SyncScheduler;
import com.velnevio.sbi2016.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class BannerActivity extends BaseActivity {

	/**
	 * Delay in milliseconds between onCreate and proceedToNext: 3000 ms, or 3 seconds.
	 */
	static final int SPLASH_DISPLAY_LENGTH = 3000;
	
	ProgressDialog progressDialog 	= null;
	ImageView splashView 			= null;
	/**
	 * Set by onBackPressed and cleared by onResume; when it is true, proceedToNext does nothing,
	 * so the user is not navigated after backing out.
	 */
	volatile boolean backPressed 	= false;
	/**
	 * Holds the activity only through a weak reference, so a queued message does not keep a
	 * destroyed activity in memory.
	 */
	SplashHandler handler 			= new SplashHandler(this);

	public BannerActivity() {
		super();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		
		splashView = (ImageView) findViewById(R.id.splash);
		// A cached copy is decoded straight from disk; when no file exists, the loader fetches the
		// image from the path.
		File splash = ImageCache.getCachedFile(getSplashPath());
		if(splash !=null && splash.exists()){
			Bitmap bit = BitmapFactory.decodeFile(splash.getAbsolutePath());
			splashView.setImageBitmap(bit); 
		}else{
			ImageLoaderHelper.displayImage(splashView, getSplashPath());
		}				

		//if this is NOT a restart
		if (savedInstanceState == null || 
				!savedInstanceState.getBoolean("ThreadStarted")) {

			Context ctx = getApplicationContext();

			// On Ice Cream Sandwich or later with no calendar option set yet, the config is
			// fetched by the RetrieveConfigInfoData service for the app's event ID; otherwise the
			// conference event is refreshed right away.
			if (AndroidVersionUtils.isIceCreamSandwichOrLater() && 
					!getSettingsInfo().isCalendarOptionSet()) {

				String passedEventID = getAppInfo().getEventID();

				Intent i = new Intent(EventScribeApplication.getAppContext(), 
						RetrieveConfigInfoData.class);
				i.putExtra("eventId", passedEventID);
				EventScribeApplication.getAppContext().startService(i);	
			} else {
				
				Navigator.refreshEvent(ctx, getConference().getEventId());
			}			

		}

		// Scheduled on every creation; a destroyed instance drops its pending message.
		handler.sendEmptyMessageDelayed(1, SPLASH_DISPLAY_LENGTH);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every resume, so only a back press since the last resume blocks navigation.
		backPressed	= false;
	}

	/**
	 * Returns the landscape splash path only in landscape orientation; every other orientation
	 * gets the portrait path.
	 */
	private String getSplashPath() {
		//Determine orientation
		int orientation = getResources().getConfiguration().orientation;

		//Load correct splash screen (based off orientation)
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return (getAppInfo().getLandSplash());
		} else {
			return (getAppInfo().getPortSplash());
		}
	}

	@Override
	protected void onDestroy() { 
		super.onDestroy();
		// Removes the pending message with what 1, so proceedToNext cannot run for an activity
		// that is already destroyed.
		handler.removeMessages(1);
		MiscUtils.clearImageView(splashView);
		if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after the superclass has handled the press; a splash message that arrives later then
		// leaves navigation alone.
		backPressed	= true;
	}
	
	@Override
	protected final void setupActionBar() {
		//no action bar on this screen
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Marks the startup services as already started so onCreate skips them after recreation.
		savedInstanceState.putBoolean("ThreadStarted", true);

		super.onSaveInstanceState(savedInstanceState);
	}
	
	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseActivity#showsActionBar()
	 */
	@Override
	public final boolean showsActionBar() {
		return false;
	}
	
	/**
	 * Called on the handler's thread when the delay ends. The order is: an event refresh if
	 * calendar sync is suppressed, GCM registration if notifications are on, conference services,
	 * sync scheduling, and finally the next screen and finish().
	 */
	public final void proceedToNext(){
		if(!backPressed){
			
			ConfigInfo configInfo = EventScribeApplication.getConfig();
					
			//Determine if we need to suppress sync
			if (configInfo.suppressCalSync()) {
				
				Navigator.refreshEvent(getApplicationContext(), getConference().getEventId());
			}
			
			//Register with the OS to receive device tokens.
			if(configInfo.hasNotifications()){
				// GCM registration is skipped on Amazon devices; the service is given the
				// conference event ID as an extra.
				if(!MiscUtils.isAmazonDevice()){
					
					Context context = getApplicationContext();
					String conferenceId 
						= getConference().getEventId();
					
					Intent gcmServiceIntent = new Intent(context, GcmRegistrationService.class);
					gcmServiceIntent.putExtra(GcmRegistrationService.conferenceIdExtra, conferenceId);
					context.startService(gcmServiceIntent);

				}
			}

			Navigator.startConferenceServices(getApplicationContext(), getConference());
						
			// Start SyncScheduler
			new SyncScheduler();
			SyncScheduler.scheduleAll(getApplicationContext(), getConference());
			
			//Proceed to Home Screen
			if (StringUtils.isNotEmpty(getAppInfo().getLandSponsorSplash())) {
				// A non-empty landscape sponsor splash path routes through SplashActivity;
				// otherwise the home intent is built from the account details and settings.
				startActivity(new Intent(this, SplashActivity.class));
			} else {
				startActivity(IntentFactory.createHomeIntent(this, getAccountDetails(), getSettingsInfo()));
			} 
			
			// Finishing takes the splash screen off the back stack, so pressing back on the next
			// screen does not return here.
			this.finish();
		}
	}

	/**
	 * Moves on from the splash screen when the delayed message arrives.
	 */
	private static final class SplashHandler extends Handler {

		private final WeakReference<BannerActivity> activityRef;

		private SplashHandler(BannerActivity activity) {
			activityRef = new WeakReference<BannerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The reference is null once the activity has been collected, and the message is then
			// dropped.
			BannerActivity activity = activityRef.get();
			if (activity != null) {
				activity.proceedToNext();
			}
		}
	}
}
