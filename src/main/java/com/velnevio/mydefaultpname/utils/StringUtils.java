/*
 * Static helpers only: isEmpty treats null and zero length alike, and isNotEmpty and
 * defaultIfEmpty build on it.
 */
package com.velnevio.mydefaultpname.utils;

/**
 * Null-safe string checks for the text and flag values that come from the server.
 */
public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence s) {
		return !isEmpty(s);
	}

	/**
	 * Server flags are "1" or "true" when set; anything else, null included, is false.
	 */
	public static boolean isTrue(String s) {
		// Whitespace around a flag is ignored, so " TRUE " is true while "yes" or "2" is false.
		return s != null && ("1".equals(s.trim()) || "true".equalsIgnoreCase(s.trim()));
	}

	public static String defaultIfEmpty(String s, String defaultValue) {
		// An empty string counts as missing, just as null does.
		return isEmpty(s) ? defaultValue : s;
	}
}
