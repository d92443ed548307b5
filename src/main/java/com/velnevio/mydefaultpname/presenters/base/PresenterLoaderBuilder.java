/*
 * Collects the criteria of a presenter query through chained setters that each return this; the
 * fields are package-visible so the loaders in this package read them directly.
 */
package com.velnevio.mydefaultpname.presenters.base;

import com.velnevio.mydefaultpname.presenters.PresenterDao;

/**
 * The criteria of an {@link AbstractPresenterLoader}: the event, the search text and the DAO that
 * runs it.
 */
public class PresenterLoaderBuilder {

	PresenterDao presenterDao = null;
	String eventId = null;
	/**
	 * No setter is shown for this flag, so it stays false unless code in this package sets it.
	 */
	boolean bookmarkedOnly = false;
	CharSequence searchText = null;

	public PresenterLoaderBuilder setLoader(PresenterDao presenterDao) {
		this.presenterDao = presenterDao;
		return this;
	}

	public PresenterLoaderBuilder setEventId(String eventId) {
		this.eventId = eventId;
		return this;
	}

	public PresenterLoaderBuilder setQuery(CharSequence searchText) {
		this.searchText = searchText;
		return this;
	}
}
