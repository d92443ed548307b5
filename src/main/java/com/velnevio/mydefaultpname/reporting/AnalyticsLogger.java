/*
 * Static logger that writes each message to the device log under the tag Analytics and to the
 * Crashlytics log; String.valueOf turns a null message into "null" for the device log.
 */
package com.velnevio.mydefaultpname.reporting;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Records app events (downloads, unlinking, storage failures) in the device log and as crash
 * report breadcrumbs.
 */
public final class AnalyticsLogger {

	private static final String TAG = "Analytics";

	private AnalyticsLogger() {
	}

	public static void log(String message) {
		Log.i(TAG, String.valueOf(message));
		Crashlytics.log(message);
	}

	/**
	 * Logs a named event of one conference.
	 */
	public static void logEvent(String name, String eventId) {
		// For example, name "Unlinked" and id "7" give "Unlinked (event 7)".
		log(name + " (event " + eventId + ")");
	}
}
