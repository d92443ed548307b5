/*
 * A static check that asks the ConnectivityManager for the active network and requires it to
 * exist, be connected and be of Wi-Fi type.
 */
package com.velnevio.mydefaultpname.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks on the device's network connection.
 */
public final class NetworkUtil {

	private NetworkUtil() {
	}

	/**
	 * True when the active network is a connected Wi-Fi network.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null active network, as when the device has no connection, gives false before the
		// other checks run.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
