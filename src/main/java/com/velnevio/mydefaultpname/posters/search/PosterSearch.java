/*
 * Runs a poster query for one event through the DAO the builder supplied, adding text terms when
 * there is search text, and sorting by the sorting title without regard to case. The builder's
 * fields are copied once in the constructor, so changing the builder later does not change this
 * search.
 */
package com.velnevio.mydefaultpname.posters.search;

import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.interfaces.DataSource;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;

/**
 * The posters of the event whose title, number or presenter name holds the search text, by title.
 * The rows are whole, as the poster screen they open needs them.
 */
public final class PosterSearch implements DataSource<PosterData> {

	private final PosterDao store;
	private final String eventId;
	private final CharSequence searchText;

	public PosterSearch(PosterSearchBuilder builder) {
		this.store = builder.dao;
		this.eventId = builder.eventId;
		this.searchText = builder.searchText;
	}

	@Override
	public List<PosterData> load() {
		QueryParams params = new QueryParams();
		params.equalTo("appEventID", eventId);
		// With null or empty text no text terms are added, so every poster of the event is
		// returned.
		if (StringUtils.isNotEmpty(searchText)) {
			String text = searchText.toString();
			params.orLike("posterTitleSorting", text).orLike("posterNumber", text).orLike("posterPresenterName", text);
		}
		params.orderBy("posterTitleSorting COLLATE NOCASE");
		return store.queryList(params);
	}
}
