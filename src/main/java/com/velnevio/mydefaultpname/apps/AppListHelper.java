/*
 * Turns each AppInfo of the container list into an AppListItem row.
 */
package com.velnevio.mydefaultpname.apps;

import com.velnevio.mydefaultpname.listable.Listable;
import com.velnevio.mydefaultpname.listable.ListableItemFactory;

/**
 * Makes the rows of the container's event list. Events are listed before any conference is
 * open, so the items get no conference.
 */
public final class AppListHelper extends ListableItemFactory {

	public AppListHelper() {
		super(null, 0);
	}

	@Override
	public Listable createItem(Object o) {
		// The item must be an AppInfo or the cast throws; the factory's conference and position
		// fields are passed on as they stand.
		return new AppListItem((AppInfo) o, conference, position);
	}
}
