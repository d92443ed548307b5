package com.velnevio.mydefaultpname.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Polls while the active-seconds count changes and stops the RetrieveEventInfo alarm once it stays
 * still. It runs on a thread of its own, as sending stats is a network call.
 */
final class AnalyticsPollHandler extends Handler {
	final Analytics analytics;

	AnalyticsPollHandler(Analytics paramAnalytics) {
		super(startThread());
		analytics= paramAnalytics;
	}

	private static Looper startThread() {
		HandlerThread thread = new HandlerThread("AnalyticsPoll");
		thread.start();
		return thread.getLooper();
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		// A change since the last send means the user was active: stats are sent and the check
		// repeats in 30 minutes (1,800,000 ms).
		if (analytics.activeSeconds != analytics.statsTracker.getActiveSeconds()) {
			analytics.sendStats();
			sendEmptyMessageDelayed(0,1800000L);
		} else {
			Context localContext = analytics.getApplicationContext();
			((AlarmManager)localContext.getSystemService(Context.ALARM_SERVICE))
				.cancel(PendingIntent.getService(localContext, 0, new Intent(localContext, RetrieveEventInfo.class), 0));
			getLooper().quit();
		}
	}
}
