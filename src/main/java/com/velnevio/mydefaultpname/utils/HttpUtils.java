/*
 * Sends the parameters as a URL-encoded form POST on a new OkHttp client made for each call, and
 * reports whether the server answered with a success status. Any exception is logged to
 * Crashlytics and reported as false.
 */
package com.velnevio.mydefaultpname.utils;

import com.crashlytics.android.Crashlytics;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Map;

/**
 * Form posts to the app's servers.
 */
public final class HttpUtils {

	private HttpUtils() {
	}

	/**
	 * Posts the parameters as a form; true when the server accepts it.
	 */
	public static boolean post(String url, Map<String, String> params) {
		FormEncodingBuilder form = new FormEncodingBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// A null value is sent as an empty field, so the key still reaches the server.
			form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		try {
			Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute();
			// The body is closed without being read, because only the status is used.
			response.body().close();
			return response.isSuccessful();
		} catch (Exception e) {
			Crashlytics.logException(e);
			return false;
		}
	}
}
