/*
 * Maps a tab's filter id to an app user filter for one conference, then scopes that filter to the
 * event before returning it as an ActivityFilter.
 */
package com.velnevio.mydefaultpname.appusers.ui.filter;

import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Makes the app user filter for a filter id, the tag of a tab in the app user screen: "1"
 * countries, "2" states, "4" cities, "8" organizations; "0" and any other id list the users.
 */
public final class AppUserSearchFactory {

	private AppUserSearchFactory() {
	}

	public static ActivityFilter create(String filterId, String eventId, Conference conference) {
		AppUserFilter filter;
		// The literal is compared against filterId, so a null id falls through to the plain user
		// list; the ids are single powers of two, so a combined id such as "3" matches no branch
		// and also lists the users.
		if ("1".equals(filterId)) {
			filter = new CountryFilter(conference);
		} else if ("2".equals(filterId)) {
			filter = new StateFilter(conference);
		} else if ("4".equals(filterId)) {
			filter = new CityFilter(conference);
		} else if ("8".equals(filterId)) {
			filter = new OrganizationFilter(conference);
		} else {
			filter = new AppUserFilter(conference);
		}
		// Every branch gets the event id here, so each filter type is scoped the same way.
		filter.setEventId(eventId);
		return filter;
	}
}
