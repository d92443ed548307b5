/*
 * Maps a filter code to a new filter presenter and gives it the event id, so every filter returned
 * is bound to that event.
 */
package com.velnevio.mydefaultpname.presenters.ui.filters;

import com.velnevio.mydefaultpname.activities.ActivityFilter;

/**
 * Makes the speaker filter for a filter code, the tag of a tab of the speaker screen: "1"
 * countries, "2" states, "4" cities, "8" organizations, "16" credentials; "0" and any other code
 * list the speakers.
 */
public final class SpeakerFilterFactory {

	private SpeakerFilterFactory() {
	}

	public static ActivityFilter create(String code, String eventId) {
		BaseFilterPresenter filter;
		// Codes are compared by string equality, so a null or unknown code falls through to the
		// plain speaker filter.
		if ("1".equals(code)) {
			filter = new CountryFilterPresenter();
		} else if ("2".equals(code)) {
			filter = new StateFilterPresenter();
		} else if ("4".equals(code)) {
			filter = new CityFilterPresenter();
		} else if ("8".equals(code)) {
			filter = new OrganizationFilterPresenter();
		} else if ("16".equals(code)) {
			filter = new PresenterCredentialsFilterPresenter();
		} else {
			filter = new BaseFilterPresenter();
		}
		filter.setEventId(eventId);
		return filter;
	}
}
