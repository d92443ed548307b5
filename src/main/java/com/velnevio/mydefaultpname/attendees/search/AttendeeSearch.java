/*
 * Serves one tab of the attendee screen as an ActivityFilter. The screen calls loadItems to query
 * the event's attendees in this tab's order, createAdapter to wrap the last loaded list, and
 * selectItem to open a row. loadItems keeps the DAO and the list it used, so it must run before
 * createAdapter, and createAdapter before selectItem. reset drops the list and the listener, so
 * the next list needs a new loadItems.
 */
package com.velnevio.mydefaultpname.attendees.search;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.attendees.AttendeeDao;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeListItemFactory;
import com.velnevio.mydefaultpname.attendees.query.AttendeeQueryBuilder;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.velnevio.sbi2016.R;

import java.util.List;

/**
 * The attendees of the event in one sort order, with the search text and bookmark filter of the
 * screen; a tap opens the attendee.
 */
final class AttendeeSearch implements ActivityFilter {

	/**
	 * A raw ORDER BY term chosen by AttendeeSearchFactory and passed unchanged to the query.
	 */
	private final String orderField;
	private final Conference conference;
	private String eventId = null;
	private AttendeeDao dao = null;
	private List<AttendeeData> attendees = null;
	private ListAdapter adapter = null;
	FilterListener listener = null;

	AttendeeSearch(String orderField, Conference conference) {
		this.orderField = orderField;
		this.conference = conference;
	}

	@Override
	public ListAdapter createAdapter(Context context) {
		// Built on the list from the last loadItems; after construction or reset that list is null
		// until loadItems runs again.
		adapter = new ESListableAdapter<AttendeeData>(context, R.layout.listable_container_row, attendees,
				new AttendeeListItemFactory(conference), ImageLoader.getInstance(), null);
		return adapter;
	}

	@Override
	public List loadItems(CharSequence filter, BaseDao attendeeDao, boolean bookmarkedOnly) {
		// Cast without a check, so the screen must pass an AttendeeDao; it is kept for
		// selectItem's lookup.
		dao = (AttendeeDao) attendeeDao;
		// The search text and the bookmark switch come from the screen on each call, while the
		// event and the order stay fixed for this tab.
		attendees = new AttendeeQueryBuilder().setStore(dao).setAppEventId(eventId)
				.setBookmarkedOnly(bookmarkedOnly).setSearchText(filter).build(orderField).load();
		return attendees;
	}

	@Override
	public String getLabel(LabelSet labels) {
		return labels.getLabel(16);
	}

	/**
	 * The list holds the list columns only, so the whole attendee is read again for the detail.
	 */
	@Override
	public void selectItem(Context context, int position) {
		// Reads the row through the adapter, so position counts the adapter's rows.
		AttendeeData row = (AttendeeData) adapter.getItem(position);
		AttendeeData attendee = dao.queryById(row.getAttendeeID());
		// Falls back to the list row when the id has no stored attendee, so a tap always opens
		// something.
		Navigator.showAttendee(context, attendee != null ? attendee : row);
	}

	/**
	 * The attendee query sets its own criteria from the builder.
	 */
	@Override
	public void setParams(QueryParams params) {
	}

	@Override
	public void setListener(FilterListener listener) {
		this.listener = listener;
	}

	@Override
	public void reset() {
		attendees = null;
		listener = null;
	}

	@Override
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	@Override
	public boolean hasSearchBox() {
		return true;
	}

	@Override
	public boolean hasHeader() {
		return false;
	}
}
