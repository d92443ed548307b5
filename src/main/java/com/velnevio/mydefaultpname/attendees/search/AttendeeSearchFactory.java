/*
 * Turns a tab's sort id into an SQL ORDER BY term and wraps it in an AttendeeSearch bound to the
 * event.
 */
package com.velnevio.mydefaultpname.attendees.search;

import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Makes the attendee list for a sort option, the tag of a tab in the attendee screen: "16"
 * specialty, "8" organization, "4" city, "2" state, "1" country; "0" and any other id sort by
 * name.
 */
public final class AttendeeSearchFactory {

	private AttendeeSearchFactory() {
	}

	public static ActivityFilter create(String sortId, String eventId, Conference conference) {
		String orderField;
		// Each grouped order ends with lastName as the tie-breaker, so attendees of one city, for
		// example, still read alphabetically; NOCASE keeps "Paris" and "paris" in one group.
		if ("16".equals(sortId)) {
			orderField = "expertizeArea COLLATE NOCASE, lastName COLLATE NOCASE";
		} else if ("8".equals(sortId)) {
			orderField = "company COLLATE NOCASE, lastName COLLATE NOCASE";
		} else if ("4".equals(sortId)) {
			orderField = "city COLLATE NOCASE, lastName COLLATE NOCASE";
		} else if ("2".equals(sortId)) {
			orderField = "state COLLATE NOCASE, lastName COLLATE NOCASE";
		} else if ("1".equals(sortId)) {
			orderField = "country COLLATE NOCASE, lastName COLLATE NOCASE";
		} else {
			// A null or unknown sortId lands here, because equals is called on the literal, not on
			// the id.
			orderField = "lastName COLLATE NOCASE, firstName COLLATE NOCASE";
		}
		AttendeeSearch search = new AttendeeSearch(orderField, conference);
		// Set after construction, as AttendeeSearch takes the event only through setEventId.
		search.setEventId(eventId);
		return search;
	}
}
