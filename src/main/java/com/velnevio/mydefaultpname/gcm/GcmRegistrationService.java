package com.velnevio.mydefaultpname.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.TrackingUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers the device to receive push notifications through the Google
 * Cloud Messaging service and reports the registration ID to the server.
 *
 */
public class GcmRegistrationService extends IntentService {

	/**
	 * This is the object that will manage interactions
	 * with the Google Cloud Messaging (GCM) cloud 
	 * service.
	 */
	GoogleCloudMessaging gcm;
    
    
    /**
     * Intent extra key for the conference id.
     */
    public static String conferenceIdExtra = "conferenceIdExtra";
    
    private String registrationId = null;
    private String conferenceId = null;
    
	public GcmRegistrationService() {
		super("GcmRegistrationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Stored registration IDs are keyed per conference, so this must be set before
		// getRegistrationId runs.
		conferenceId = intent.getStringExtra(conferenceIdExtra);
		
		/**
		 * Start the registration and API posting process.
		 */
		
		/**
		 *  Only proceed if we have a valid Google Play Service 
		 *  available.
		 */
		if(checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this);
			registrationId = getRegistrationId(getApplicationContext());
			// Registers only when no usable ID is stored for this conference and app version.
			if (registrationId.isEmpty()) {
				registerInBackground();
			}
		}
		
	}
    
	private boolean checkPlayServices() {
        int resultCode = 
        		GooglePlayServicesUtil
        		.isGooglePlayServicesAvailable(this);
        
        return resultCode == ConnectionResult.SUCCESS;
    }
    
    /**
     * Gets the current registration ID for application on GCM service, if there
     * is one.
     * 
     * If result is not empty, the registration has already happened. If it is
     * empty, it doesn't exists yet or the application has been updaded (and it
     * should be re-registered)
     * 
     * @return registration ID, or empty string if there was no existing
     * registration ID
     */
    private String getRegistrationId(Context context) {
        // The app version key is shared across conferences, so storing for one conference updates
        // the version checked for all.
        final SharedPreferences prefs = TrackingUtils.getPreferences();
        String registrationId = prefs
        		.getString("gcmRegistrationId"
        				   + conferenceId, "");
        
        if (registrationId.isEmpty())
            return "";
        
        /**
         *  Check if app was updated; if so, the stored registration ID
         *  is discarded.
         */
        int registeredVersion = 
        		prefs.getInt("appVersion", 
        					 Integer.MIN_VALUE);
        
        int currentVersion = getAppVersion(context);
        
        if (registeredVersion != currentVersion)
            return "";
        
        return registrationId;
    }

	private static int getAppVersion(Context context) {
		
		// Stays Integer.MIN_VALUE if the package lookup fails.
		int ver = Integer.MIN_VALUE;
	    
	    try {
	        PackageInfo packageInfo = 
	        		context.getPackageManager()
	        		.getPackageInfo(context.getPackageName(), 0);
	        
	        ver = packageInfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	    }
	    
	    return ver;

	}
	
	private void registerInBackground() {
		try {
			if (gcm == null) 
				gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
			
			// gcm.register blocks on the network; this runs on the IntentService worker thread.
			registrationId = gcm.register("YOUR_GCM_SENDER_ID");
			
			Conference c = Conference.getConference(conferenceId);
			
			String url = String.format("https://www.conference-app.example/app/notifications/"
					+ "DeviceInfoAndroid2013-02.asp?deviceId=%s"
					+ "&EventID=%s"
					+ "&ClientID=%s"
					+ "&AccountID=%s", registrationId,
					c.getAccount().getAccountEventID(),
					c.getAccount().getAccountClientID(),
					c.getAccount().getAccountID());
			
			// The ID is stored only after the submit call returns, so an IOException from register
			// skips both steps and the next run retries.
			DeviceInfoSubmitter.submit(this.getApplicationContext(), url);
			
			storeRegistrationId(getApplicationContext(), registrationId);
			
		} catch (IOException e) {
		}
		
	}

	private void storeRegistrationId(Context apCon, String regId) {
	    final SharedPreferences prefs = TrackingUtils.getPreferences();
	    int appVersion = getAppVersion(apCon);
	    SharedPreferences.Editor editor = prefs.edit();
	    // Written together with the app version so a later update forces re-registration.
	    editor.putString("gcmRegistrationId" + conferenceId, regId);
	    editor.putInt("appVersion", appVersion);
	    editor.apply();
	}
	
}
