/*
 * A screen calls loadItems, then createAdapter, and passes row taps to selectItem with the adapter
 * position, so all three must work on the same loaded list. setParams, setEventId and setListener
 * set a filter up, and reset clears it for reuse. hasSearchBox and hasHeader tell the screen how
 * to frame it.
 */
package com.velnevio.mydefaultpname.activities;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.trackdata.BaseDao;

import java.util.List;

/**
 * One way of listing a filterable list screen (speakers, poster presenters, app users): the rows
 * it loads, the adapter that shows them and what a tap on a row does. A filter that lists values
 * (cities, countries...) hands the screen the filter for the chosen value through its
 * {@link FilterListener}.
 */
public interface ActivityFilter {

	/**
	 * The adapter for the rows of the last {@link #loadItems} call.
	 */
	ListAdapter createAdapter(Context context);

	/**
	 * Loads the rows that match the search text (null for none) through the screen's DAO, only
	 * the bookmarked ones when asked to.
	 */
	List loadItems(CharSequence filter, BaseDao dao, boolean bookmarkedOnly);

	/**
	 * The screen's title for this filter.
	 */
	String getLabel(LabelSet labels);

	/**
	 * Handles a tap on the row at the position of the adapter.
	 */
	void selectItem(Context context, int position);

	/**
	 * Criteria applied on top of the filter's own, set by the filter that led here.
	 */
	void setParams(QueryParams params);

	/**
	 * The screen to notify when choosing a value in this filter leads on to another filter.
	 */
	void setListener(FilterListener listener);

	/**
	 * Drops the criteria and the listener.
	 */
	void reset();

	void setEventId(String eventId);

	/**
	 * Whether the screen shows its search box for this filter.
	 */
	boolean hasSearchBox();

	/**
	 * Whether back returns from this filter to the one that led here.
	 */
	boolean hasHeader();
}
