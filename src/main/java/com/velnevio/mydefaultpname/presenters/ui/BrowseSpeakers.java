/*
 * Activity that lists an event's speakers through a swappable ActivityFilter. The filter loads the
 * items, builds the adapter, decides whether the search box shows, and gives the action bar title.
 * Nav bar radio buttons replace the filter, using the code in the checked button's tag. A filter
 * can also pass in a new one through setFilter, which keeps the old one so Back can return to it.
 * Each swap reruns refreshList with the current searchQuery.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.banners.BannerRenderer;
import com.velnevio.mydefaultpname.banners.RotatingBannerRenderer;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.navbar.NavBarBuilder;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.ui.filters.SpeakerFilterFactory;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.sql.SQLException;
import java.util.List;

public class BrowseSpeakers extends BaseActivity2 implements OnCheckedChangeListener, FilterListener {
	
	private BannerRenderer bannerController = new RotatingBannerRenderer();
	
	/* The adapter used in this class */
	ListAdapter adapter = null;
	
	/* The presenters that will be returned */
	List<PresenterData> presenters = null;

	/* Presenter data access */
	PresenterDao presenterStore = null;

	/* Labels */
	private LabelSet labels = null;

	/* Current Filter */
	private ActivityFilter currentFilter = null;
	
	private ActivityFilter previousFilter = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// currentFilter and labels are set before super.onCreate because setupActionBar reads
		// both. Code "0" is the starting filter, and it is also the code that clears back history
		// in onCheckedChanged.
		currentFilter = SpeakerFilterFactory.create("0", getConference().getEventId());
		labels = new LabelSet(getConfig().getLabels());
		
		super.onCreate(savedInstanceState);
		presenterStore = new PresenterDao(getApplicationContext(), getConference());
		
		//Warn if the event data is still being downloaded
		if(!getAccountDetails().isEventInfoDownloaded()) {
			Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
		}
		
		// The nav bar with filter radio buttons is built only when speaker filters are configured,
		// and only here is this activity registered as the radio listener.
		if (StringUtils.isNotEmpty(getConfig().getSpeakerFilters())) {

			new NavBarBuilder(this)
					.setHomeScreenVersion(getConfig().getHomeScreenVersion())
					.setForegroundColor(getConfig().getNavFgColor())
					.setBackgroundColor(getConfig().getNavBgColor())
					.setCheckedChangeListener(this)
					.setHolder(findViewById(R.id.holder))
					.setSearchLayout((ViewGroup) findViewById(R.id.default_search_layout))
					.setFilterMap(getConfig().getSpeakerFilterMap())
					.enableFilter()
					.build();
		}
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.presenter_search;
	}

	@Override
	public void onResume() {
		super.onResume();		
		// Reloads the list each time the activity comes back to the foreground, using the current
		// searchQuery.
		refreshList(searchQuery);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenterStore.close();
		currentFilter.reset();
	}

	@Override
	public void onBackPressed() {
		//Return to the previous filter when the current one allows going back
		if (previousFilter != null && currentFilter.hasHeader()) {
			currentFilter = previousFilter;
			// setFilter took this activity off the old filter as listener, so it is set again
			// before that filter is shown.
			currentFilter.setListener(this);
			refreshList(searchQuery);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		// Item taps are handled by the current filter, which gets this activity and the tapped
		// position.
		currentFilter.selectItem(this, position);
	}

	@Override
	public final List loadItems(CharSequence filter) {
		// The inherited bookmarkedOnly toggle goes to the filter along with the search text and
		// the store.
		return currentFilter.loadItems(filter, presenterStore, bookmarkedOnly);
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
		return currentFilter.hasSearchBox();
	}
	
	@Override
	public final void showItems(List results) {
		// results is not used; the adapter comes from the current filter.
		setAdapter(currentFilter.createAdapter(this));
	}
	
	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(16, getConference());
		actionBar.setTitle(currentFilter.getLabel(labels));
	}

	@Override
	public final void setFilter(ActivityFilter filter) {

		// The outgoing filter loses its listener before it is stored as previousFilter. The
		// incoming one gets this activity as listener before the list is refreshed.
		this.currentFilter.setListener((FilterListener) null);
		previousFilter = currentFilter;
		this.currentFilter = filter;
		this.currentFilter.setListener(this);

		if (currentFilter.hasSearchBox()) {
			showSearchBox();
		} else {
			hideSearchBox();
		}

		this.refreshList(searchQuery);
	}
	
	protected final boolean isFilterable() {
		return true;
	}

	/**
	 * Unlike setFilter, this swap resets the outgoing filter and does not keep it in
	 * previousFilter. The new filter comes from the factory, using the code held as a String tag
	 * on the checked radio button.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Get a new filter based on the group.
		currentFilter.reset();

		String filterCode = (String) group.findViewById(checkedId).getTag();	
		currentFilter = SpeakerFilterFactory.create(filterCode, getConference().getEventId());
		
		// Choosing the root filter "0" clears history, so Back leaves the activity instead of
		// returning to an earlier filter.
		if (filterCode.equals("0")) {
			previousFilter =null;
		}

		currentFilter.setListener(this);

		if (currentFilter.hasSearchBox()) {
			showSearchBox();
		} else {
			hideSearchBox();
		}

		this.refreshList(searchQuery);
	}
	
	@Override
	protected final void setupBanner() {
		// If rendering the "People" banner throws SQLException, the base class's banner setup runs
		// instead.
		try {
			bannerController.render((ImageView) findViewById(R.id.banner), 
					getConference(), 
					"People", 
					getResources().getConfiguration().orientation);
			
			((ImageView)findViewById(R.id.banner)).setOnClickListener(
					new BannerClickListener(this));
		}
		catch (SQLException e) {
			super.setupBanner();
		}
	}
}
