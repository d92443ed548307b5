/*
 * Collects the DAO, the event id and the search text through chained setters that return the
 * builder. PosterSpeakerQuery reads them from these package-private fields.
 */
package com.velnevio.mydefaultpname.posters.speakers.query;

import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;

/**
 * The criteria of a {@link PosterSpeakerQuery}: the event, the search text and the DAO that runs
 * it.
 */
public class PosterSpeakerQueryBuilder {

	PosterSpeakerDao dao = null;
	String eventId = null;
	/**
	 * No setter here changes bookmarkedOnly, so it stays false unless code in this package sets
	 * it.
	 */
	boolean bookmarkedOnly = false;
	CharSequence searchText = null;

	public PosterSpeakerQueryBuilder setLoader(PosterSpeakerDao dao) {
		this.dao = dao;
		return this;
	}

	public PosterSpeakerQueryBuilder setEventId(String eventId) {
		this.eventId = eventId;
		return this;
	}

	public PosterSpeakerQueryBuilder setQuery(CharSequence searchText) {
		this.searchText = searchText;
		return this;
	}
}
