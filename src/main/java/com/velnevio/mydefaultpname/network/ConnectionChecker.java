/*
 * Two static helpers send blocking GETs through one shared OkHttp client, whose connect and read
 * timeouts the static block sets to 15 seconds each. responseContains reads the whole body to look
 * for the expected text; sendRequest adds an Authorization header and checks only the status. Both
 * catch every exception, log it to Crashlytics and return false, so callers see nothing but a
 * boolean.
 */
package com.velnevio.mydefaultpname.network;

import com.crashlytics.android.Crashlytics;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.concurrent.TimeUnit;

/**
 * Blocking HTTP GETs used to check the connection and to push sync records; call them off the
 * UI thread. Every failure, including a call on the UI thread, counts as false.
 */
public final class ConnectionChecker {

	private static final OkHttpClient client = new OkHttpClient();

	static {
		client.setConnectTimeout(15, TimeUnit.SECONDS);
		client.setReadTimeout(15, TimeUnit.SECONDS);
	}

	private ConnectionChecker() {
	}

	/**
	 * True when the URL answers with a success status and a body that contains the text, so a
	 * captive portal or proxy page does not pass for a working connection.
	 */
	public static boolean responseContains(String url, String text) {
		try {
			Response response = client.newCall(new Request.Builder().url(url).build()).execute();
			// The body is read in full before the status is checked, so the stream is consumed
			// whether the call succeeds or fails.
			String body = response.body().string();
			return response.isSuccessful() && body.contains(text);
		} catch (Exception e) {
			Crashlytics.log("Connection check failed: " + e);
			return false;
		}
	}

	/**
	 * Sends a GET with the access key in the Authorization header.
	 *
	 * @return true when the server answered with a success status
	 */
	public static boolean sendRequest(String url, String accessKey) {
		try {
			Request request = new Request.Builder().url(url)
					.header("Authorization", accessKey).build();
			Response response = client.newCall(request).execute();
			response.body().close();
			return response.isSuccessful();
		} catch (Exception e) {
			Crashlytics.log("Request failed: " + url);
			Crashlytics.logException(e);
			return false;
		}
	}
}
