/*
 * Builds and runs the presenter list query for one event. Each load resets a reused QueryParams
 * and restricts it to the event id. It selects four display columns, adds name and location LIKE
 * terms when there is search text, and adds a bookmarked condition when asked. It then sorts by
 * the key a subclass supplies.
 */
package com.velnevio.mydefaultpname.presenters.base;

import com.velnevio.mydefaultpname.interfaces.DataSource;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;

public abstract class AbstractPresenterLoader implements DataSource<PresenterData> {

	private boolean bookmarkedOnly;

	private PresenterDao presenterStore;

	private CharSequence searchText;

	private QueryParams params;

	private String eventId;

	protected AbstractPresenterLoader(final PresenterLoaderBuilder builder) {
		super();
		params = new QueryParams();
		this.presenterStore = builder.presenterDao;
		this.eventId = builder.eventId;
		this.bookmarkedOnly = builder.bookmarkedOnly;
		this.searchText = builder.searchText;
	}

	@Override
	public final List<PresenterData> load() {
		// params is kept across calls, so it is cleared first; without this, conditions from
		// earlier loads would pile up.
		params.clear();
		params.equalTo("appEventID", eventId);
		params.selectColumns(new String[] { "presenterID", "bookmarked", "presenterFullName2", "presenterPhotoFileName" });
		if (StringUtils.isNotEmpty(searchText)) {
			String searchTerm = searchText.toString();
			params.orLike("presenterFullName2", searchTerm)
					.orLike("city", searchTerm)
					.orLike("state", searchTerm)
					.orLike("country", searchTerm);
		}
		if (bookmarkedOnly) {
			// Bookmarked rows are matched by the string "1".
			params.equalTo("bookmarked", "1");
		}
		params.orderBy(getFilterKey());

		return presenterStore.queryList(params);
	}

	protected abstract String getFilterKey();
}
