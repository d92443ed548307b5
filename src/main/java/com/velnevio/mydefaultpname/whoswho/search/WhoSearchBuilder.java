/*
 * Collects a loader, an event id and search text through chained setters. build() then copies them
 * into final locals and returns a DataSource whose load() runs a new query on each call. Setter
 * calls made after build() do not change a DataSource already built. The loader must be set before
 * load() runs, or the call fails on a null store.
 */
package com.velnevio.mydefaultpname.whoswho.search;

import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.interfaces.DataSource;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoLoader;

import java.util.List;

/**
 * The criteria of a Who's Who search: the event, the search text and the loader that runs it.
 * The search lists the event's entries whose name or organization holds the text, by last name.
 */
public final class WhoSearchBuilder {

	WhoLoader loader = null;
	String eventId = null;
	CharSequence searchText = null;

	public WhoSearchBuilder setLoader(WhoLoader loader) {
		this.loader = loader;
		return this;
	}

	public WhoSearchBuilder setEventId(String eventId) {
		this.eventId = eventId;
		return this;
	}

	public WhoSearchBuilder setQuery(CharSequence searchText) {
		this.searchText = searchText;
		return this;
	}

	public DataSource<WhoData> build() {
		final WhoLoader store = loader;
		final String appEventId = eventId;
		final CharSequence text = searchText;
		return new DataSource<WhoData>() {
			@Override
			public List<WhoData> load() {
				QueryParams params = new QueryParams();
				params.equalTo("appEventID", appEventId);
				// Null or empty text skips the name filters, so every entry of the event is
				// listed.
				if (StringUtils.isNotEmpty(text)) {
					params.orLike("firstName", text.toString()).orLike("lastName", text.toString())
							.orLike("organization", text.toString());
				}
				// COLLATE NOCASE sorts without regard to case, so "adams" comes before "Baker";
				// the first name breaks ties.
				params.orderBy("lastName COLLATE NOCASE, firstName COLLATE NOCASE");
				return store.queryList(params);
			}
		};
	}
}
