/*
 * Takes the store, event, bookmark switch and search text through chained setters. build then
 * hands the whole builder to an AttendeeQuery, and supplies only the ORDER BY term itself.
 */
package com.velnevio.mydefaultpname.attendees.query;

import com.velnevio.mydefaultpname.attendees.AttendeeDao;

/**
 * Collects the criteria of an attendee list and builds the query that sorts it by one column.
 */
public final class AttendeeQueryBuilder {

	AttendeeDao store = null;
	String appEventId = null;
	boolean bookmarkedOnly = false;
	CharSequence searchText = null;

	public AttendeeQueryBuilder setStore(AttendeeDao store) {
		this.store = store;
		return this;
	}

	public AttendeeQueryBuilder setAppEventId(String appEventId) {
		this.appEventId = appEventId;
		return this;
	}

	public AttendeeQueryBuilder setBookmarkedOnly(boolean bookmarkedOnly) {
		this.bookmarkedOnly = bookmarkedOnly;
		return this;
	}

	public AttendeeQueryBuilder setSearchText(CharSequence searchText) {
		this.searchText = searchText;
		return this;
	}

	/**
	 * The query, ordered by the given column (or raw ORDER BY term).
	 */
	public AttendeeQuery build(final String orderField) {
		// An anonymous subclass captures orderField, so each build gives a query bound to that
		// order, while the other criteria reach it through the builder passed to its constructor.
		return new AttendeeQuery(this) {
			@Override
			protected String getOrderField() {
				return orderField;
			}
		};
	}
}
