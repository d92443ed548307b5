/*
 * Builds and runs the attendee list query for one event: the constructor copies the builder's
 * store, event id, bookmark flag and search text, and each load() turns them into filters on one
 * reused QueryParams, with subclasses choosing only the sort column.
 */
package com.velnevio.mydefaultpname.attendees.query;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeDao;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.interfaces.DataSource;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;

public abstract class AttendeeQuery implements
DataSource<AttendeeData> {
	
	private QueryParams queryParams;
	private boolean bookmarkedOnly = false;
	private CharSequence searchText;
	private AttendeeDao store;
	private String appEventId;

	protected AttendeeQuery(AttendeeQueryBuilder builder) {
		this.queryParams =  new QueryParams();
		this.store = builder.store;
		this.appEventId = builder.appEventId;
		this.bookmarkedOnly = builder.bookmarkedOnly;
		this.searchText = builder.searchText;
	}

	/**
	 * Column name passed to orderBy at the end of every load().
	 */
	protected abstract String getOrderField();

	@Override
	public final List<AttendeeData> load() {
		// Clearing first lets load() run repeatedly on the same QueryParams without stacking
		// filters from earlier calls.
		queryParams.clear();
		queryParams.equalTo("appEventID", appEventId);
		queryParams.selectColumns(new String[] { "attendeeID", "firstName", "lastName", "company", "bookmarked" });

		// Null or empty search text adds no like filters; otherwise the same text is matched
		// against eight columns.
		if (StringUtils.isNotEmpty(searchText)) {
			String nameStr = searchText.toString();
			queryParams.orLike("lastName", nameStr)
					.orLike("firstName", nameStr)
					.orLike("company", nameStr)
					.orLike("twitter", nameStr)
					.orLike("city", nameStr)
					.orLike("state", nameStr)
					.orLike("country", nameStr)
					.orLike("expertizeArea", nameStr);
		}

		if(bookmarkedOnly){
			queryParams.equalTo("bookmarked", "1");
		}
		queryParams.orderBy(getOrderField());

		return store.queryList(queryParams);
	}

}
