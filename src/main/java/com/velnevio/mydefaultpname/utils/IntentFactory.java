package com.velnevio.mydefaultpname.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.settings.SettingsDao;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Builds the intents that open an event, and reads the stored settings.
 */
public final class IntentFactory {

	private IntentFactory() {
	}

	/**
	 * The stored settings row; throws IndexOutOfBoundsException when there is none yet.
	 */
	public static SettingsInfo loadSettings(Context context) {
		SettingsDao dao = new SettingsDao(context);
		try {
			return dao.queryList(new QueryParams()).get(0);
		} finally {
			dao.close();
		}
	}

	/**
	 * The event's home screen.
	 */
	public static Intent createHomeIntent(Activity activity, AccountDetails account, SettingsInfo settings) {
		return new Intent().setClassName(activity, "com.velnevio.mydefaultpname.HomeActivity");
	}

	/**
	 * A value that changes with every request, so no cache between the app and the server answers
	 * in the server's place.
	 */
	public static String getHashParam() {
		return Long.toHexString(System.currentTimeMillis());
	}

	/**
	 * Server text comes URL-encoded in UTF-8.
	 */
	public static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
