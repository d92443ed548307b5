/*
 * Plugs attendee rows into the shared listable adapter: the base class holds the conference, the
 * display flags and the position, and createItem wraps each row in its list item.
 */
package com.velnevio.mydefaultpname.attendees;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.Listable;
import com.velnevio.mydefaultpname.listable.ListableItemFactory;

/**
 * Builds an AttendeeListItem for each AttendeeData of a list, showing the attendee's company.
 */
public final class AttendeeListItemFactory extends ListableItemFactory {

	public AttendeeListItemFactory(Conference conference) {
		// Bit 30 is the flag that shows the company under the name.
		super(conference, 1073741824);
	}

	@Override
	public final Listable createItem(Object o) {
		// The object is cast without a check, so the list given to the adapter must hold only
		// AttendeeData.
		return new AttendeeListItem((AttendeeData) o, conference, position);
	}
}
