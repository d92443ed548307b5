// Stand-in for the Crashlytics crash-reporting service: reports go to the device log instead.
package com.crashlytics.android;

import android.util.Log;

/**
 * Crash reporting without a remote service: breadcrumbs and caught exceptions are written to
 * the Android log under the tag "Crashlytics".
 */
public final class Crashlytics {

	private static final String TAG = "Crashlytics";

	private Crashlytics() {
	}

	/**
	 * Records a breadcrumb message. A null message is logged as "null".
	 */
	public static void log(String message) {
		Log.i(TAG, String.valueOf(message));
	}

	/**
	 * Records a caught exception with its stack trace.
	 */
	public static void logException(Throwable throwable) {
		String message = throwable == null ? "null exception" : "Caught exception: " + throwable;
		Log.e(TAG, message, throwable);
	}
}
