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
}
