/*
 * Lists the presenter cities of one event and turns a tapped city into a filter from
 * SpeakerFilterFactory index 0 whose parameters match that city. loadItems stores the city list
 * that createAdapter wraps, so loadItems must run before createAdapter.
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
 * Filters poster presenters by city
 *
 */
public final class CityFilter extends SpeakerFilterBase {
	private List<String> cityOptions = null;

	/** {@inheritDoc} */
	@Override
	public final ListAdapter createAdapter(Context context) {
		adapter = new AlphabetIndexAdapter(context, R.layout.menu_list_row,
				cityOptions);
		return adapter;
	}

	/** {@inheritDoc} */
	@Override
	public final List loadItems(CharSequence filter, BaseDao filterDao, boolean bookmarkedOnly) {
		// Each load starts from cleared params, so only the event ID and the optional city pattern
		// apply.
		params.clear();
		params.equalTo("appEventID", eventId);
		
		// Apply the filter if there is one
		if (filter != null) {
			params.like("posterPresenterCity", filter.toString());
		}

		PosterSpeakerDao dao = (PosterSpeakerDao) filterDao;
		cityOptions = dao.getCities(params);
		return cityOptions;
	}

	/** {@inheritDoc} */
	@Override
	public final void selectItem(Context context, int position) {
		String city = (String) adapter.getItem(position);
		ActivityFilter next = SpeakerFilterFactory.createFilter("0",
				eventId);
		// This filter's own params object is cleared and handed on, so the next filter holds only
		// the chosen city. A SpeakerFilterBase that receives it adds the event ID on its next load
		// without clearing it.
		params.clear();
		params.equalTo("posterPresenterCity", city);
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
		// Neither a search box nor a header, so back from this list leaves the activity.
		return false;
	}
}
