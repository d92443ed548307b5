/*
 * Drives a filter screen that lists an event's presenters. loadItems builds a query on the shared
 * requestParams and stores what the DAO returns, createAdapter wraps that stored list in a
 * FilterAdapter, and selectItem reads the chosen row back through the adapter to open that
 * presenter. Calls must come in that order, because the adapter is built from whatever list the
 * last load left behind and selection needs the adapter. Subclasses reuse appEventId, adapter,
 * listener and requestParams.
 */
package com.velnevio.mydefaultpname.presenters.ui.filters;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.adapters.FilterAdapter;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresenterList;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.sbi2016.R;

import java.util.List;

public class BaseFilterPresenter implements ActivityFilter {

	/**
	 * Null until loadItems runs; createAdapter passes it on as it is.
	 */
	private PresenterList presenters;

	protected String appEventId;

	ListAdapter adapter;
	FilterListener listener;
	QueryParams requestParams;
	
	private ImageOptions adapterOptions;

	public BaseFilterPresenter() {
		super();
		presenters = null;
		appEventId = null;
		adapter = null;
		listener = null;
		requestParams =	new QueryParams();	
		// One set of image options, cached in memory and on disk with a fade-in, is built per
		// filter and handed to every adapter it creates.
		adapterOptions = new ImageOptionsBuilder()
				.applyDefaults()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.fadeIn()
				.build();
		
	}

	@Override
	public ListAdapter createAdapter(Context context) {
		adapter = new FilterAdapter(context,R.layout.presenter_row, presenters,2,0,adapterOptions);
		return adapter;
	}

	@Override
	public List loadItems(CharSequence searchText, BaseDao dao,boolean onlyBookmarked) {
		// requestParams is not cleared here, so terms added through setParams or by an earlier
		// load stay in force; the bookmark term is removed explicitly below so that turning the
		// bookmark option off takes effect.
		requestParams.equalTo("appEventID",appEventId);
		if(onlyBookmarked){
			requestParams.equalTo("bookmarked", "1");
		}
		else{
			requestParams.getEquals().remove("bookmarked");	
		}
		if (searchText != null){
			requestParams.like("presenterFullName2",searchText.toString());
		}
		requestParams.notEqualTo("presenterLastName", null);
		requestParams.notEqualTo("presenterLastName", "");
		// The DAO must be a PresenterDao, or the cast throws.
		this.presenters = ((PresenterDao) dao)
				.getPresenters(requestParams);
		return presenters;
	}

	@Override
	public final String getLabel(LabelSet convertable) {
		return convertable.getLabel(3);
	}

	@Override
	public void selectItem(Context context, int position) {
		// Position indexes the adapter from createAdapter, so that method must have been called
		// first.
		Presenter presenter = (Presenter) adapter.getItem(position);
		Navigator.openPresenter(context, presenter.getId());
	}

	@Override
	public final void setParams(QueryParams requestParams) {
		// Replaces the query rather than merging into it; the next loadItems adds its own terms on
		// top of these.
		this.requestParams = requestParams;
	}

	@Override
	public final void setListener(FilterListener listener) {
		this.listener = listener;
	}

	@Override
	public final void reset() {
		// Also drops appEventID, which loadItems sets again from appEventId, and detaches the
		// listener, so setListener is needed again before a selection is handed on.
		requestParams.clear();
		listener = null;
	}
	
	@Override
	public final void setEventId(String appEventId) {
		this.appEventId = appEventId;
	}

	@Override
	public boolean hasSearchBox() {
		return true;
	}
	
	@Override
	public boolean hasHeader() {
		return true;
	}

}
