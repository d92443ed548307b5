/*
 * Collects the DAO, the event id and the search text through chained setters that return the
 * builder. The PosterSearch constructor reads these package-private fields directly, and anything
 * not set stays null.
 */
package com.velnevio.mydefaultpname.posters.search;

import com.velnevio.mydefaultpname.posters.PosterDao;

/**
 * The criteria of a {@link PosterSearch}: the event, the search text and the DAO that runs it.
 */
public final class PosterSearchBuilder {

	PosterDao dao = null;
	String eventId = null;
	CharSequence searchText = null;

	public PosterSearchBuilder setLoader(PosterDao dao) {
		this.dao = dao;
		return this;
	}

	public PosterSearchBuilder setEventId(String eventId) {
		this.eventId = eventId;
		return this;
	}

	public PosterSearchBuilder setQuery(CharSequence searchText) {
		this.searchText = searchText;
		return this;
	}
}
