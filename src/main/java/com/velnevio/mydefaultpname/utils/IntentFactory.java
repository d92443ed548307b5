/*
 * Decides which screen comes next when an event opens. createHomeIntent walks a fixed chain of
 * one-time choices held by the account and the settings row, and returns an intent for the first
 * one not yet made, ending at HomeActivity. loadSettings reads that settings row through
 * SettingsDao and then closes the DAO. getHashParam gives a value that differs between requests,
 * and decode turns URL-encoded UTF-8 server text back into plain text.
 */
package com.velnevio.mydefaultpname.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity;
import com.velnevio.mydefaultpname.ContentViewerActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ShareInfoActivity;
import com.velnevio.mydefaultpname.HomeActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.posters.PosterQualitySelectionActivity;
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
			// This also runs when the list is empty and get(0) throws, so the DAO is never left
			// open.
			dao.close();
		}
	}

	/**
	 * The next screen of the event's start: the first choice that the account and settings do not
	 * hold yet (the config's terms, then its front matter, sharing my info when the event has app
	 * users, Wi-Fi only downloads, slide quality, poster quality when the event has posters, and
	 * favourites in the calendar unless the config suppresses calendar sync), or the event's home
	 * screen once all are made.
	 */
	public static Intent createHomeIntent(Activity activity, AccountDetails account, SettingsInfo settings) {
		// Each check returns at once, so a call yields exactly one screen. A later step is reached
		// only after every earlier choice is recorded, and the order of the checks is the order
		// the screens appear in.
		ConfigInfo config = EventScribeApplication.getConfig();
		if (StringUtils.isNotEmpty(config.getTermsConditionsText()) && !account.isPrivacySigned()) {
			// contentID 1 goes with the terms check; the front matter check below uses 2.
			return new Intent(activity, ContentViewerActivity.class).putExtra("contentID", 1);
		}
		if (StringUtils.isNotEmpty(config.getFrontMatterText()) && !account.isFrontMatterSigned()) {
			return new Intent(activity, ContentViewerActivity.class).putExtra("contentID", 2);
		}
		if (config.hasAppUsers() && !account.isAccountShareOptionSet()) {
			return new Intent(activity, ShareInfoActivity.class);
		}
		if (!settings.isWifiDownloadSet()) {
			// This screen and the next are named by a class-name string rather than a class
			// literal, so renaming or moving either activity must be matched here by hand.
			return new Intent().setClassName(activity, "com.velnevio.mydefaultpname.WifiRequiredActivity");
		}
		if (!settings.isRetinaSlidesOptionSet()) {
			return new Intent().setClassName(activity, "com.velnevio.mydefaultpname.SlideQualityActivity");
		}
		if (config.hasPosters() && !account.isPosterQualitySet()) {
			return new Intent(activity, PosterQualitySelectionActivity.class);
		}
		// When suppressCalSync is set, the calendar choice is skipped even if it was never made.
		if (!config.suppressCalSync() && !settings.isCalendarOptionSet()) {
			return new Intent(activity, CalendarFavsSelectionActivity.class);
		}
		return new Intent(activity, HomeActivity.class);
	}

	/**
	 * A value that changes with every request, so no cache between the app and the server answers
	 * in the server's place.
	 */
	public static String getHashParam() {
		// This is the hex text of the epoch milliseconds; for example, 1000 ms gives "3e8". Two
		// calls in the same millisecond give the same value.
		return Long.toHexString(System.currentTimeMillis());
	}

	/**
	 * Server text comes URL-encoded in UTF-8.
	 */
	public static String decode(String text) {
		try {
			// A plus sign becomes a space, so "a+b%2C" gives "a b,". A malformed escape such as a
			// lone "%" throws IllegalArgumentException, which this method passes on to the caller.
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
