// Stand-in for Google Cloud Messaging's client: no push server is reachable, so registration calls fail with IOException.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

/**
 * Device-less push client. There is no push server to talk to, so {@link #register(String)} and
 * {@link #unregister()} fail the way a registration without a connection does: with an
 * IOException that callers already handle.
 */
public class GoogleCloudMessaging {

	private static GoogleCloudMessaging instance;

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	/**
	 * Returns the one client of this process, created on first use with the application context.
	 */
	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			Context appContext = context.getApplicationContext();
			instance = new GoogleCloudMessaging(appContext != null ? appContext : context);
		}
		return instance;
	}

	/**
	 * Would register this device for pushes from the sender and return its registration ID.
	 *
	 * @throws IOException always, since no push server can be reached
	 */
	public String register(String senderId) throws IOException {
		throw new IOException("Push service not available: cannot register "
				+ context.getPackageName() + " for sender " + senderId);
	}

	/**
	 * Would remove this device's registration.
	 *
	 * @throws IOException always, since no push server can be reached
	 */
	public void unregister() throws IOException {
		throw new IOException("Push service not available: cannot unregister "
				+ context.getPackageName());
	}
}
