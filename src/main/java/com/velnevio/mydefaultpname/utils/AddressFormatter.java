/*
 * Static helper that cannot be instantiated.
 */
package com.velnevio.mydefaultpname.utils;

/**
 * Formats the address parts shown for people and exhibitors.
 */
public final class AddressFormatter {

	private AddressFormatter() {
	}

	/**
	 * "City, State"; either part alone when the other is empty, and "" when both are.
	 */
	public static String formatCityState(String city, String state) {
		// Example: ("", "X") fails the first two checks and returns "X"; ("", "") falls through
		// every check to the empty string.
		if (StringUtils.isNotEmpty(city) && StringUtils.isNotEmpty(state)) {
			return city + ", " + state;
		} else if (StringUtils.isNotEmpty(city)) {
			return city;
		} else if (StringUtils.isNotEmpty(state)) {
			return state;
		}
		return "";
	}
}
