/*
 * Collects a DAO, an event id and a search text through chained setters and turns them into a
 * DataSource whose load runs the query each time it is called. build copies the values into
 * finals, so setter calls made afterwards affect only later builds. The DAO must be set before
 * load runs, because load queries through it.
 */
package com.velnevio.mydefaultpname.presentations.search;

import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.interfaces.DataSource;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;

/**
 * The criteria of a presentation search: the event, the search text and the DAO that runs it.
 * The search lists the event's presentations (schedule code "P") whose title or number holds the
 * text, by title.
 */
public final class PresentationSearchBuilder {

	PresentationDao dao = null;
	String eventId = null;
	CharSequence searchText = null;

	public PresentationSearchBuilder setLoader(PresentationDao dao) {
		this.dao = dao;
		return this;
	}

	public PresentationSearchBuilder setEventId(String eventId) {
		this.eventId = eventId;
		return this;
	}

	public PresentationSearchBuilder setQuery(CharSequence searchText) {
		this.searchText = searchText;
		return this;
	}

	public DataSource<PresentationData> build() {
		final PresentationDao store = dao;
		final String appEventId = eventId;
		final CharSequence text = searchText;
		return new DataSource<PresentationData>() {
			@Override
			public List<PresentationData> load() {
				QueryParams params = new QueryParams();
				params.equalTo("appEventID", appEventId);
				params.equalTo("scheduleCode", "P");
				// Null or empty text adds no text condition, so the query lists all of the event's
				// presentations.
				if (StringUtils.isNotEmpty(text)) {
					params.orLike("PresentationTitleSorting", text.toString())
							.orLike("presentationNumber", text.toString());
				}
				// COLLATE NOCASE sorts the titles without regard to letter case, e.g. "apple"
				// before "Banana".
				params.orderBy("PresentationTitleSorting COLLATE NOCASE");
				return store.queryList(params);
			}
		};
	}
}
