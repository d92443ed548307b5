/*
 * Lists posters for one browse mode, chosen by the integer searchOption extra. loadItems reads the
 * filter extras, always scopes the query to the account's client and event, and picks a query, SQL
 * sort and sortMode for that mode; it stores the result in the posters field. showItems builds a
 * sectioned adapter when sortMode is not -1 and a flat list adapter otherwise. setupActionBar
 * takes its title from the first non-empty filter extra, falling back to a per-mode label.
 */
package com.velnevio.mydefaultpname.posters;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.adapters.PosterListAdapter;
import com.velnevio.mydefaultpname.adapters.PosterSectionAdapter;
import com.velnevio.mydefaultpname.banners.BannerRenderer;
import com.velnevio.mydefaultpname.banners.RotatingBannerRenderer;
import com.velnevio.mydefaultpname.query.PosterQueries;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.BoothOrderComparator;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Activity for browsing Poster-related data.
 */
@SuppressWarnings("unchecked")
public class PosterSearchActivity extends BaseListActivity {
	/**
	 * Key name used to pass the search option to this Activity.
	 */
	public static String searchOptionKey = "searchOption";
	public static String posterTrackKey = "posterTrack";
	public static String posterSessionKey = "posterSession";
	public static String posterDateKey = "posterDate";
	public static String topicKey = "topic";

	/**
	 * This holds whichever adapter showItems last installed; onItemClick reads rows from it.
	 */
	ListAdapter adapter = null;
	List<PosterData> posters = null;
	boolean sorted = true;
	int searchType = 0;
	/**
	 * The value -1 selects the flat list. loadItems sets it in most modes and leaves it unchanged
	 * in the others.
	 */
	int sortMode = -1;
	private PosterItemListener itemListener = null;
	boolean showLabels = true;
	boolean showTopics = true;
	boolean showDates = true;

	String dateFilter = null;
	String topicFilter = null;

	private BannerRenderer bannerHelper = null;
	private LabelSet labels = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		labels = new LabelSet(getConfig().getLabels());
		bannerHelper = new RotatingBannerRenderer();
		// A missing extra gives 0, which runs the default title-sorted query and shows the generic
		// poster title.
		searchType = getIntent().getIntExtra(searchOptionKey, 0);
		super.onCreate(savedInstanceState);
		this.itemListener = new PosterItemListener(this);
	}

	/**
	 * Sends the user to the detailed information page about the item selected.
	 */
	@Override
	public void onItemClick(AdapterView<?> clickedParent, View clickedView,
			int position, long id) {
		// The row is opened in the poster display screen through Navigator.openPoster.
		PosterData poster = (PosterData) this.adapter.getItem(position);
		Navigator.openPoster(this, poster);
	}

	/**
	 * Queries the posters matching the current search option and constraint.
	 * 
	 * @return The matching posters, or null if the query failed.
	 */
	@Override
	public final List loadItems(CharSequence constraint) {
		// Both filters are read again from the intent on every load, so they always match the
		// launching intent.
		dateFilter = getIntent().getStringExtra(posterDateKey);
		topicFilter = getIntent().getStringExtra(topicKey);
		String posterSort = getConfig().getPosterSort();
		try {
			// This is the default SQL order: title, ignoring case. Branches that break out of the
			// switch keep or replace it before the shared query at the end.
			String sort = "posterTitleSorting COLLATE NOCASE";
			HashMap<String, String> restrictions = new HashMap<String, String>();
			if (bookmarkedOnly) {
				restrictions.put("bookmarked", "1");
			}
			// Every mode is limited to the account's client and event.
			restrictions.put("appClientID", getAccountDetails().getAppClientID());
			restrictions.put("appEventID", getAccountDetails().getAppEventID());

			if (topicFilter != null) {
				restrictions.put("topic", topicFilter);
			}

			// A case either returns its own result or breaks to the shared query below. For
			// example, searchOption 8 adds the session restriction, sets sortMode 2 and falls
			// through to a title-sorted search.
			switch (this.searchType) {
			case 1:
				sortMode = 2;
				break;
			case 2:
				// by poster number
				posters = PosterQueries.searchPosters(databaseHelper,
						null, constraint, restrictions);
				// Number mode queries with a null sort and orders the list in memory with
				// BoothOrderComparator; it always uses sortMode 6.
				Collections.sort(posters, new BoothOrderComparator());
				sortMode = 6;
				return posters;
			case 3:
				// by track
				String posterTrack = getIntent().getStringExtra(posterTrackKey);
				restrictions.put("posterTrack", posterTrack);
				sortMode = 3;
				// When the poster sort setting is "Number", this mode and modes 5 and 11 drop the
				// SQL sort and order by booth in memory instead.
				if ("Number".equals(posterSort)) {
					posters = PosterQueries.searchPosters(databaseHelper,
							null, constraint, restrictions);
					Collections.sort(posters, new BoothOrderComparator());
					return posters;
				}
				break;
			case 4:
				// by presenter
				sortMode = 4;
				sort = "posterPresenterLastname, posterPresenterFirstName, posterTitleSorting COLLATE NOCASE";
				posters = PosterQueries.searchPostersByPresenter(databaseHelper, sort,
					constraint, restrictions);
				return posters;
			case 5:
				// bookmarked
				sortMode = 2;
				// If bookmarkedOnly already added this key, the put simply overwrites the same
				// value.
				restrictions.put("bookmarked", "1");
				if ("Number".equals(posterSort)) {
					sortMode = 6;
					posters = PosterQueries.searchPosters(databaseHelper,
							null, constraint, restrictions);
					Collections.sort(posters, new BoothOrderComparator());
					return posters;
				}
				break;
			case 6:
				// downloaded
				posters = PosterQueries.getDownloadedPosters(databaseHelper, getAccountDetails(), constraint,
					restrictions);
				return posters;
			case 7:
				// by day
				restrictions.put("posterDate", dateFilter);
				// Without poster times, sortMode keeps its previous value (-1 on the first load),
				// so the flat list adapter is used.
				if (getConfig().showPosterTimes()) {
					sortMode = 1;
				}
				posters = PosterQueries.searchPosters(databaseHelper,
						sort, constraint, restrictions);
				// Here the SQL title sort runs first, and Number mode then re-sorts the result in
				// memory.
				if ("Number".equals(posterSort)) {
					Collections.sort(posters, new BoothOrderComparator());
				}
				return posters;
			case 8:
				// by session
				String posterSessionName = getIntent().getStringExtra(
						posterSessionKey);
				restrictions.put("posterSessionName", posterSessionName);
				sortMode = 2;
				break;
			case 9:
				// currently on
				posters = PosterQueries.searchCurrentPosters(databaseHelper,
						sort, constraint, restrictions);
				if ("Number".equals(posterSort)) {
					Collections.sort(posters, new BoothOrderComparator());
				}
				return posters;
			case 11:
				// by date and start time
				restrictions.put("posterDate", dateFilter);
				sortMode = 5;
				// Posters are ordered by start time, with the case-insensitive title as the
				// tie-breaker.
				sort = "posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE";
				if ("Number".equals(posterSort)) {
					posters = PosterQueries.searchPosters(databaseHelper,
							null, constraint, restrictions);
					Collections.sort(posters, new BoothOrderComparator());
					return posters;
				}
				break;
			// Modes 0 and 10, and any unknown value, use the default query and leave sortMode
			// unchanged.
			default:
			}
			posters = PosterQueries.searchPosters(databaseHelper,
					sort, constraint, restrictions);
			return posters;
		} catch (SQLException e) {
			// On a database error, onDatabaseError is called and null is returned; the posters
			// field keeps its last value.
			onDatabaseError();
		}

		return null;
	}

	/**
	 * Puts a poster adapter in place containing the result from
	 * {@link #loadItems(CharSequence)}
	 */
	@Override
	public final void showItems(List posters) {
		if (sortMode != -1) {
			// Only section modes 2 and 6 get the section index, and the section adapter also
			// receives sortMode to group rows.
			if (sortMode == 2 || sortMode == 6) {
				showSectionIndex();
			}
			// Both adapters are given the posters field that loadItems stored, not the list passed
			// in.
			this.adapter = new PosterSectionAdapter(this,
					this.posters, itemListener, imageLoader,
					sorted, showLabels, sortMode, showDates, getConference());
		} else {
			this.adapter = new PosterListAdapter(this,
					this.posters, itemListener, imageLoader,
					sorted, showLabels, showDates, true, getConference());
		}
		getItemListView().setDividerHeight(0);
		setItemAdapter(adapter);
		// The toast is shown on every showItems call until the account reports that posters have
		// finished downloading.
		if (!getAccountDetails().isPostersDownloaded()) {
			Toast
					.makeText(
							this,
							"Event Information is still being downloaded.  Please be patient.",
							Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean isFilterable() {
		return true;
	}

	@Override
	public final boolean hasFilterOption() {
		return true;
	}

	public final boolean hasSortOption() {
		return true;
	}
	
	@Override
	protected final void setupBanner() {
		try {
			// The banner is rendered for the "Posters" area in the current orientation. On
			// SQLException, the base class banner is used instead.
			bannerHelper.render((ImageView) findViewById(R.id.banner), getConference(),
					"Posters", getResources().getConfiguration().orientation);
			((ImageView) findViewById(R.id.banner))
					.setOnClickListener(new PosterBannerClickListener(this));
		} catch (SQLException e) {
			super.setupBanner();
		}

	}

	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(16, getConference());
		String actionBarTitle = "";
		// The extras take priority over the mode. A posterDate of "Tuesday" shows "Tuesday" even
		// in mode 7, and only when the date, topic and track extras are all empty does the mode's
		// label apply.
		if (StringUtils.isNotEmpty(getIntent().getStringExtra(posterDateKey))) {
			actionBarTitle = getIntent().getStringExtra(posterDateKey);
		} else if (StringUtils.isNotEmpty(getIntent().getStringExtra(topicKey))) {
			actionBarTitle = getIntent().getStringExtra(topicKey);
		} else if (StringUtils.isNotEmpty(getIntent().getStringExtra(posterTrackKey))) {
			actionBarTitle = getIntent().getStringExtra(posterTrackKey);
		} else {
			switch(searchType) {
				case 0:
					actionBarTitle = getConfig().getLabelPosterTitle();
					break;
				case 1:
					actionBarTitle = getConfig().getLabelPosterTitle();
					break;
				case 2:
					actionBarTitle = getConfig().getLabelBrowseByPosterNumber();
					break;
				case 3:
					if (StringUtils.isNotEmpty(getIntent().getStringExtra(posterTrackKey))) {
						actionBarTitle = getIntent().getStringExtra(posterTrackKey);
					} else {
						actionBarTitle = getConfig().getLabelPosterTrack();
					}
					break;
				case 4:
					actionBarTitle = labels.getLabel(17);
					break;
				case 5:
					actionBarTitle = getConfig().getLabelPosterBookmarked();
					break;
				case 6:
					actionBarTitle = getConfig().getLabelPosterDwonloaded();
					break;
				case 7:
					actionBarTitle = getConfig().getLabelBrowseByPosterDay();
					break;
				case 8:
					actionBarTitle = getConfig().getLabelBrowseByPosterSession();
					break;
				case 9:
					actionBarTitle = labels.getLabel(33);
					break;
				case 10:
					actionBarTitle = labels.getLabel(34);
					break;
				case 11:
					actionBarTitle = labels.getLabel(35);
					break;
				// Unknown modes keep the empty title.
				default:
			}
		}
		actionBar.setTitle(actionBarTitle);
	}
	
	protected final boolean showsHeader() {
		return true;
	}
	
}
