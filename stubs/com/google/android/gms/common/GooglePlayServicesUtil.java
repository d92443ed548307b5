// Stand-in for Google Play services' GooglePlayServicesUtil: checks whether the services package is installed.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Availability check for Google Play services.
 */
public final class GooglePlayServicesUtil {

	private static final String SERVICES_PACKAGE = "com.google.android.gms";

	private GooglePlayServicesUtil() {
	}

	/**
	 * Returns {@link ConnectionResult#SUCCESS} when the Google Play services package is installed,
	 * otherwise {@link ConnectionResult#SERVICE_MISSING}.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
			return ConnectionResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}
}
