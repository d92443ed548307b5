/*
 * Compares strings ignoring case; neither may be null, since compareToIgnoreCase is called
 * directly.
 */
package com.velnevio.mydefaultpname.utils;

import java.util.Comparator;

/**
 * Orders strings alphabetically, ignoring case.
 */
public final class StringComparator implements Comparator<String> {

	@Override
	public final int compare(String a, String b) {
		return a.compareToIgnoreCase(b);
	}
}
