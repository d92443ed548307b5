// Stand-in for Google Cloud Messaging's client: registration hands back an id made from the sender id and this install.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Push client without a push server: the registration id of a sender is the sender id with an id
 * of this install, kept in the app's preferences as the services keep their instance id.
 * Unregistering drops the install's id, so the next registration hands back a new one.
 */
public class GoogleCloudMessaging {

	private static final String INSTALL_ID = "installId";

	private final SharedPreferences prefs;

	private GoogleCloudMessaging(Context context) {
		prefs = context.getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE);
	}

	/**
	 * Returns a client for the application of the context.
	 */
	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	/**
	 * Registers this install for pushes from the sender and returns its registration id.
	 */
	public String register(String senderId) throws IOException {
		String install = prefs.getString(INSTALL_ID, null);
		if (install == null) {
			install = UUID.randomUUID().toString();
			prefs.edit().putString(INSTALL_ID, install).commit();
		}
		return senderId + ":" + install;
	}

	/**
	 * Removes this install's registration.
	 */
	public void unregister() throws IOException {
		prefs.edit().remove(INSTALL_ID).commit();
	}
}
