package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.adapters.PresentationListAdapter;
import com.velnevio.mydefaultpname.adapters.PresentationSectionAdapter;
import com.velnevio.mydefaultpname.banners.BannerRenderer;
import com.velnevio.mydefaultpname.banners.RotatingBannerRenderer;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.listeners.SwipeDetector;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationResults;
import com.velnevio.mydefaultpname.utils.BoothOrderComparator;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PresentationSearchActivity extends BaseActivity2 {
	private boolean audioOnly = false; // Show "audio only" presentations
	ListAdapter listAdapter = null; // The adapter for the presentation list
	PresentationResults presentations = null; // The Presentations that match
												// the search
	boolean resultsLoaded = true; // Passed on to the list adapters

	int searchOption = 0; // Which presentation list to show

	int sortMode = 1; // Layout of the list; -1 shows a plain list without sections
	boolean showSchedule = true; // Show the schedule time of the event
	boolean showTimeSlots = true; // Show alarms/time slots
	boolean showSpeakers = true; // Show speaker information
	String date = null; // Filter by a particular date
	String courseName = null; // Filter by a particular course
	int numberMode = 0; // 1 if this app uses presentation numbers, 2 when browsing by number
	private BannerRenderer bannerLoader = null; // This app's banner loader
	private PresentationDao dataSource = null; // Used to access the presentation dao

	/**
	 * Load the common presentations data.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate because the base class may run the search and
		// build the action bar from searchOption, audioOnly and date during its own onCreate.
		dataSource = new PresentationDao(getApplicationContext(), getConference());
		bannerLoader = new RotatingBannerRenderer();
		searchOption = this.getIntent().getIntExtra("searchOption", 0);
		audioOnly = this.getIntent().getBooleanExtra("isAudio", false);
		date = this.getIntent().getStringExtra("date");
		super.onCreate(savedInstanceState);
	}

	/**
	 * Release the data source.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy(); // Call the superclass method first
		dataSource.close(); // Close the data source
	}

	/**
	 * Query the presentations matching the search text and the filters
	 * passed to the activity. Returns null if the query fails.
	 */
	@Override
	public final List loadItems(CharSequence searchString) {
		// 1. The session ID, if the list is showing a particular session
		String sessionID = getIntent().getStringExtra("sessionID");
		// 2. The course name (aka "track") if the list is filtered by a
		// particular course
		courseName = getIntent().getStringExtra("courseName");
		// 3. The track name
		String trackName = getIntent().getStringExtra("trackName");
		// 4. The presenter ID, used for the speaker search
		String presenterID = getIntent().getStringExtra("presenterID");

		// A map for the WHERE clause filter parameters
		HashMap<String, String> where = new HashMap<String, String>();

		// Check if this app uses presentation numbers
		if (EventScribeApplication.getConfig().hasPresentationNumbers()) {
			numberMode = 1;
		}

		// The filters below only ever add keys; a later put on the same key, such as scheduleCode
		// in cases 3 and 4, overrides the shared value set here.
		try {
			resultsLoaded = true;

			// Declare string for sql ORDER BY clause
			String orderBy = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
			
			// Only show audio visible presentations in Audio Mode
			if (audioOnly) {
				where.put("mp3Segments", "1");
			}
			if (bookmarkedOnly) {
				where.put("bookmarked", "1");
			}
			// Sort mode 3 is kept only when no track or course is given, since those set it back
			// to 1, and the default branch may then replace it with 1 or 2.
			if (StringUtils.isNotEmpty(date)) {
				where.put("presentationDate", date);
				sortMode = 3;
			}
			if (StringUtils.isNotEmpty(trackName)) {
				where.put("trackName", trackName);
				sortMode = 1;
			}
			if (StringUtils.isNotEmpty(courseName)) {
				where.put("courseName", courseName);
				sortMode = 1;
			}
			if (StringUtils.isNotEmpty(sessionID)) {
				where.put("sessionID", sessionID);
			}
			where.put("scheduleCode", "P");
			where.put("appClientID", getAccountDetails().getAppClientID());
			where.put("appEventID", getAccountDetails().getAppEventID());

			// Case 7 (track) and 11 (course) have no case of their own and fall to the default,
			// where a track or course name switches to time order with sections.
			switch (searchOption) {
			default: // All, track, course and any other list
				if (StringUtils.isNotEmpty(trackName) || StringUtils.isNotEmpty(courseName)) {
					orderBy = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
					sortMode = 1;

				} else {
					// Sort mode 2 groups the list alphabetically by title, which is why
					// showResults prepares the alphabetical list for it.
					orderBy = "PresentationTitleSorting COLLATE NOCASE";
					sortMode = 2;
				}
				presentations = dataSource.queryOrdered(orderBy, searchString, where);
				break;
			case 2: // offline
				presentations = dataSource.querySlidesDownloaded(searchString, where);
				break;
			case 3: // schedule at a glance
				where.put("scheduleCode", "G");
				showSchedule = false;
				showTimeSlots = false;
				showSpeakers = false;
				orderBy = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
				presentations = dataSource.queryOrdered(orderBy, searchString, where);
				break;
			// My Plan drops the schedule code filter so bookmarked items of every schedule code
			// are listed.
			case 4: // My Plan
				where.put("bookmarked", "1");
				where.remove("scheduleCode");

				// Sort by current time order
				orderBy = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";

				presentations = dataSource.queryOrdered(orderBy, searchString, where);

				break;
			case 5: // happening now
				orderBy = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
				presentations = dataSource.queryCurrent(orderBy, searchString, where);
				break;
			case 6: // notes
				presentations = dataSource.queryNoted(searchString, where);
				break;
			case 8: // speaker
				presentations = dataSource.queryBySpeaker(presenterID, searchString, where);
				break;
			case 9: // session
				orderBy = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
				presentations = dataSource.queryOrdered(orderBy, searchString, where);
				break;
			case 10: // day
				// With sessions shown, the day list is built from date and course directly and
				// ignores the where map, so the session and track filters do not apply here.
				if (getConfig().showSessions()) {
					presentations = dataSource.queryBySession(date, courseName, searchString,
							bookmarkedOnly, audioOnly, getConference());
					break;
				}
				// orderBy here is still the time-then-title default set above.
				presentations = dataSource.queryOrdered(orderBy, searchString, where);
				break;
			case 12:
				// Browsing by number uses number mode 2 and a plain list; the query order is then
				// replaced by the in-memory booth order.
				numberMode = 2;
				sortMode = -1;
				orderBy = "numberSorting, presentationNumber, PresentationTitleSorting COLLATE NOCASE";
				presentations = dataSource.queryNumbered(orderBy, searchString, where);
				// Sort by alphanumeric order
				Collections.sort(presentations, new BoothOrderComparator());
				break;
			}

		} catch (SQLException e) {
			// Returning null tells the caller the query failed; presentations keeps whatever the
			// last successful search left in it.
			onDatabaseError();
			return null;
		}

		return presentations;
	}

	/**
	 * Presentation list supports live search
	 */
	@Override
	public final boolean isSearchEnabled() {
		return true;
	}

	/**
	 * Show the results of the query in a list or a section list, depending on
	 * the sort mode.
	 */
	@Override
	public final void showItems(List searchResults) {
		// Check the sorting mode
		if (sortMode == -1) {
			// Configure the list view adapter-- Set the list to a simple list,
			// no sections
			listAdapter = new PresentationListAdapter(this,
					R.layout.presentation_search_list, presentations, dataSource, imageLoader,
					resultsLoaded, showSchedule, showTimeSlots, showSpeakers,
					numberMode, getConference(), new ImageOptionsBuilder().cacheInMemory()
							.cacheOnDisk(true).resetViewBeforeLoading().build());
		} else {
			if (sortMode == 2) {
				prepareAlphabeticalList();
			}

			listAdapter = new PresentationSectionAdapter(this,
					presentations, dataSource, imageLoader, resultsLoaded, showSchedule, sortMode,
					showTimeSlots, showSpeakers, numberMode, getConference());
		}

		setAdapter(listAdapter);

		ListView listView = getSearchListView();
		// The same detector is given to the touch and item click listeners so a click can tell
		// whether it ended a swipe.
		SwipeDetector swipetector = new SwipeDetector();
		listView.setOnTouchListener(swipetector);
		listView.setOnItemClickListener(new PresentationItemClickListener(this, swipetector));

		// The list may be shown while event data is still downloading, so it can be incomplete;
		// the toast warns the user of that.
		if (!getAccountDetails().isEventInfoDownloaded()) {
			Toast.makeText(
					PresentationSearchActivity.this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final boolean isBackEnabled() {
		return true;
	}

	@Override
	public final boolean isSwipeEnabled() {
		return true;
	}

	@Override
	public final boolean isListEnabled() {
		return true;
	}

	@Override
	protected final void setupBanner() {
		try {
			bannerLoader.render((ImageView) findViewById(R.id.banner), getConference(),
					"Presentations", getResources().getConfiguration().orientation);
			((ImageView) findViewById(R.id.banner))
					.setOnClickListener(new PresentationBannerClickListener(this));

		} catch (SQLException e) {
			// If the banner cannot be read from the database, the base class banner is shown
			// instead.
			super.setupBanner();
		}
	}

	/**
	 * When presentation is clicked...
	 */
	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		Presentation item = (Presentation) listAdapter.getItem(position);
		openPresentation(item);
	}

	// Items without an ID are sessions and open the session's presentation list
	private void openPresentation(Presentation item) {
		// An item without an ID is a session row; it opens list 9 filtered to that session,
		// carrying the date and the session title for the action bar.
		if (item.getId() == null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("sessionID", item.getSessionId());
			params.put("date", date);
			params.put("sessionName", item.getTitle());
			Navigator.openPresentationList(PresentationSearchActivity.this, 9, params, audioOnly);
		} else {
			Navigator.openPresentation(this, item.getId());
		}
	}
	
	@Override
	protected final void setupActionBar() {
		this.actionBar = ActionBarFactory.create(16, getConference());
		String titleText = "";
		ConfigInfo cI = EventScribeApplication.getConfig();
		if (StringUtils.isNotEmpty(date)) {
			// A trailing year such as ", 2016" is stripped from the date for a shorter title, so
			// "Monday, May 2, 2016" becomes "Monday, May 2".
			titleText = date.replaceFirst(", 20[1-9][0-9]$", "");
		} else {
			LabelSet labels = new LabelSet(cI.getLabels());
			// Options with no case leave the title empty; case 7 and case 9 may set it to null
			// when the extra is absent.
			switch (searchOption) {
			case 0: //All
				titleText = cI.getLabelPresentationTitles();
				break;
			case 2: //Offline
				titleText = labels.getLabel(23);
				break;
			case 3: //Schedule at Glance
				titleText = cI.getLabelScheduleAtAGlance();
				break;
			case 4: //My Plan
				titleText = cI.getLabelMyPlan();
				break;
			case 5: //Happening now
				titleText = StringUtils.defaultIfEmpty(labels
						.getLabel(36),
						"Happening Now");
				break;
			case 6: //Note
				titleText = labels.getLabel(21);
				break;
			case 7: //Track
				titleText = getIntent().getStringExtra("trackName");
				break;
			case 8: //Speaker
				titleText = cI.getLabelSearchBySpeaker();
				break;
			case 9: //Session
				titleText = getIntent().getStringExtra("sessionName");
				break;
			case 10: //Day
				if (StringUtils.isNotEmpty(getIntent().getStringExtra("sessionName"))) {
					titleText = getIntent().getStringExtra("sessionName");
				} else {
					titleText = cI.getLabelSearchByDay();
				}
				break;
			case 11: //Course
				if (StringUtils.isNotEmpty(getIntent().getStringExtra("courseName"))) {
					titleText = getIntent().getStringExtra("courseName");
				} else {
					titleText = cI.getLabelSearchByCourse();
				}
				break;
			case 12: //Number
				titleText = cI
						.getLabelBrowseByPresentationNumber();
				break;
			}
		}
		actionBar.setTitle(titleText);
	}

}
