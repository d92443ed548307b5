/*
 * Activity that searches the current event's presenters by name and opens the presentations of the
 * one tapped. loadItems builds a fresh QueryParams on each call from the typed text and the
 * bookmark toggle. showItems wraps the rows in a FilterAdapter, and onItemClick reads back from
 * that adapter, so a tap needs showItems to have run first.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.adapters.FilterAdapter;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.sbi2016.R;

import java.util.List;

public class PresenterSearchActivity extends BaseActivity2 {

	/* The adapter used in this class */
	private ListAdapter adapter = null;
	
	/* Presenter data access */
	private PresenterDao presenterStore = null;

	/* Image options */
	private ImageOptions imageOptions;
	
	/**
	 * The image options are built once here, with memory and disk caching, and reused by every
	 * adapter that showItems creates.
	 */
	public PresenterSearchActivity() {
		super();
		
		// Shared image options for this activity
		imageOptions = new ImageOptionsBuilder()
			.cacheInMemory()
			.cacheOnDisk(true)
			.applyDefaults()
			.build();
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenterStore = new PresenterDao(getApplicationContext(), getConference());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		presenterStore.close();
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// Opens the presentation search keyed by the tapped presenter's presenterID.
		Navigator.openPresentationSearch(this, 8, "presenterID", 
				((Presenter)adapter.getItem(position)).getId());
	}

	@Override
	public final List loadItems(CharSequence filter) {
		// A new query on each call, so conditions from an earlier search never carry over.
		QueryParams q = new QueryParams();
		q.equalTo("appEventID", getConference().getEventId());
		// A null filter adds no name condition, so the event's presenters are listed without name
		// matching.
		if(filter != null)
			q.like("presenterFullName2", filter.toString());
		if(bookmarkedOnly)
			q.equalTo("bookmarked", "1");
		// Rows whose last name is null or empty are left out.
		q.notEqualTo("presenterLastName", null);
		q.notEqualTo("presenterLastName", "");
		// One event id gets an extra exclusion of a single presenter id.
		if("1526".equals(getConference().getEventId())) {
			q.notEqualTo("presenterID", "30350");
		}
		return presenterStore.getPresenters(q);
	}

	@Override
	public final void showItems(List results) {
		resetList();
		adapter = new FilterAdapter(this, R.layout.listable_presenter_row, results, 2, 0, imageOptions);
		setAdapter(adapter);
	}
	
	public final boolean isSearchable() {
		return true;
	}
	
	@Override
	public final boolean isListEnabled() {
		return true;
	}
	
	@Override
	public final boolean isSearchEnabled() {
		return true;
	}
	
	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(16, getConference());
		actionBar.setTitle(getConfig().getLabelSearchBySpeaker());
	}
	
	protected final boolean isFilterable() {
		return true;
	}
}
