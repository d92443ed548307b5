/*
 * Specializes PosterSpeakerQuery only by the sort key it returns.
 */
package com.velnevio.mydefaultpname.posters.speakers.search;

import com.velnevio.mydefaultpname.posters.speakers.query.PosterSpeakerQuery;
import com.velnevio.mydefaultpname.posters.speakers.query.PosterSpeakerQueryBuilder;

/**
 * The poster presenters of the event that match the search text, by last and first name.
 */
public final class SpeakerSearch extends PosterSpeakerQuery {

	public SpeakerSearch(PosterSpeakerQueryBuilder builder) {
		super(builder);
	}

	@Override
	protected String getSortKey() {
		return "posterPresenterLastname COLLATE NOCASE, posterPresenterFirstName COLLATE NOCASE";
	}
}
