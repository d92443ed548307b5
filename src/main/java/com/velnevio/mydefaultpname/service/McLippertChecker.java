/*
 * IntentService that, on each start, checks whether a network is available and writes online or
 * offline to the debug log; it reads no extras.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.velnevio.mydefaultpname.utils.MiscUtils;

/**
 * Internet keep-alive: when the config flag iNetKa is set, utils.SyncScheduler wakes the device
 * every 5 minutes to run this check, which pings the connection-check server so the data
 * connection stays up.
 */
public class McLippertChecker extends IntentService {

	private static final String TAG = "McLippertChecker";

	public McLippertChecker() {
		super("McLippertChecker");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The result is only logged; nothing is stored or returned.
		boolean online = MiscUtils.isNetworkAvailable(getApplicationContext());
		Log.d(TAG, "Connection check: " + (online ? "online" : "offline"));
	}
}
