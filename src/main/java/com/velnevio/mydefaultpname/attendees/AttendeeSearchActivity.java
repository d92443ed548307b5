/*
 * Lists a conference's attendees through a swappable search object (ActivityFilter) that loads
 * items from the shared AttendeeDao and builds the list adapter. A search starts as type "0" and
 * is replaced either by a radio choice in the filter bar (onCheckedChanged) or by the current
 * search asking for a nested search (setFilter). One level of history is kept in previousSearch,
 * which onBackPressed returns to. Whichever search is current must have this activity as its
 * listener, so every switch re-registers it.
 */
package com.velnevio.mydefaultpname.attendees;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.attendees.search.AttendeeSearchFactory;
import com.velnevio.mydefaultpname.banners.BannerRenderer;
import com.velnevio.mydefaultpname.banners.RotatingBannerRenderer;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.navbar.NavBarBuilder;
import com.velnevio.sbi2016.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity for displaying the list of Attendees.
 */
public class AttendeeSearchActivity extends BaseActivity2 implements RadioGroup.OnCheckedChangeListener, FilterListener {
	/**
	 * Draws the rotating banner in setupBanner; keeping one instance lets the rotation carry
	 * across calls.
	 */
	private BannerRenderer bannerHelper = new RotatingBannerRenderer();

	AttendeeDao attendeeDao = null;
	
	/**
	 * Currently selected search method
	 */
	private ActivityFilter currentSearch = null;
	
	/**
	 * Only one earlier search is remembered; setFilter overwrites it, and choosing type "0" clears
	 * it.
	 */
	private ActivityFilter previousSearch = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The DAO and the first search are assigned before super.onCreate, so both are non-null
		// before the base class's creation runs.
		attendeeDao = new AttendeeDao(getApplicationContext());

		currentSearch = AttendeeSearchFactory.create("0", getConference().getEventId(), getConference());
		
		super.onCreate(savedInstanceState);
		
		// The filter bar is built only when at least one of these five attendee fields is enabled;
		// with none, only the default search is offered.
		boolean showFilters = getConfig().showAttendeeCity() || getConfig().showAttendeeCountry() || getConfig().showAttendeeOrg() || getConfig().showAttendeeState() || getConfig().showAttendeeSpecialty();

		if (showFilters ) {
			new NavBarBuilder(this)
				.setHomeScreenVersion(getConfig().getHomeScreenVersion())
				.setForegroundColor(getConfig().getNavFgColor())
				.setBackgroundColor(getConfig().getNavBgColor())
				.setCheckedChangeListener(this)
				.setHolder(
					(View)findViewById(R.id.holder)
				).setSearchLayout(
					(ViewGroup)findViewById(R.id.default_search_layout)
				).setFilterMap(getSortOptions())
					.build().show();
		}
		
		// Warns rather than blocks: the list still loads whatever attendees are stored so far.
		if(!getAccountDetails().isAttendeesDownloaded()){
			Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloads on every resume so bookmark changes made elsewhere show up.
		refreshList(searchQuery);
	}
	
	@Override
	public void onBackPressed() {
		// Back steps out of a nested search only when the current search has a header and an
		// earlier one exists; otherwise the activity closes.
		if(currentSearch.hasHeader() && previousSearch != null){
			currentSearch = previousSearch;
			currentSearch.setListener(this);
			refreshList(searchQuery);
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();		
		// Closed in onDestroy because loadItems hands this DAO to the search on every reload.
		attendeeDao.close();
	}
	
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {			
		currentSearch.selectItem(this, position);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		currentSearch.reset();
		
		View checkedRadioButton = group.findViewById(checkedId);
		
		String searchType = (String) checkedRadioButton.getTag();
		currentSearch = AttendeeSearchFactory.create(searchType, getConference().getEventId(), getConference());
		// Returning to the name search drops the saved nested search, so Back then leaves the
		// activity.
		if (searchType.equals("0")) {
			previousSearch = null;
		}
		
		// Registering the listener lets the new search call setFilter when a selection leads to a
		// nested search.
		currentSearch.setListener(this);
		
		if (currentSearch.hasSearchBox()) {
			showSearchBox();
		} else {
			hideSearchBox();
		}
		resetList();
		refreshList(searchQuery);
	}
	
	/** When a search requests a new search, perform it and update the list. */
	@Override
	public final void setFilter(ActivityFilter nextSearch) {
		// The old search is detached first so it can no longer report to this activity once
		// replaced.
		currentSearch.setListener(null);
		
		previousSearch = currentSearch;
		currentSearch = nextSearch;
		currentSearch.setListener(this);
		
		if (currentSearch.hasSearchBox()) {
			showSearchBox();
		} else {
			hideSearchBox();
		}
		
		resetList();
		
		refreshList(searchQuery);
	}
	
	protected final boolean usesSearchList() { return true; }
	@Override public final boolean showsBookmarkFilter() { return true; }
	@Override public final boolean isSearchEnabled() { return true; }
	@Override public final boolean showIndexBar() { return true; }
	@Override public final List loadItems(CharSequence constraint) {
		// bookmarkedOnly is passed through so the bookmark filter applies to every search type.
		return currentSearch.loadItems(constraint, attendeeDao, bookmarkedOnly);
	}
	@Override public final void showItems(List viewableData) {
		setAdapter(currentSearch.createAdapter(this));
	}

	private Map<String, String> getSortOptions() {
		// LinkedHashMap keeps insertion order, so options appear as name, specialty, organization,
		// city, state, country.
		LinkedHashMap<String, String> sortBy = new LinkedHashMap<String, String>();
		
		// Keys and labels alternate in this list: an even index holds a key, the next index holds
		// its label.
		List<String> vals = new ArrayList<String>(6);
		vals.add("0");
		vals.add(getString(R.string.nameaz));
		
		if(getConfig().showAttendeeSpecialty()){
			vals.add("16");
			vals.add(getString(R.string.specialty));
		}
		
		if(getConfig().showAttendeeOrg()){	
			vals.add("8");
			vals.add(getString(R.string.orgaz));
		}	
		
		if(getConfig().showAttendeeCity()){
			vals.add("4");
			vals.add(getString(R.string.city));
		}
		
		if(getConfig().showAttendeeState()){
			vals.add("2");
			vals.add(getString(R.string.state));
		}
		
		if(getConfig().showAttendeeCountry()){
			vals.add("1");
			vals.add(getString(R.string.country));
		}			

		//iterate all the sort values, grab two of them, put that pair in the map
		for (int i = 0; i < vals.size(); i++) {
			try {
				// Example: with only organization enabled, vals is ["0", name label, "8", org
				// label], so i = 0 and i = 2 give the entries "0" and "8".
				if (i % 2 == 0) {
					sortBy.put(vals.get(i).trim(), vals.get(i+1).trim());
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				//done
				break;
			}
		}
		
		return sortBy;
	}
	
	@Override
	protected final void setupActionBar() {
		LabelSet labels = new LabelSet(getConfig().getLabels());
		
		// Label 16 from the configured LabelSet becomes the title.
		actionBar = ActionBarFactory.create(16, getConference());
		actionBar.setTitle(labels.getLabel(16));
	}
	@Override
	protected final void setupBanner() {
		try {
			// "People" and the current orientation are passed to the renderer, and tapping the
			// banner opens navigation.
			bannerHelper.render((ImageView) findViewById(R.id.banner), 
					getConference(), 
					"People",
					getResources().getConfiguration().orientation);
			
			((ImageView) findViewById(R.id.banner)).setOnClickListener(new BannerClickListener(this));
		} catch (SQLException e) {
			// If the banner data cannot be read, the base class's banner setup is used instead.
			super.setupBanner();
		}
	}
}
