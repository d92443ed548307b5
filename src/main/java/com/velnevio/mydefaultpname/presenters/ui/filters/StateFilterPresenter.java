package com.velnevio.mydefaultpname.presenters.ui.filters;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.adapters.AlphabetIndexAdapter;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.sbi2016.R;

import java.util.List;

public final class StateFilterPresenter extends BaseFilterPresenter {

	private List<String> stateNames;

	public StateFilterPresenter() {
		super();		
		stateNames = null;

	}



	@Override
	public final ListAdapter createAdapter(Context context) {
		adapter = new AlphabetIndexAdapter(context,R.layout.menu_list_row, stateNames);
		return adapter;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public final List search(CharSequence searchText, BaseDao dao, boolean onlyBookmarked) {
		requestParams.clear();
		requestParams.addEquals("appEventID",appEventId);
		if (searchText != null){
			requestParams.addLike("state",searchText.toString());
		}
		this.stateNames = ((PresenterDao) dao).getStates(requestParams);
		return stateNames;
	}

	@Override
	public final void onItemClick(Context context, int position) {
		String stateName = (String) adapter.getItem(position);
		ActivityFilter filter = FilterFactory.create("0",appEventId);
		requestParams.clear();
		requestParams.addEquals("state", stateName);
		filter.setRequestParams(requestParams);
		listener.onFilterSelected(filter);
	}



	@Override
	public final boolean isFiltered() {
		return false;
	}



	@Override
	public final boolean isCollapsible() {
		return false;
	}

}
