// Stand-in for Google Play services' ConnectionResult: the status codes of the availability check.
package com.google.android.gms.common;

/**
 * Status codes returned by {@link GooglePlayServicesUtil#isGooglePlayServicesAvailable}.
 */
public final class ConnectionResult {

	/** Google Play services are installed and usable. */
	public static final int SUCCESS = 0;

	/** Google Play services are not installed on this device. */
	public static final int SERVICE_MISSING = 1;

	private ConnectionResult() {
	}
}
