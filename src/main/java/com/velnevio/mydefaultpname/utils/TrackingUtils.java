/*
 * Stores string values in a private preferences file named "tracking" and reads them back, with
 * "-1" standing for an absent key. The loaded event and client ids, the per-event values and the
 * per-login timestamps all share this one file. getString and get return the same as getValue, and
 * setPreference does the same as setValue. Every write uses commit, which blocks the calling
 * thread until the value is stored.
 */
package com.velnevio.mydefaultpname.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnevio.mydefaultpname.EventScribeApplication;

/**
 * Keeps which event and client the app is showing, in the app's preferences.
 */
public final class TrackingUtils {

	private TrackingUtils() {
	}

	public static SharedPreferences getPreferences() {
		return EventScribeApplication.getAppContext().getSharedPreferences("tracking", Context.MODE_PRIVATE);
	}

	/**
	 * Records the event and client being shown; "-1" while none is chosen.
	 */
	public static void setIds(String eventId, String clientId) {
		getPreferences().edit().putString("loadedEventID", eventId).putString("loadedClientID", clientId).commit();
	}

	/**
	 * A stored value; "-1" when none is stored, the same value that clears one.
	 */
	public static String getValue(String key) {
		return getPreferences().getString(key, "-1");
	}

	public static String getString(String key) {
		return getValue(key);
	}

	public static String get(String key) {
		return getValue(key);
	}

	public static void setValue(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	public static void setPreference(String key, String value) {
		setValue(key, value);
	}

	/**
	 * Per-event values are kept under the key followed by the event id.
	 */
	public static void put(String key, String value, String eventId) {
		// The key and the event id are joined with no separator, so "notes" with event "12" is
		// stored as "notes12". Because of this, "a" with "12" and "a1" with "2" share one key.
		setValue(key + eventId, value);
	}

	/**
	 * Whether the event has a value for the key that is not the cleared "-1".
	 */
	public static boolean contains(String key, String eventId) {
		return !"-1".equals(getValue(key + eventId));
	}

	/**
	 * Records that the user signed in to the event, with the time of the sign-in.
	 */
	public static void registerLogin(String eventId, String clientId) {
		// The key joins event and client, for example "login_12_3". Its value is a long, so
		// reading it through getValue, which uses getString, throws ClassCastException.
		getPreferences().edit().putLong("login_" + eventId + "_" + clientId, System.currentTimeMillis()).commit();
	}
}
