/*
 * IntentService that reads a kind from the intent and runs the known kinds on its worker thread.
 * It logs a warning for any other kind, including a missing one, which reads as -1.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.velnevio.mydefaultpname.analytics.ScreenTimeLogger;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Runs queued background work off the UI thread; the "serviceableExtra" extra says which.
 * Kind 3 (navigation.NavigationIntents.createServiceIntent) records the time spent on a screen:
 * extras "activityName", "elapseTime" (ms) and "conferenceExtra".
 */
public class QueueService extends IntentService {

	private static final String TAG = "QueueService";

	public QueueService() {
		super("QueueService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		int kind = intent.getIntExtra("serviceableExtra", -1);
		if (kind == 3) {
			logScreenTime(intent);
		} else {
			Log.w(TAG, "Unknown serviceable kind " + kind);
		}
	}

	private void logScreenTime(Intent intent) {
		Conference conference = (Conference) intent.getSerializableExtra("conferenceExtra");
		String activityName = intent.getStringExtra("activityName");
		// A missing elapseTime reads as 0, which gives a visit that starts and ends now.
		long elapseTime = intent.getLongExtra("elapseTime", 0L);
		if (conference == null || conference.getApp() == null || activityName == null) {
			return;
		}
		// The same clock as BaseEventActivity, so the visit ends now and began elapseTime ago.
		long end = SystemClock.elapsedRealtime();
		// For example, an elapsedRealtime of 500000 and an elapseTime of 12000 store a visit from
		// 488000 to 500000 ms for the conference's event and client.
		new ScreenTimeLogger(activityName, end - elapseTime, end, getApplicationContext(),
				conference.getEventId(), conference.getClientId()).run();
	}
}
