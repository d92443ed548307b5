/*
 * Turns the chained criteria into a DataSource whose load runs one attendee query on each call.
 */
package com.velnevio.mydefaultpname.attendees.query;

import com.velnevio.mydefaultpname.attendees.AttendeeDao;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.interfaces.DataSource;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;

/**
 * The criteria of an attendee search: the event, the search text and the DAO that runs it. The
 * search matches the same columns as the attendee list, by name, and gives whole rows, as the
 * attendee screen that a hit opens shows them.
 */
public final class AttendeeSearchBuilder {

	AttendeeDao dao = null;
	String eventId = null;
	CharSequence searchText = null;

	public AttendeeSearchBuilder setLoader(AttendeeDao dao) {
		this.dao = dao;
		return this;
	}

	public AttendeeSearchBuilder setEventId(String eventId) {
		this.eventId = eventId;
		return this;
	}

	public AttendeeSearchBuilder setQuery(CharSequence searchText) {
		this.searchText = searchText;
		return this;
	}

	public DataSource<AttendeeData> build() {
		// The fields are copied into finals when build runs, so setters called afterwards do not
		// change a DataSource that is already built.
		final AttendeeDao store = dao;
		final String appEventId = eventId;
		final CharSequence text = searchText;
		return new DataSource<AttendeeData>() {
			@Override
			public List<AttendeeData> load() {
				QueryParams params = new QueryParams();
				params.equalTo("appEventID", appEventId);
				// Without search text no LIKE terms are added and every attendee of the event
				// loads. Otherwise the same text is tried against eight columns joined by OR, so a
				// hit in any one of them matches.
				if (StringUtils.isNotEmpty(text)) {
					String name = text.toString();
					params.orLike("lastName", name).orLike("firstName", name).orLike("company", name)
							.orLike("twitter", name).orLike("city", name).orLike("state", name)
							.orLike("country", name).orLike("expertizeArea", name);
				}
				// Sorted by last name, then first name, with case ignored through SQLite's NOCASE
				// collation; for example "de Vries" and "De Wit" sort by their letters alone, so
				// "de Vries" comes first.
				params.orderBy("lastName COLLATE NOCASE, firstName COLLATE NOCASE");
				return store.queryList(params);
			}
		};
	}
}
