/*
 * Offers the countries found among an event's poster presenters as a menu list, and turns a tap
 * into a filter from SpeakerFilterFactory index 0 that is restricted to that country. The country
 * list is kept from loadItems so that createAdapter can wrap it.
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
 * Filters poster presenters by country
 *
 */
public final class CountryFilter extends SpeakerFilterBase {

	private List<String> countryOptions = null;

	/** {@inheritDoc} */
	@Override
	public final ListAdapter createAdapter(Context context) {
		adapter = new AlphabetIndexAdapter(context, R.layout.menu_list_row,
				countryOptions);
		return adapter;
	}

	/** {@inheritDoc} */
	@Override
	public final List loadItems(CharSequence filter, BaseDao filterDao, boolean bookmarkedOnly) {
		params.clear();
		params.equalTo("appEventID", eventId);
		
		// A null search text adds no narrowing; otherwise the country column is matched through
		// params.like.
		if (filter != null) {
			params.like("country", filter.toString());
		}

		PosterSpeakerDao dao = (PosterSpeakerDao) filterDao;
		countryOptions = dao.getCountries(params);
		return countryOptions;
	}

	/** {@inheritDoc} */
	@Override
	public final void selectItem(Context context, int position) {
		String country = (String) adapter.getItem(position);
		ActivityFilter next = SpeakerFilterFactory.createFilter("0",
				eventId);
		// The handoff reuses this filter's own params object: after clearing, it holds only
		// country equal to the tapped row, and the next filter shares that same object.
		params.clear();
		params.equalTo("country", country);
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
		// Returning false here means onBackPressed leaves the activity rather than restoring a
		// previous filter.
		return false;
	}

}
