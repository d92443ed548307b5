/*
 * Shows poster presenters through one interchangeable ActivityFilter at a time. Radio buttons in
 * the nav bar swap in a filter by tag through SpeakerFilterFactory. A filter can also pass a
 * follow-up filter back through setFilter, which remembers the one it replaces. loadItems queries
 * through the current filter with the shared PosterSpeakerDao, and showItems asks that same filter
 * for its adapter. Back returns to the remembered filter before it leaves the activity.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.banners.BannerRenderer;
import com.velnevio.mydefaultpname.banners.RotatingBannerRenderer;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.navbar.NavBarBuilder;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.mydefaultpname.posters.speakers.ui.filters.SpeakerFilterFactory;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Activity to list all poster speakers.
 * 
 */

public class BrowsePosterSpeakers extends BaseActivity2 implements
		RadioGroup.OnCheckedChangeListener, FilterListener {
	private BannerRenderer bannerController = new RotatingBannerRenderer();
	ListAdapter listAdapter = null;
	Dao<PosterData, String> posterDao = null;
	private LabelSet labelProvider = null;
	/**
	 * The presenter DAO passed to each filter's loadItems; it is closed in onDestroy.
	 */
	private PosterSpeakerDao filterMenu = null;
	private ActivityFilter currentFilter = null;
	/**
	 * Holds only one step of history: setFilter sets it, back restores it, and choosing tab 0
	 * clears it.
	 */
	private ActivityFilter previousFilter = null;
	LinearLayout holderLayout = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This is assigned before super.onCreate, so methods that dereference currentFilter, such
		// as isSearchEnabled, already have a filter if base setup calls them.
		currentFilter = SpeakerFilterFactory.createFilter("0", getConference().getEventId());
		super.onCreate(savedInstanceState);

		filterMenu = new PosterSpeakerDao(getApplicationContext(), getConference());

		// Only a warning; creation carries on regardless.
		if (!getAccountDetails().isPostersDownloaded()) {
			Toast.makeText(this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		}

		// The filter nav bar is built only when the config lists presenter filters, and its radio
		// changes arrive in onCheckedChanged.
		if (StringUtils.isNotEmpty(getConfig().getPosterPresenterFilters())) {
			NavBarBuilder builder = new NavBarBuilder(this);
			builder.setHomeScreenVersion(
					getConfig().getHomeScreenVersion())
					.setForegroundColor(getConfig().getNavFgColor())
					.setBackgroundColor(getConfig().getNavBgColor())
					.setCheckedChangeListener(this)
					.setHolder(findViewById(R.id.holder))
					.setSearchLayout((ViewGroup) findViewById(R.id.default_search_layout))
					.setFilterMap(getConfig()
							.getPosterPresenterFilterMap())
					.build().show();

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshList(searchQuery);
	}

	/**
	 * On back tapped.
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// The remembered filter is restored only when the current one reports a header;
		// previousFilter itself is left unchanged here.
		if (currentFilter.hasHeader() && previousFilter != null) {
			currentFilter = previousFilter;
			currentFilter.setListener(this);
			refreshList(searchQuery);
		} else {
			super.onBackPressed();
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The DAO is closed after super.onDestroy, and reset then clears the current filter's
		// params and listener.
		filterMenu.close();
		currentFilter.reset();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		currentFilter.selectItem(BrowsePosterSpeakers.this, position);
	}

	public final boolean isFilterable() {
		return true;
	}

	@Override
	public final boolean showsBookmarkFilter() {
		return true;
	}

	@Override
	public final boolean isSearchEnabled() {
		return currentFilter.hasSearchBox();
	}

	@Override
	public final List loadItems(CharSequence filter) {
		// bookmarkedOnly is inherited state and is passed to the filter along with the search
		// text.
		return currentFilter.loadItems(filter, filterMenu, bookmarkedOnly);
	}

	@Override
	public final void showItems(List results) {
		// The results argument is not used; the filter builds its adapter from the list it stored
		// during loadItems.
		setAdapter(currentFilter.createAdapter(BrowsePosterSpeakers.this));
	}

	@Override
	public final void setFilter(ActivityFilter f) {
		// The outgoing filter is detached before it is kept as previousFilter, so it no longer
		// calls back into this activity.
		this.currentFilter.setListener(null);
		previousFilter = currentFilter;
		currentFilter = f;
		currentFilter.setListener(this);
		if (currentFilter.hasSearchBox() == true) {
			showSearchBox();
		} else {
			hideSearchBox();
		}
		resetList();
		refreshList(searchQuery);
	}

	protected final boolean hasBackNavigation() {
		return true;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, final int checkedId) {
		// Unlike setFilter, a tab change wipes the old filter's params and listener and does not
		// record it as previous.
		currentFilter.reset();
		final View radioButton = group
				.findViewById(checkedId);
		// Each radio button's tag must be a String naming a filter index; any other tag type fails
		// this cast.
		final String index = (String) radioButton.getTag();

		currentFilter = SpeakerFilterFactory
				.createFilter(index, getConference().getEventId());

		if ("0".equals(index)) {
			previousFilter = null;
		}
		currentFilter.setListener(this);

		if (currentFilter.hasSearchBox() == true) {
			showSearchBox();
		} else {
			hideSearchBox();
		}
		resetList();
		refreshList(searchQuery);
	}

	@Override
	protected final void setupActionBar() {
		labelProvider = new LabelSet(getConfig().getLabels());
		actionBar = ActionBarFactory.create(16, getConference());
		actionBar.setTitle(labelProvider.getLabel(4));
	}

	@Override
	protected final void setupBanner() {
		try {
			// If rendering throws SQLException, no click listener is set and the base class banner
			// is used instead.
			bannerController.render((ImageView) findViewById(R.id.banner), getConference(),
					"People", getResources()
							.getConfiguration().orientation);
			((ImageView) findViewById(R.id.banner))
					.setOnClickListener(new BannerClickListener(this));
		} catch (SQLException e) {
			super.setupBanner();
		}
	}
}
