/*
 * Shows the presenter states for one event as a menu list, and turns the tapped state into a
 * filter from SpeakerFilterFactory index 0 that matches that state. The state list stored by
 * loadItems is what createAdapter wraps, so the two must be called in that order.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.adapters.AlphabetIndexAdapter;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.sbi2016.R;

import java.util.List;

/**
 * Filters poster presenters by state
 *
 */
public final class StateFilter extends SpeakerFilterBase {

	private List<String> stateOptions = null;

	/** {@inheritDoc} */
	@Override
	public final ListAdapter createAdapter(Context context) {
		adapter = new AlphabetIndexAdapter(context, R.layout.menu_list_row,
				stateOptions);
		return adapter;
	}

	/** {@inheritDoc} */
	@Override
	public final List loadItems(CharSequence filter, BaseDao filterDao, boolean bookmarkedOnly) {
		// Starting from cleared params keeps only the event ID and the optional state pattern in
		// the query.
		params.clear();
		params.equalTo("appEventID", eventId);
		// Apply the filter if there is one
		if (filter != null) {
			params.like("posterPresenterState", filter.toString());
		}

		PosterSpeakerDao dao = (PosterSpeakerDao) filterDao;
		stateOptions = dao.getStates(params);
		return stateOptions;
	}

	/** {@inheritDoc} */
	@Override
	public final void selectItem(Context context, int position) {
		String state = (String) adapter.getItem(position);
		ActivityFilter next = SpeakerFilterFactory.createFilter("0",
				eventId);
		// The same params object is cleared and passed on, so the next filter shares it and holds
		// just the state condition until its own load adds more.
		params.clear();
		params.equalTo("posterPresenterState", state);
		next.setParams(params);
		listener.setFilter(next);
	}

	/** {@inheritDoc} */
	@Override
	public final boolean hasSearchBox() {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean hasHeader() {
		// No header means back from this list leaves the activity.
		return false;
	}
}
