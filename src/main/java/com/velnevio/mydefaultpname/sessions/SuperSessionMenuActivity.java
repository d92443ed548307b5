/*
 * Lists the sessions of one day, named by the dateExtra intent extra, for the current conference,
 * and opens a presentation list for the tapped session. loadItems fills the sessions field from
 * the repository, and showItems wraps that same field in an ESListableAdapter built with
 * SessionListItemFactory. onItemClick reads the tapped SessionData back from the adapter, and the
 * action bar title is the raw date extra.
 */
package com.velnevio.mydefaultpname.sessions;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.banners.BannerRenderer;
import com.velnevio.mydefaultpname.banners.RotatingBannerRenderer;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class SuperSessionMenuActivity extends com.velnevio.mydefaultpname.base.BaseActivity2 {
	private ListAdapter adapter = null;
	private List<SessionData> sessions = null;
	private BannerRenderer bannerHelper = null;
	private String bannerTitle = null;
	/**
	 * Image options for list rows: cached in memory and on disk, loaded at reduced quality, with
	 * each view reset before its load.
	 */
	private ImageOptions lofi = new ImageOptionsBuilder().cacheInMemory().cacheOnDisk(true).reduceQuality().resetViewBeforeLoading().build();
		
	private SessionListItemFactory slif = null;
	
	@Override
	public void onCreate(Bundle a) {
		bannerTitle = "Presentations";
		bannerHelper = new RotatingBannerRenderer();
		super.onCreate(a);	
		slif = new SessionListItemFactory(getConference());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shows the banner and makes it clickable.
	 */
	@Override
	protected final void setupBanner() {
		try {
			// If rendering throws SQLException, the base class banner setup runs instead and no
			// click listener is attached.
			bannerHelper.render((ImageView)findViewById(R.id.banner), getConference(), bannerTitle, 
					this.getResources().getConfiguration().orientation);
			((ImageView)findViewById(R.id.banner))
				.setOnClickListener(new  SuperSessionBannerClickListener(this));
		} catch(SQLException e) {
			super.setupBanner();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public final boolean hasBanner() {
		return true;
	}
	
	@Override
	public final boolean isSearchEnabled() {
		return false;
	}

	@Override
	public final List loadItems(CharSequence constraint) {
		try {
			if (false) {
				throw (SQLException) null;
			}
		    SessionRepository saves = new SessionRepository(this, getConference());
		    QueryParams params = new QueryParams();
		    params.equalTo("appEventID", getConference().getEventId());
		    // Filters on the full date that SessionDayMenuActivity put into dateExtra.
		    params.equalTo("date", this.getIntent().getStringExtra("dateExtra"));
		    // Sorted by super session order, then start time, then name, so sessions of one group
		    // stay together in time order.
		    params.orderBy("ssOrder").orderBy("sessionTimeStartUnixTime").orderBy("sessionName");
		    sessions = saves.queryList(params);
		    saves.close();
		} catch (SQLException e) {
		    // On SQLException, sessions keeps its earlier value, which is null on the first load.
		    onDatabaseError();
		}
		
	    return sessions;
	}

	@Override
	public final void showItems(List y) {

		// Built from the sessions field, not the list passed in; loadItems returns that same
		// field, so both refer to one list.
		adapter = new ESListableAdapter<SessionData>(this, R.layout.listable_container_row, sessions, slif,
				imageLoader, lofi);
		setAdapter(adapter);
	}

	@Override
	public final boolean showIndexBar() {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's session ID and the day's date are passed on so the presentation list can
		// filter by both.
		SessionData sb = (SessionData) adapter.getItem(position);
		HashMap<String, String> extras = new HashMap<String, String>();
		extras.put("sessionID", sb.getSessionID());
		extras.put("date", this.getIntent().getStringExtra("dateExtra"));
		Navigator.openPresentationList(this, 9, extras, false);	
	}

	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(16, getConference());
		actionBar.setTitle(getIntent().getStringExtra("dateExtra"));
	}
	
}
