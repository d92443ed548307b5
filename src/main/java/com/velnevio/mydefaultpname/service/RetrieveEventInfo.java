/*
 * Refreshes one event's data on the IntentService worker thread, using the event ID from the
 * conferenceIdExtra extra. With a network, it may post the event's ConfigInfo on the EventBus
 * after status checks. It then starts a download for each listed section that is not up to date
 * and launches FavoritesPull for the event. Without a network, or with no stored ConfigInfo, it
 * waits and asks Navigator to refresh the event again. Null pointer failures in the status checks
 * go to Crashlytics with details of which conference parts are missing, and the intent still
 * continues.
 */
package com.velnevio.mydefaultpname.service;

import de.greenrobot.event.EventBus;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfoDao;
import com.velnevio.mydefaultpname.data.DatabaseHelper;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.download.DownloadStatusChecker;
import com.velnevio.mydefaultpname.config2.ConfigHolder;
import com.velnevio.mydefaultpname.favorites.FavoritesPull;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.crashlytics.android.Crashlytics;

public class RetrieveEventInfo extends IntentService {

	private Conference conf = null;
	private String mEventId = null;

	public RetrieveEventInfo() {
		super("RetrieveEventInfo");
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		mEventId = intent.getStringExtra("conferenceIdExtra");
		conf = Conference.getConference(mEventId);
				
		if (MiscUtils.isNetworkAvailable(this)) {

			// Make sure both database helpers exist
			EventDatabaseHelper.getInstance(getApplicationContext());
			DatabaseHelper.getInstance(getApplicationContext());
			
			// Sections whose download status is checked, in this order
			int[] flags = { 25, 24, 6, 1, 12, 2, 22, 5, 16, 15, 3, 14, 4, 17, 18, 19, 9, 20, 21 };
			// Check to see if event info needs to be updated
			DownloadStatusChecker dlsc = new DownloadStatusChecker(conf);
			
			try {
				// The config is posted only when section 8 reports up to date; otherwise nothing
				// is posted and the code goes on to the download pass.
				if (!dlsc.isUpToDate(8)) {
					// PASS
				} else {
					// A home screen version above 1 also needs section 23 up to date before
					// posting; version 1 or lower posts right away.
					if (getConfigInfo().getHomeScreenVersion() > 1) {
						DownloadStatusChecker dsc = new DownloadStatusChecker(Conference.getConference(mEventId));
						if (dsc.isUpToDate(23)) {
							EventBus.getDefault().post(new ConfigHolder(getConfigInfo()));
						}
					} else {
						EventBus.getDefault().post(new ConfigHolder(getConfigInfo()));
					}
				}
			} catch (NullPointerException e) {
				logNullPointerDetails(e);
			}

			// ConfigInfo is queried again here; with none stored for the event, no section is
			// downloaded and the whole refresh is retried.
			if (getConfigInfo() == null) {
				scheduleRetry();
				
			} else {
				// Start a download for every section that is not up to date
				DownloadStatusChecker dsc = new DownloadStatusChecker(Conference.getConference(mEventId));
				for (int i=0; i<flags.length; i++) {
					// Each section is checked in its own try, so a null pointer on one flag is
					// logged and the loop goes on to the next flag.
					try {
						if (!dsc.isUpToDate(flags[i])) {
							Navigator.downloadSection(mEventId, flags[i]);
						}
					} catch (NullPointerException e) {
						logNullPointerDetails(e);
					}
				}
				
				Context ctx = getApplicationContext();
				Conference conf = this.conf;
				Intent favoritesIntent = new Intent(ctx, FavoritesPull.class);
				favoritesIntent.putExtra("conferenceId", conf.getEventId());
				ctx.startService(favoritesIntent);
			}
		} else {
			scheduleRetry();
		}

	}
	
	/**
	 * Blocks this worker for 20 seconds, then asks Navigator to refresh the event; an interrupt
	 * cuts the wait short but still triggers the refresh.
	 */
	private void scheduleRetry() {
		try {
			Thread.sleep(20000);
			Navigator.refreshEvent(this, conf.getEventId());
		} catch (InterruptedException e) {
			Navigator.refreshEvent(this, conf.getEventId());
		}
	}
	
	/**
	 * Builds a new DAO on each call and returns the first stored ConfigInfo whose appEventID
	 * equals the current event ID.
	 */
	private ConfigInfo getConfigInfo() {
		ConfigInfoDao cid = new ConfigInfoDao(getApplication());
		QueryParams params = new QueryParams();
		params.equalTo("appEventID", mEventId);
		return cid.queryFirst(params);
	}
	
	private void logNullPointerDetails(NullPointerException e) {
		Crashlytics.log("Event ID: " + mEventId);
		Crashlytics.log(e.getMessage());
	    Crashlytics.log("conference is null: " + (conf == null));
	    if (conf != null) {
		    Crashlytics.log("config info is null: " + (conf.getConfig() == null));
		    Crashlytics.log("account is null: " + (conf.getAccount() == null));
		    Crashlytics.log("settings is null: " + (conf.getSettings()));
		    Crashlytics.log("app is null: " + (conf.getApp() == null));
	    }
	    Crashlytics.logException(e);
	}
	
}
