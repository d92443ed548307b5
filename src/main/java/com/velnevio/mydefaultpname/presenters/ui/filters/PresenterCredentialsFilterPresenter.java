/*
 * Lists the distinct presenter credentials for the current event and, when one is tapped, passes
 * the screen to a speaker filter limited to that credential. loadItems must run before
 * createAdapter, and setListener before selectItem.
 */
package com.velnevio.mydefaultpname.presenters.ui.filters;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.adapters.AlphabetIndexAdapter;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.sbi2016.R;

import java.util.List;

public final class PresenterCredentialsFilterPresenter extends BaseFilterPresenter {

	private List<String> credentialNames;

	public PresenterCredentialsFilterPresenter() {
		super();		
		credentialNames = null;

	}



	@Override
	public final ListAdapter createAdapter(Context context) {
		adapter = new AlphabetIndexAdapter(context,R.layout.menu_list_row, credentialNames);
		return adapter;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public final List loadItems(CharSequence searchText, BaseDao dao, boolean onlyBookmarked) {
		// Each load starts from an empty query, so an earlier search term or selection never
		// carries over.
		requestParams.clear();
		requestParams.equalTo("appEventID",appEventId);
		if (searchText != null){
			requestParams.like("presenterCredentials",searchText.toString());
		}

		this.credentialNames = ((PresenterDao) dao).getCredentials(requestParams);
		return credentialNames;
	}

	@Override
	public final void selectItem(Context context, int position) {
		// The adapter's items are the credential strings stored by loadItems.
		String credentialName = (String) adapter.getItem(position);
		ActivityFilter filter = SpeakerFilterFactory.create("0",appEventId);
		// The same requestParams is cleared down to the single credential term before being handed
		// to the new filter.
		requestParams.clear();
		requestParams.equalTo("presenterCredentials", credentialName);
		filter.setParams(requestParams);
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
