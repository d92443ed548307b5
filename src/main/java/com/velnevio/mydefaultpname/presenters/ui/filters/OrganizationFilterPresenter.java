/*
 * Lists the distinct presenter organizations for the current event and, when one is tapped, passes
 * the screen to a speaker filter limited to that organization. loadItems must run before
 * createAdapter, and setListener before selectItem.
 */
package com.velnevio.mydefaultpname.presenters.ui.filters;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.adapters.AlphabetIndexAdapter;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.sbi2016.R;

import java.util.List;

public final class OrganizationFilterPresenter extends BaseFilterPresenter {

	private List<String> organizationNames;

	public OrganizationFilterPresenter() {
		super();		
		organizationNames = null;

	}



	@Override
	public final ListAdapter createAdapter(Context context) {
		adapter = new AlphabetIndexAdapter(context,R.layout.presenter_org_row, organizationNames);
		return adapter;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public final List loadItems(CharSequence searchText, BaseDao dao, boolean onlyBookmarked) {
		// Each load starts from an empty query, so an earlier search term never carries over.
		requestParams.clear();
		requestParams.equalTo("appEventID",appEventId);
		if (searchText != null){
			requestParams.like("presenterOrganization",searchText.toString());
		}
		this.organizationNames = ((PresenterDao) dao).getOrganizations(requestParams);
		return organizationNames;
	}

	@Override
	public final void selectItem(Context context, int position) {
		// The adapter's items are the organization strings stored by loadItems.
		String orgName = (String) adapter.getItem(position);
		ActivityFilter filter = SpeakerFilterFactory.create("0",appEventId);
		// A fresh QueryParams is built here, unlike the sibling filters, so this filter's own
		// requestParams keeps its last query after the hand-off.
		QueryParams params = new QueryParams();
		params.equalTo("presenterOrganization", orgName);
		filter.setParams(params);
		listener.setFilter(filter);
	}

	@Override
	public final boolean hasSearchBox() {
		return false;
	}

	@Override
	public final boolean hasHeader() {
		return false;
	}
}
