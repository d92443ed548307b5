/*
 * Runs one query against every content type the event config enables and shows the hits in an
 * expandable list, grouped by type. For each enabled type, onCreate builds a data loader and a
 * SearchSection holding a label, row layout and display flags. loadItems queries those loaders in
 * a fixed order and records only the groups that have hits in sections and sectionItems. showItems
 * builds its adapter from those two fields. The search box reports its editor actions through
 * UniversalSearchEditorActionListener, and onDestroy closes the loaders that onCreate opened.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.adapters.GroupedListAdapter2;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.appusers.search.AppUserSearch;
import com.velnevio.mydefaultpname.appusers.search.AppUserSearchBuilder;
import com.velnevio.mydefaultpname.attendees.AttendeeDao;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.query.AttendeeSearchBuilder;
import com.velnevio.mydefaultpname.banners.BannerRenderer;
import com.velnevio.mydefaultpname.banners.RotatingBannerRenderer;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.request.BoothRequestBuilder;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.image.ImageLoaderFactory;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.search.PosterSearch;
import com.velnevio.mydefaultpname.posters.search.PosterSearchBuilder;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerItem;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.mydefaultpname.posters.speakers.search.SpeakerSearch;
import com.velnevio.mydefaultpname.posters.speakers.query.PosterSpeakerQueryBuilder;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.search.PresentationSearchBuilder;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.base.PresenterLoaderBuilder;
import com.velnevio.mydefaultpname.presenters.base.PresenterSearch;
import com.velnevio.mydefaultpname.search.SearchSection;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoLoader;
import com.velnevio.mydefaultpname.whoswho.search.WhoSearchBuilder;
import com.velnevio.sbi2016.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UniversalSearchActivity extends BaseActivity2 {

	//////////////ADAPTER VARIABLES////////////////////////////
	List<SearchSection> sections;
	/**
	 * Maps each section in sections to its result list. Both are replaced on every non-empty query
	 * and then read by showItems.
	 */
	HashMap<SearchSection, List> sectionItems;
	ArrayAdapter adapter = null;


	//////////////LOADER VARIABLES////////////////////////////
	private BannerRenderer bannerHelper = null;
	/**
	 * Each loader stays null when the config disables its type, and onDestroy only closes it under
	 * that same config check.
	 */
	private PresentationDao presentationLoader = null;
	private PosterDao posterLoader = null;
	private BoothDao exhibitorLoader = null;
	private PosterSpeakerDao speakerLoader = null;
	private PresenterDao presenterLoader = null;
	private AppUserDao appUserLoader = null;
	private AttendeeDao attendeeLoader = null;
	private WhoLoader whosWhoLoader = null;

	/**
	 * Built in onCreate from the config's labels and used only there to fill the section titles.
	 */
	private LabelSet labels = null;

	private String speakersLabel = null;
	/**
	 * Fixed text, unlike the null labels below, which onCreate fills from the config.
	 */
	private String presentationsLabel = "Presentations";
	private String presentersLabel = null;
	private String exhibitorsLabel = null;
	private String postersLabel = null;
	private String appUsersLabel = "App Users";
	private String attendeesLabel = "Attendees";
	private String whosWhoLabel = null;

	/**
	 * A section stays null unless its type is enabled. Each is built with its own id from 1 to 8,
	 * a title, a row layout and a flag word.
	 */
	private SearchSection presentationSection = null;
	private SearchSection presenterSection = null;
	private SearchSection exhibitorSection = null;
	private SearchSection posterSection = null;
	private SearchSection speakerSection = null;
	private SearchSection appUserSection = null;
	private SearchSection attendeeSection = null;
	private SearchSection whosWhoSection = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		bannerHelper = new RotatingBannerRenderer();

		// Labels are fetched by fixed index from the configured set. The presenter, speaker and
		// who's-who titles get an s appended, so a label "Speaker" becomes "Speakers".
		labels = new LabelSet(getConfig().getLabels());

		presentersLabel = labels.getLabel(1) + "s";
		exhibitorsLabel = labels.getLabel(10);
		postersLabel = labels.getLabel(12);
		speakersLabel = labels.getLabel(2) + "s";
		whosWhoLabel = getConfig().getWhosWhoLabel() + "s";
		

		// the last argument of each section holds the row display flags
		if (getConfig().hasPresentations()) {
			presentationLoader = new PresentationDao(getApplicationContext(), getConference());
			presenterLoader = new PresenterDao(getApplicationContext(), getConference());
			// 0x400000 | 0x800000 gives 0xC00000. That value lacks bit 1024, so the XOR below sets
			// it, giving 0xC00400 when presentation numbers are on.
			int presentationOptions = 0x400000 | 0x800000;
			if (getConfig().hasPresentationNumbers()) {
				presentationOptions ^= 1024;
			}
			// Starts at 0, so the XOR below simply sets the bit when speaker photos are shown.
			int presenterOptions = 0;
			if (getConfig().showSpeakerPhotos()) {
				presenterOptions ^= 33554432;
			}
			presentationSection = new SearchSection(1,presentationsLabel, R.layout.universal_presentation_row, presentationOptions);
			presenterSection = new SearchSection(2,presentersLabel, R.layout.universal_presenter_row, presenterOptions);
		}

		if (getConfig().hasPosters()) {
			posterLoader = new PosterDao(getApplicationContext());
			speakerLoader = new PosterSpeakerDao(getApplicationContext(), getConference());
			// Posters and speakers always use the same fixed flag word, whatever the other config
			// settings.
			posterSection = new SearchSection(3,postersLabel, R.layout.universal_poster_row, 134217728);
			speakerSection = new SearchSection(4,speakersLabel, R.layout.universal_speaker_row, 134217728);
			
		}
		if (getConfig().hasExhibitors()) {
			exhibitorLoader = new BoothDao(getApplicationContext(), getConference());
			// Both XORs below start from 0 and touch different bits, so with booths shown and
			// logos hidden the flags are 1024 ^ 0x4000000 = 0x4000400.
			int exhibitorOptions = 0;
			if (getConfig().showExBooths()) {
				exhibitorOptions ^= 1024;
			}
			// This setting is read through the conference's config rather than through getConfig.
			if (getConference().getConfig().hideExLogos()) {
				exhibitorOptions ^= 0x4000000;
			}
			exhibitorSection = new SearchSection(5,exhibitorsLabel, R.layout.universal_exhibitor_row, exhibitorOptions);
		}
		if (getConfig().hasAppUsers()) {
			int appUserOptions = 0;
			// Only the exact string "1" turns the flag on. Any other value, null included, leaves
			// the flags at 0.
			if ("1".equals(getConfig().getAppUserImageFlag())) {
				appUserOptions ^= 33554432;
			}
			appUserSection = new SearchSection(6,appUsersLabel, R.layout.universal_app_user_row, appUserOptions);
			appUserLoader = new AppUserDao(getApplicationContext(), getConference());
		}
		if (getConfig().hasAttendees()) {
			attendeeLoader = new AttendeeDao(getApplicationContext());
			int attendeeOptions = 0;
			if (getConfig().showAttendeeOrg()) {
				attendeeOptions ^= 1073741824;
			}
			attendeeSection = new SearchSection(7,attendeesLabel, R.layout.universal_attendee_row, attendeeOptions);
		}
		if (getConfig().hasWhosWho()) {
			whosWhoLoader = new WhoLoader(getApplicationContext());
			// Who's who rows reuse the presenter row layout, with no flags.
			whosWhoSection = new SearchSection(8,whosWhoLabel, R.layout.universal_presenter_row, 0);
		}

		((EditText)findViewById(R.id.search_box)).setOnEditorActionListener(editorActionListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each close sits under the same config check that created the loader in onCreate. Loaders
		// for disabled types were never created, so they stay null.
		if (getConfig().hasPresentations()) {
			presentationLoader.close();
			presenterLoader.close();
		}
		if (getConfig().hasPosters()) {
			posterLoader.close();
			speakerLoader.close();
		}
		if (getConfig().hasExhibitors()) {
			exhibitorLoader.close();
		}
		if (getConfig().hasAppUsers()) {
			appUserLoader.close();
		}
		if (getConfig().hasAttendees()) {
			attendeeLoader.close();
		}
		if (getConfig().hasWhosWho()) {
			whosWhoLoader.close();
		}
	}

	/**
	 * Created when the activity is constructed; onCreate then attaches it to the search box.
	 */
	private TextView.OnEditorActionListener editorActionListener = new UniversalSearchEditorActionListener(this);

	/**
	 * Searches every enabled content type and collects the non-empty result groups.
	 * 
	 * @param s the search text
	 * @return the result groups, or null when the search text is empty
	 */
	@Override
	public final List loadItems(CharSequence s) {
		// Stays null when the text is empty. In that case sections and sectionItems are not
		// touched and keep the previous query's results.
		List resultList=null;
		if (StringUtils.isNotEmpty(s)) {
			String query = s.toString();

			resultList = new ArrayList();
			// A new list and map are made for each query, so groups from an earlier search never
			// carry into this one.
			sections = new ArrayList();
			sectionItems = new HashMap<SearchSection, List>();

			// Presentation Search
			if (getConfig().hasPresentations()) {
				// The order of the blocks below sets the order of the groups: presentations,
				// presenters, exhibitors, posters, speakers, app users, attendees, then who's who.
				List<PresentationData> presentations = new PresentationSearchBuilder()
				.setEventId(getConference().getEventId())
				.setQuery(query)
				.setLoader(presentationLoader)
				.build()
				.load();
				// A group is added to resultList, sections and sectionItems together, and only
				// when it has hits, so the three stay aligned. For example, 3 presentations and 0
				// presenters add just one group.
				if (presentations.size() > 0) {
					resultList.add(presentations);
					sections.add(presentationSection);
					sectionItems.put(presentationSection,presentations);
				}

				// presenter search
				PresenterLoaderBuilder presenterSearch = new PresenterLoaderBuilder()
				.setQuery(query)
				.setLoader(presenterLoader)
				.setEventId(getConference().getEventId());

				// Unlike the presentation search, presenters go through a PresenterSearch wrapped
				// around the configured builder rather than through build().
				PresenterSearch ps = new PresenterSearch(presenterSearch);
				List<PresenterData> presenters = ps.load();
				//search presenter list for items
				if (presenters.size() > 0) {
					resultList.add(presenters);
					sections.add(presenterSection);
					sectionItems.put(presenterSection,presenters);
				}

			}
			// Exhibitor Search
			if (getConfig().hasExhibitors()) {
				// For exhibitors the query is passed as a company name rather than through
				// setQuery.
				List<BoothData> boothSearchResults = new BoothRequestBuilder()
				.setEventId(getConference().getEventId())
				.setCompanyName(query)
				.setService(exhibitorLoader)
				.build()
				.load();

				if (boothSearchResults.size() > 0) {
					resultList.add(boothSearchResults);
					sections.add(exhibitorSection);
					sectionItems.put(exhibitorSection,boothSearchResults);
				}
			}
			// Poster Search
			if (getConfig().hasPosters()) {
				// poster search
				PosterSearchBuilder posterSearch = new PosterSearchBuilder()
				.setEventId(getConference().getEventId())
				.setQuery(query)
				.setLoader(posterLoader);

				// Posters and poster speakers are searched separately, and each list becomes its
				// own group only if it is non-empty.
				PosterSearch ps = new PosterSearch(posterSearch);
				List<PosterData> posters = ps.load();
				//search poster list for items
				if (posters.size() > 0) {
					resultList.add(posters);
					sections.add(posterSection);
					sectionItems.put(posterSection,posters);
					
				}

				// speaker search
				PosterSpeakerQueryBuilder speakerSearch = new PosterSpeakerQueryBuilder()
				.setEventId(getConference().getEventId())
				.setQuery(query)
				.setLoader(speakerLoader);

				SpeakerSearch speakSearch = new SpeakerSearch(speakerSearch);
				//search speaker list for items
				List<SpeakerItem> speakers = speakSearch.load();
				if (speakers.size() > 0) {
					resultList.add(speakers);
					sections.add(speakerSection);
					sectionItems.put(speakerSection,speakers);
				}

			}
			// AppUser Search
			if (getConfig().hasAppUsers()) {
				AppUserSearchBuilder appUserSearch = new AppUserSearchBuilder()
				.setQuery(query)
				.setEventId(getConference().getEventId())
				.setLoader(appUserLoader);

				// App users are loaded through an AppUserSearch wrapped around the builder, like
				// presenters, posters and speakers.
				AppUserSearch appUserSearchObject = new AppUserSearch(appUserSearch);

				List<AppUser> appUsers = appUserSearchObject.load();
				if (appUsers.size() > 0) {
					resultList.add(appUsers);
					sections.add(appUserSection);
					sectionItems.put(appUserSection,appUsers);
				}
			}
			// Attendee Search
			if (getConfig().hasAttendees()) {
				// Attendees and who's who use the builder's build().load() chain, like
				// presentations and exhibitors.
				List<AttendeeData> attendees = new AttendeeSearchBuilder()
				.setQuery(query)
				.setLoader(attendeeLoader)
				.setEventId(getConference().getEventId())
				.build()
				.load();

				if (attendees.size() > 0) {
					resultList.add(attendees);
					sections.add(attendeeSection);
					sectionItems.put(attendeeSection,attendees);
				}

			}
			// Who's Who Search
			if (getConfig().hasWhosWho()) {
				List<WhoData> who = new WhoSearchBuilder()
				.setQuery(query)
				.setEventId(getConference().getEventId())
				.setLoader(whosWhoLoader)
				.build()
				.load();

				if (who.size() > 0) {
					resultList.add(who);
					sections.add(whosWhoSection);
					sectionItems.put(whosWhoSection,who);

				}

			}

		}
		// Holds one list per group that has hits, or an empty list when nothing matched a
		// non-empty query.
		return resultList;
	}

	/**
	 * Shows the grouped search results and handles clicks on them.
	 * 
	 * @param list
	 */
	@Override
	public final void showItems(List list) {

		// The adapter is built from sections and sectionItems as left by the last loadItems call,
		// not from the list argument. Images are cached in memory and on disk, and each view is
		// reset before its image loads.
		GroupedListAdapter2 gAdapter = new GroupedListAdapter2(this, sections, sectionItems, ImageLoaderFactory.getLoader(0), getConference(), new ImageOptionsBuilder().cacheInMemory().cacheOnDisk(true).resetViewBeforeLoading().build());

		((ExpandableListView)getSearchListView()).setAdapter(gAdapter);
		((ExpandableListView)getSearchListView()).setOnChildClickListener(new UniversalSearchChildClickListener(UniversalSearchActivity.this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public final boolean hasBanner() {
		return true;
	}

	@Override
	public final boolean isSearchEnabled() {
		return true;
	}

	@Override
	public final boolean isLiveSearch() {
		return false;
	}

	@Override
	protected final void setupActionBar() {
		// The title is cleared here as well as being returned empty by getTitleText.
		actionBar = ActionBarFactory.create(16, getConference());
		actionBar.setTitle("");
	}

	@Override
	protected final CharSequence getTitleText() {
		return "";
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.universal_search;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected final void setupBanner() {
		// If the search banner throws SQLException, the base class banner setup is used instead,
		// and no click listener is set on the banner.
		try {
			bannerHelper.render((ImageView) findViewById(R.id.banner), getConference(), "Search", getResources().getConfiguration().orientation);
			((ImageView) findViewById(R.id.banner)).setOnClickListener(new UniversalSearchNavigationClickListener(this));
		} catch (SQLException e) {
			super.setupBanner();
		}
	}

	@Override
	protected final void showLoading() {
		// With query text, the loading indicator replaces both the list and the help text. With
		// empty text, only the help text is shown.
		if (StringUtils.isNotEmpty(searchQuery)) {
			findViewById(R.id.loading).setVisibility(View.VISIBLE);
			getSearchListView().setVisibility(View.GONE);
			findViewById(R.id.universalSearchHelpTV).setVisibility(View.GONE);
		}
		else {
			findViewById(R.id.loading).setVisibility(View.GONE);
			getSearchListView().setVisibility(View.GONE);
			findViewById(R.id.universalSearchHelpTV).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void showResults() {
		// Does nothing for empty text, so the help text shown by showLoading stays visible.
		if (StringUtils.isNotEmpty(searchQuery)) {
			findViewById(R.id.loading).setVisibility(View.GONE);
			getSearchListView().setVisibility(View.VISIBLE);
			findViewById(R.id.universalSearchHelpTV).setVisibility(View.GONE);
		}
	}

}
