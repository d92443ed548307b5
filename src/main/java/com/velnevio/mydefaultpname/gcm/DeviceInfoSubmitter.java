/*
 * Sends one blocking GET to a prepared URL and discards the answer.
 */
package com.velnevio.mydefaultpname.gcm;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Tells the notification server which device belongs to the account.
 */
final class DeviceInfoSubmitter {

	private DeviceInfoSubmitter() {
	}

	/**
	 * Calls the registration URL, which carries the device and account ids in its query.
	 */
	static void submit(Context context, String url) {
		try {
			// execute() blocks the calling thread until the server answers.
			Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
			response.body().close();
		} catch (Exception e) {
			// Any failure, including a malformed URL, is logged and swallowed, so callers never
			// learn the outcome.
			Crashlytics.logException(e);
		}
	}
}
