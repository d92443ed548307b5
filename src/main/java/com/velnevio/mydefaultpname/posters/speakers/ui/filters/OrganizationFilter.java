/*
 * Lists the organizations of one event's poster presenters and, on a tap, hands the listener a
 * filter from SpeakerFilterFactory index 0 limited to that organization. loadItems fills the list
 * that createAdapter later wraps, so a load must come before the adapter is built.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.adapters.AlphabetIndexAdapter;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.sbi2016.R;

import java.util.List;

/**
 * Filters poster presenters by organization
 *
 */
public final class OrganizationFilter extends SpeakerFilterBase {

	private List<String> organizationOptions = null;

	/** {@inheritDoc} */
	@Override
	public final ListAdapter createAdapter(Context context) {
		adapter = new AlphabetIndexAdapter(context, R.layout.menu_list_row,
				organizationOptions);
		return adapter;
	}

	/** {@inheritDoc} */
	@Override
	public final List loadItems(CharSequence filter, BaseDao filterDao, boolean bookmarkedOnly) {
		// Params are cleared on every load, so earlier search text does not carry over.
		params.clear();
		params.equalTo("appEventID", eventId);
		
		// Apply the filter if there is one
		if (filter != null) {
			params.like("posterPresenterOrganization", filter.toString());
		}

		PosterSpeakerDao dao = (PosterSpeakerDao) filterDao;
		organizationOptions = dao.getOrganizations(params);
		return organizationOptions;
	}

	/** {@inheritDoc} */
	@Override
	public final void selectItem(Context context, int position) {
		String organization = (String) adapter.getItem(position);
		ActivityFilter next = SpeakerFilterFactory.createFilter("0",
				eventId);
		// Unlike the city, country and state filters, this one hands over a fresh QueryParams, so
		// its own params stay separate from the next filter's. The next filter starts with only
		// the organization condition.
		QueryParams p = new QueryParams();
		p.equalTo("posterPresenterOrganization", organization);
		next.setParams(p);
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
		// Without a header, back from this list closes the activity instead of restoring a
		// previous filter.
		return false;
	}

}
