/*
 * Both checks use the application context from EventScribeApplication, so callers need not pass a
 * Context.
 */
package com.velnevio.mydefaultpname.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.velnevio.mydefaultpname.EventScribeApplication;

/**
 * What the device's hardware offers: a camera, a cellular radio.
 */
public final class CameraUtils {

	private CameraUtils() {
	}

	public static boolean hasCamera() {
		// Asks the package manager whether the system declares the camera feature.
		return EventScribeApplication.getAppContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * Whether the device can use a cellular (mobile) network at all, connected or not.
	 */
	public static boolean isCellularAvailable() {
		ConnectivityManager manager = (ConnectivityManager) EventScribeApplication.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null when the device has no mobile network type.
		return manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null;
	}
}
