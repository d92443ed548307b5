/*
 * Sorts AppInfo entries by their order string in reverse, ignoring case; both arguments are cast,
 * so each must be an AppInfo.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.apps.AppInfo;

import java.util.Comparator;

public final class AppInfoOrderComparator implements Comparator {

	// Descending by order, ignoring case
	public final int compare(final Object arg0, final Object arg1) {
		final AppInfo app = (AppInfo) arg0;
		final AppInfo app2 = (AppInfo) arg1;
		// The arguments are swapped to reverse the sort: with orders "a" and "b" the result is
		// positive, so "b" sorts first.
		return app2.getOrder().compareToIgnoreCase(app.getOrder());
	}
}
