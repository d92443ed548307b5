/*
 * Collects the three criteria of an app user search through chained setters, each storing one
 * value and returning the same builder, so calls can come in any order; a criterion never set
 * stays null.
 */
package com.velnevio.mydefaultpname.appusers.search;

import com.velnevio.mydefaultpname.appusers.AppUserDao;

/**
 * The criteria of an {@link AppUserSearch}: the event, the search text and the DAO that runs it.
 */
public final class AppUserSearchBuilder {

	AppUserDao dao = null;
	String eventId = null;
	CharSequence searchText = null;

	public AppUserSearchBuilder setLoader(AppUserDao dao) {
		this.dao = dao;
		return this;
	}

	public AppUserSearchBuilder setEventId(String eventId) {
		this.eventId = eventId;
		return this;
	}

	public AppUserSearchBuilder setQuery(CharSequence searchText) {
		this.searchText = searchText;
		return this;
	}
}
