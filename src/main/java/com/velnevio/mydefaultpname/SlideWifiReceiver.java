/*
 * Listens for supplicant connection broadcasts and tells the SlideDownloader it was built with to
 * give up when the broadcast reports no connection.
 */
package com.velnevio.mydefaultpname;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Ends the slide download of a SlideDownloader when the Wi-Fi connection is lost.
 */
final class SlideWifiReceiver extends BroadcastReceiver {

	final SlideDownloader activity;

	SlideWifiReceiver(SlideDownloader activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra counts as disconnected, since the default passed here is false.
		if (!intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false)) {
			activity.abortWithoutWifi();
		}
	}
}
