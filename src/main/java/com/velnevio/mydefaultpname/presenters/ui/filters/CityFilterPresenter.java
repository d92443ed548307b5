/*
 * Lists the distinct city names for the current event and, when one is tapped, passes the screen
 * to a speaker filter limited to that city. loadItems must run before createAdapter, and
 * setListener before selectItem.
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

public final class CityFilterPresenter extends BaseFilterPresenter {

	private List<String> cityNames;

	public CityFilterPresenter() {
		super();		
		cityNames = null;
	}



	@Override
	public final ListAdapter createAdapter(Context context) {
		adapter = new AlphabetIndexAdapter(context,R.layout.menu_list_row, cityNames);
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
			requestParams.like("city",searchText.toString());
		}
		this.cityNames = ((PresenterDao)dao).getCities(requestParams);
		return cityNames;
	}

	@Override
	public final void selectItem(Context context, int position) {
		// The adapter's items are the city strings stored by loadItems.
		String cityName = (String) adapter.getItem(position);
		ActivityFilter filter = SpeakerFilterFactory.create("0",appEventId);
		// The same requestParams is cleared down to the single city term before being handed to
		// the new filter.
		requestParams.clear();
		requestParams.equalTo("city", cityName);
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
