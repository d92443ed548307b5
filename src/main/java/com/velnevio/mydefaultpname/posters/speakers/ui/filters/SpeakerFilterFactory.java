/*
 * Maps a tab tag to a SpeakerFilterBase or one of its subclasses, sets the event id and returns it
 * as an ActivityFilter.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

import com.velnevio.mydefaultpname.activities.ActivityFilter;

/**
 * Makes the poster presenter filter for a filter index, the tag of a tab of the poster presenter
 * screen: "1" countries, "2" states, "4" cities, "8" organizations; "0" and any other index list
 * the presenters.
 */
public final class SpeakerFilterFactory {

	private SpeakerFilterFactory() {
	}

	public static ActivityFilter createFilter(String index, String eventId) {
		SpeakerFilterBase filter;
		// The tags are compared with a null-safe string equals, so a null index, "3" or any
		// unlisted value gives the base filter.
		if ("1".equals(index)) {
			filter = new CountryFilter();
		} else if ("2".equals(index)) {
			filter = new StateFilter();
		} else if ("4".equals(index)) {
			filter = new CityFilter();
		} else if ("8".equals(index)) {
			filter = new OrganizationFilter();
		} else {
			filter = new SpeakerFilterBase();
		}
		filter.setEventId(eventId);
		return filter;
	}
}
