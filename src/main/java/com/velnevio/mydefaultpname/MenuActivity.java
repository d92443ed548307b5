/*
 * Shows one of several text menus for an event app, picked by the integer "menuId" intent extra,
 * and sends taps on to other screens through Navigator. onCreate reads label strings from the
 * configuration and the menu id, and picks a banner category before calling the base onCreate;
 * setupActionBar and setupBanner then read these fields to set the title, the row layout and the
 * banner. Each onResume resets entryValues and refreshes the list. loadItems fills the shared
 * entries list from configuration flags or database queries, and showItems binds it to an adapter.
 * onItemClick maps the tapped row back to a screen by comparing its text with the same labels or,
 * for menus 13 and 18, by reading entryValues at the row's position.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.banners.BannerRenderer;
import com.velnevio.mydefaultpname.banners.RotatingBannerRenderer;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.data.dao.DaoFactory;
import com.velnevio.mydefaultpname.query.PosterQueries;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.utils.DataType;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuActivity extends BaseActivity2 {

	/**
	 * Label of the attendees row in menu 1; onItemClick compares the tapped text against it.
	 */
	public String attendeesLabel  = null;
	/**
	 * Chooses the menu's entries, title, banner category and click routing. Read from the intent
	 * in onCreate; 0 when the extra is absent, which matches no list case and gives an empty
	 * title.
	 */
	private int menuId = 0;
	
	private String speakerBiosLabel = null;
	private String posterPresentersLabel = null;
	private String appUsersLabel  = null;
	private String happeningNowLabel = null;
	private String postersLabel = null;
	private String presentationsWithNotesLabel = null;
	private String notesSearchLabel = null;
	
	/**
	 * Fixed text that the menu 4 and default click branches compare against; it does not come from
	 * configuration.
	 */
	private final String qrScanPresentationLabel = "QR Scan Presentation";
	
	private String boothsLabel = null;
	private String speakersLabel = null;
	private String sponsorsLabel = null;
	/**
	 * Fixed row text for menu 5, shown only when a phone expo map link is configured.
	 */
	private final String exhibitFloorplanLabel = "Exhibit Floorplan";
	private String posterHappeningNowLabel;
	private String topicsLabel;
	private String dateTimeLabel;
	
	/**
	 * Built anew in each showItems call; onItemClick reads the tapped text from it, so row
	 * positions follow the list last passed to showItems.
	 */
	private ArrayAdapter adapter = null;
	/**
	 * Shared list that loadItems clears and refills on every load and then returns, so the adapter
	 * and this field hold the same rows.
	 */
	private List<String> entries = new ArrayList<String>();
	/**
	 * Raw values kept beside the rows for menus 13 and 18 only; entry i of this list belongs to
	 * row i.
	 */
	private ArrayList<String> entryValues = new ArrayList<String>();
	
	private LabelSet labels = null;
	
	private BannerRenderer bannerController = null;
	/**
	 * Banner category picked from menuId in onCreate; it stays null for menus with no case, and
	 * setupBanner then uses the base banner.
	 */
	private String category = null;
	/**
	 * Opened in onCreate and closed in onDestroy; menus 9, 10 and 13 read track, course and date
	 * data through it.
	 */
	private PresentationDao presentationManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fields below are set before super.onCreate because setupActionBar and setupBanner
		// read labels, menuId and category; if the base class calls those during its own onCreate,
		// moving these steps after it would leave the fields null.
		presentationManager = new PresentationDao(getApplicationContext(), getConference());
		labels  = new LabelSet(getConfig().getLabels());
		speakerBiosLabel  = labels.getLabel(3);
		attendeesLabel    = labels.getLabel(16);
		appUsersLabel     = labels.getLabel(5);
		postersLabel      = labels.getLabel(4);
		// Falls back to the string resource when label 21 is empty, so menu 4 always has a notes
		// row with some text.
		presentationsWithNotesLabel = StringUtils.isNotEmpty(labels.getLabel(21)) ? labels.getLabel(21) : getString(R.string.presentations_with_notes);
		notesSearchLabel = labels.getLabel(23);
		boothsLabel = labels.getLabel(7);
		speakersLabel = labels.getLabel(8);
		sponsorsLabel = labels.getLabel(9);
		posterPresentersLabel = labels.getLabel(17);
		posterHappeningNowLabel = labels.getLabel(33);
		topicsLabel = labels.getLabel(34);
		dateTimeLabel = labels.getLabel(35);
		// An empty label 36 gives the fixed text "Happening Now", which menu 2 shows and matches
		// on click.
		happeningNowLabel = StringUtils.defaultIfEmpty(labels.getLabel(36), "Happening Now");
		
		menuId = getIntent().getIntExtra("menuId", 0);
		
		bannerController = new RotatingBannerRenderer();
		// Cases with no break fall through, so menus 2, 4, 9, 10 and 13 share "Presentations" and
		// 3, 11, 12, 18, 20 and 21 share "Posters". For example menu 9 falls to case 13 and gets
		// "Presentations".
		switch (menuId) {
		
			case 1: category = "People"; break;
			
			case 2:
				
			case 4:
				
			case 9:
				
			case 10:
								
			 case 13:
				category = "Presentations"; break;
			 case 3:
			 case 11:
			 case 12:
			 case 18:
			 case 20:
			 case 21:
			 category = "Posters"; break;
		}
		
		super.onCreate(savedInstanceState);
		
	// The booth menu warns when exhibitor data has not finished downloading, since its list comes
	// from booth records that may not be there yet.
	if(menuId == 6 && !getAccountDetails().isExhibitorsDownloaded()) {
		Toast.makeText(MenuActivity.this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
	}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed after super.onDestroy, so the base teardown runs while the connection is still
		// open.
		presentationManager.close();
	}
		
	@Override
	protected final void setupBanner()  {
		// Menus with no category use the base banner; a banner query that fails with SQLException
		// falls back the same way.
		if (category == null) {
			super.setupBanner();
		} else {
			try {
				// The orientation is passed so the renderer can choose a banner for portrait or
				// landscape; the listener is set only when rendering succeeds.
				bannerController.render((ImageView) this.findViewById(R.id.banner), getConference(), this.category, getResources().getConfiguration().orientation);
				((ImageView) this.findViewById(R.id.banner)).setOnClickListener(new MenuBannerClickListener(this));
			} catch (SQLException e) {
				super.setupBanner();
			}
		}
	}
	
	@Override
	public void onResume() {
		// This list is rebuilt on each resume before the list is loaded again. filterEntries clears
		// entries but only ever appends here, so a fresh list keeps index i of entryValues paired
		// with row i for menus 13 and 18.
		entryValues = new ArrayList<String>();
		super.onResume();
		// Reloads with the current search text each time the activity comes back to the front.
		refreshList(searchQuery);
	}
	
	@Override
	public final boolean isSearchEnabled() {
		return true;
	}
	
	private void loadPosterDates()
	throws SQLException {
		// Each poster date becomes one row; menus 12 and 21 both use this list and differ only in
		// the search mode their clicks open.
		for(PosterData posterData : PosterQueries.getPosterDates(databaseHelper, getConference())) {
			entries.add(posterData.getPosterDate());
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final List loadItems(final CharSequence filter) {
		
		// Cleared first so repeated loads do not stack rows; entryValues is not cleared here and
		// is reset only in onResume.
		entries.clear();
		
		try {

		switch (menuId) {
			case 1:
				// People rows appear only when their flag and data are present; onItemClick checks
				// the same flags again before it opens a screen.
				if(getConfig().showSpeakerBios() && getConfig().hasPresentations()) {
				entries.add(speakerBiosLabel);
				}
				if(getConfig().showPosterPresenters() && getConfig().hasPosters()) {
				entries.add(postersLabel);
				}
				if(getConfig().hasAppUsers()) {
				entries.add(appUsersLabel);
				}
				if(getConfig().hasAttendees()) {
					entries.add(attendeesLabel);
					}
				if(StringUtils.isTrue(getConfig().getWhosWhoMode())) {
					entries.add(getConfig().getWhosWhoLabel());
				}
				break;

			case 2:
				if (getConfig().showHappeningNow()) {
					entries.add(happeningNowLabel);
				}
				if (getConfig().showAAGlance()) {
					entries.add(getConfig().getLabelScheduleAtAGlance());
				}
				// The presentation section and My Plan rows are always shown; Happening Now and At
				// a Glance depend on flags.
				entries.add(getConfig().getLabelPresentationSection());
				entries.add(getConfig().getLabelMyPlan());
				break;
			case 3:
				if(getConfig().showBrowsebyDateTime()) {
				entries.add(dateTimeLabel);
				}
				if(getConfig().showBrowseByPosterDay()) {
				entries.add(getConfig().getLabelBrowseByPosterDay());
				}
				if(getConfig().showPosterTracks()) {
				entries.add(getConfig().getLabelPosterTrack());
				}
				if(getConfig().showBrowsebyTopic()) {
				entries.add(topicsLabel);
				}
				if(getConfig().showBrowseByPosterNumber()) {
				entries.add(getConfig().getLabelBrowseByPosterNumber());
				}
				// Poster title is the only poster browse row with no flag; the downloaded row
				// needs both its flag and poster images turned on.
				entries.add(getConfig().getLabelPosterTitle());
				if(getConfig().showPosterPresenters()) {
					entries.add(posterPresentersLabel);
				}
				if(getConfig().showPosterFavs()) {
				entries.add(getConfig().getLabelPosterBookmarked());
				}
				if(getConfig().showDownloadedPosters() && StringUtils.isTrue(getConfig().getShowPosterImages())) {
				entries.add(getConfig().getLabelPosterDwonloaded());
				}
				if(StringUtils.isTrue(getConfig().getShowPosterSessions())) {
					entries.add(getConfig().getLabelBrowseByPosterSession());
				}
				if(getConfig().showPosterHN()) {
				entries.add(posterHappeningNowLabel);
				}
				break;
			case 16:
				entries.add(getConfig().getLabelPresentationSection());
				break;
				
				case 14:
					if(!StringUtils.isEmpty(getConfig().getLabelTwitter())) {
						entries.add(getConfig().getLabelTwitter());
					}
					// Instagram and LinkedIn rows need both a URL and a non-empty label, because
					// the click handler matches on the label and opens that URL.
					if(StringUtils.isNotEmpty(getConfig().getLinkedInURL()) && StringUtils.isNotEmpty(labels.getLabel(14))) {
						entries.add(labels.getLabel(14));
					}
					if(!StringUtils.isEmpty(getConfig().getLabelFacebook())) {
						entries.add(getConfig().getLabelFacebook());
					}
					if(!getConfig().suppressCamera()) {
						// An empty photo label falls back to the photos string resource;
						// onItemClick accepts either text for this row.
						String photos = StringUtils.isNotEmpty(getConfig().getLabelPhoto()) ? getConfig().getLabelPhoto() : getString(R.string.photos);
						entries.add(photos);
					}
					if(StringUtils.isNotEmpty(getConfig().getInstagramURL()) && StringUtils.isNotEmpty(labels.getLabel(20))) {
						entries.add(labels.getLabel(20));
					}
					break;
				case 4:
					entries.add(getConfig().getLabelSearchByDay());
					if (getConfig().showCourses()) {
						entries.add(getConfig().getLabelSearchByCourse());
					}
					if (getConfig().showTracks()) {
					entries.add(getConfig().getLabelSearchByTrack());
					}
					entries.add(getConfig().getLabelPresentationTitles());
					if(getConfig().showBrowseByPresentationNumber()) {
					entries.add(getConfig().getLabelBrowseByPresentationNumber());
					}
					entries.add(getConfig().getLabelSearchBySpeaker());
					if (getConfig().showThumbsPage()) {
						entries.add("Presentation Thumbnails");
					}
					entries.add(presentationsWithNotesLabel);
					if(StringUtils.isNotEmpty(notesSearchLabel)) {
						entries.add(notesSearchLabel);
					}
				break;
				case 5:
					entries.add(boothsLabel);
					entries.add(speakersLabel);
					entries.add(sponsorsLabel);
					// The floorplan row is added only when an expo map URL exists and the
					// showExhibitorMap resource is false.
					if(StringUtils.isNotEmpty(getConfig().getPhoneExpoMap()) && !getResources().getBoolean(R.bool.showExhibitorMap)) {
						entries.add(exhibitFloorplanLabel);
					}
					break;	
				case 6:	// booth categories of the current event
					BoothDao boothDAO = (BoothDao) DaoFactory.create(DataType.BOOTH, getConference());
					QueryParams params = new QueryParams();
					params.equalTo("appEventID", getConference().getEventId());
					for (String category : boothDAO.searchKeywords(params, null)) {
						entries.add(category);
					}
					boothDAO.close();
					break;
				case 9:
					// One row per track name in the order the query returns them.
					for (Iterator iterator = presentationManager.queryTrackNames().iterator(); iterator.hasNext();) {
						Presentation presentationData = (Presentation) iterator.next();
						entries.add(presentationData.getTrack());
					}
					break;
				case 10:
					for (Iterator iterator = presentationManager.queryCourseNames().iterator(); iterator.hasNext();) {
						Presentation presentationData = (Presentation) iterator.next();
						// Courses whose names are blank or only spaces are skipped, so no empty
						// rows appear.
						if(!presentationData.getCourseName().trim().equals("")) {
						entries.add(presentationData.getCourseName());
						}
					}
					break;
				case 11:
					for(PosterData posterData : PosterQueries.getPosterTracks(databaseHelper, getConference())) {
						entries.add(posterData.getPosterTrack());
					}
					break;
				case 20:
					for(PosterData posterData : PosterQueries.getPosterTopics(databaseHelper, getConference())) {
						// Only the &#39; entity is turned back into an apostrophe. Other HTML
						// entities in topic names are shown as they are.
						entries.add(posterData.getTopic().replace("&#39;", "'"));
					}
					break;
				case 18:
					for(PosterData posterData : PosterQueries.getPosterSessionNames(databaseHelper, getConference())) {
						entries.add(posterData.getPosterSessionName());
						// The session name goes into both lists; onItemClick reads the value list
						// by position and opens the "All Posters" value as a full poster list.
						entryValues.add(posterData.getPosterSessionName());
					}
					break;
				case 21:
					loadPosterDates();
					break;
				case 12:
					loadPosterDates();
					break;
				case 13:
					
					// Rows are made unique by display date while entryValues keeps the raw date of
					// the first presentation with that display date. Two presentations shown as
					// the same day give one row, and a click searches by the first one's raw date.
					for (Iterator iterator = presentationManager.queryDateTimes().iterator(); iterator.hasNext();) {
						Presentation presentationData = (Presentation) iterator.next();
						if (!entries.contains(presentationData.getDisplayDate())) {
							entries.add(presentationData.getDisplayDate());
							entryValues.add(presentationData.getDate());
						}
					}

					// Event info is still downloading: notify the user on the UI thread.
					if(!getAccountDetails().isEventInfoDownloaded()) {
						this.runOnUiThread(new EventInfoDownloadingRunnable(this));
					}
					break;
		}
		} catch (SQLException e) {
			// Any SQLException ends the load; the rows added before the error are still returned
			// and shown.
			onDatabaseError();
		}
		return entries;
	}
	
	
	@Override
	public final void showItems(final List list) {
		
		// rowLayout may have been changed by setupActionBar for menus 11 and 20, so those menus
		// use the poster track row layout.
		adapter = new ArrayAdapter<String>(this, rowLayout, R.id.list_content, list);

		setAdapter(adapter);

	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, 
		final View view, final int position, final long id) {

		// Most menus route by comparing this text with labels, so if two rows have the same text
		// the first matching branch wins.
		String itemData = (String) adapter.getItem(position);
		
		switch (menuId) {
			case 1:
				if (speakerBiosLabel.equals(itemData) && getConfig().showSpeakerBios()) {
					Navigator.openSpeakerBios(this);
				} else if (postersLabel.equals(itemData) && getConfig().showPosterPresenters()) {
					Navigator.openPosterPresenters(this);
				}
				else if (attendeesLabel.equals(itemData) && getConfig().hasAttendees()) {	
					Navigator.openAttendees(this);	
				}
				else if (appUsersLabel.equals(itemData) && getConfig().hasAppUsers()) {
					Navigator.openAppUsers(this);
				}
				else if(itemData.equals(getConfig().getWhosWhoLabel()) && getConfig().hasWhosWho()) {
					Navigator.openWhosWho(this);
				}
				break;
			
			case 2:
				if (getConfig().getLabelPresentationSection().equals(itemData)) {
					// The presentation section opens menu 4 with false as its last argument; menu
					// 16 opens the same menu with true.
					Navigator.openMenu(this, 4, false);
				} else if (getConfig().getLabelScheduleAtAGlance().equals(itemData)) {
					Navigator.openPresentationSearch(this, 3, null, null);
				} else if (getConfig().getLabelMyPlan().equals(itemData)) {
					Navigator.openPresentationSearch(this, 4, null, null);
				} else if(happeningNowLabel.equals(itemData)) {
					Navigator.openPresentationSearch(this, 5, null, null);
				}
				break;
				case 3:
					if(itemData.equals(getConfig().getLabelPosterTitle())) {
						Navigator.openPosterSearch(this, 1, null, null);
					}
					else if(itemData.equals(getConfig().getLabelBrowseByPosterDay())) {
						Navigator.openMenu(this, 12, false);
					}
					else if(itemData.equals(getConfig().getLabelBrowseByPosterNumber())) {
						Navigator.openPosterSearch(this, 2, null, null);
					}
					else if(itemData.equals(getConfig().getLabelBrowseByPosterSession())) {
						Navigator.openMenu(this, 18, false);
					}
					else if(itemData.equals(getConfig().getLabelPosterTrack())) {
						Navigator.openMenu(this, 11, false);
					}
					else if(itemData.equals(posterPresentersLabel)) {
						Navigator.openPosterSearch(this, 4, null, null);
					}
					else if(itemData.equals(getConfig().getLabelPosterBookmarked())) {
						Navigator.openPosterSearch(this, 5, null, null);
					}
					else if(itemData.equals(getConfig().getLabelPosterDwonloaded())) {
						Navigator.openPosterSearch(this, 6, null, null);
					}
					else if(itemData.equals(posterHappeningNowLabel)) {
						Navigator.openPosterSearch(this, 9, null, null);
					}
					else if(itemData.equals(topicsLabel)) {
						Navigator.openMenu(this, 20, false);
					}
					else if(itemData.equals(dateTimeLabel)) {
						Navigator.openMenu(this, 21, false);
					}
					break;
				case 16:
					if (getConfig().getLabelPresentationSection().equals(itemData)) {
						Navigator.openMenu(this, 4, true);
					}
					break;
				case 9:
					Navigator.openPresentationSearch(this, 7, "trackName", itemData);
					break;
				case 5:
					if (boothsLabel.equals(itemData)) {
						Navigator.openMenu(this, 6, false);
					} else if (speakersLabel.equals(itemData)) {
						Navigator.openExhibitorSearch(this, 2, null);
					} else if (sponsorsLabel.equals(itemData)) {
						Navigator.openExhibitorSearch(this, 1, null);
					} else if (exhibitFloorplanLabel.equals(itemData)) {
						Navigator.openUrl(this, getConfig().getPhoneExpoMap());
					}
					break;
				case 6:
					Navigator.openExhibitorSearch(this, 2, itemData);
					break;
				case 4:
					if (getConfig().getLabelSearchByDay().equals(itemData)) {
						if (getConfig().showSessions()) {
							Navigator.openSessions(this);
						} else {
							// When sessions are turned off, browsing by day opens menu 13; the
							// isAudio extra is passed on, as in the other menu 4 branches.
							Navigator.openMenu(this, 13, getIntent().getBooleanExtra("isAudio", false));
						}
					} else if (getConfig().getLabelPresentationTitles().equals(itemData)) {
						Navigator.openPresentationSearch(this, 0, null, null);
					} else if (itemData.equals(getConfig().getLabelSearchByCourse())) {
						Navigator.openMenu(this, 10, getIntent().getBooleanExtra("isAudio", false));
					} else if (getConfig().getLabelBrowseByPresentationNumber().equals(itemData)) {
						Navigator.openPresentationList(this, 12, getIntent().getBooleanExtra("isAudio", false));
					} else if (getConfig().getLabelSearchBySpeaker().equals(itemData)) {
						Navigator.openSpeakerSearch(this);
					} else if (getConfig().getLabelSearchByTrack().equals(itemData)) {
						Navigator.openMenu(this, 9, getIntent().getBooleanExtra("isAudio", false));
					} else if("Presentation Thumbnails".equals(itemData)) {
						Navigator.openPresentationThumbnails(this);
					} else if(presentationsWithNotesLabel.equals(itemData)) {
						Navigator.openPresentationList(this, 6, getIntent().getBooleanExtra("isAudio", false));
					} else if(notesSearchLabel.equals(itemData)) {
						Navigator.openPresentationList(this, 2, getIntent().getBooleanExtra("isAudio", false));
					} else if (qrScanPresentationLabel.equals(itemData)) {
						Navigator.openQrScanner(this);
					}
					break;
				
				
					case 14:
						if(getConfig().getLabelFacebook().equals(itemData)) {
							Navigator.openUrl(this, getConfig().getFacebookURL());
						}
						else if(getConfig().getLabelTwitter().equals(itemData)) {	
								Navigator.openUrl(this, getConfig().getTwitterURL());
							}
						else if(getConfig().getLabelPhoto().equals(itemData) || getString(R.string.photos).equals(itemData)) {
							Navigator.openPhotos(this);
						}
						else if(labels.getLabel(20).equals(itemData)) {
							Navigator.openUrl(getApplicationContext(), getConfig().getInstagramURL());
						}
						else if (labels.getLabel(14).equals(itemData)) {
							Navigator.openUrl(getApplicationContext(), getConfig().getLinkedInURL());
						}
						break;

				case 13:
					// The date menu searches by the raw date kept at the same position, not by the
					// display text shown in the row.
					Navigator.openPresentationSearch(this, 10, "date", entryValues.get(position));
					break;
				case 20:
					Navigator.openPosterSearch(this, 10, PosterSearchActivity.topicKey, itemData);
					break;
				case 11:
					Navigator.openPosterSearch(this, 3, PosterSearchActivity.posterTrackKey, itemData);
					break;
				case 18:
					// The "All Posters" value opens the poster number search instead of a search
					// for a session with that name.
					if(entryValues.get(position).equals("All Posters")) {
						Navigator.openPosterSearch(this, 2, null, null);
					}
					else {
					Navigator.openPosterSearch(this, 8, PosterSearchActivity.posterSessionKey, entryValues.get(position));
					}
					break;
				
				case 21:
					// Menus 21 and 12 pass the same date key but open different poster search
					// modes, 11 and 7.
					Navigator.openPosterSearch(this, 11, PosterSearchActivity.posterDateKey, itemData);
					break;
				case 12:
					Navigator.openPosterSearch(this, 7, PosterSearchActivity.posterDateKey, itemData);
					break;
				case 10:
					Navigator.openPresentationSearch(this, 11,	"courseName", itemData);
					break;
				default:
					// Menu ids with no case of their own still open the QR scanner when the tapped
					// text matches its label.
					if(qrScanPresentationLabel.equals(itemData)) {
						Navigator.openQrScanner(this);
					}
		}
	}
	
	@Override
	public final boolean isDividerEnabled() {
		return false;
	}

	@Override
	public final boolean isFilterEnabled() {
		return false;
	}
	
	/**
	 * Default row layout; setupActionBar replaces it for menus 11 and 20 before showItems uses it.
	 */
	private int rowLayout = R.layout.menu_list_row;

	@Override
	protected final void setupActionBar() {
		this.actionBar = ActionBarFactory.create(16, getConference()); //TODO: put in constant
		String titleName = "";
		// Menu ids not listed keep the empty title. Menus 6, 7 and 8 reuse the booth, speaker and
		// sponsor row labels as titles.
		switch (this.menuId) {
			case 1:
				titleName = labels.getLabel(0);
				break;
			case 2:
				titleName = getConfig().getLabelEducationSection();
				break;
			case 3:
				titleName = labels.getLabel(12);
				break;
			case 4:
				titleName = getConfig().getLabelPresentationSection();
				break;
			case 5:
				titleName =  labels.getLabel(10);
				break;
			case 6:
				titleName = boothsLabel;
				break;
			case 7:
				titleName = speakersLabel;
				break;
			case 8:
				titleName = sponsorsLabel;
				break;
			case 9:
				titleName = getConfig().getLabelSearchByTrack();
				break;
			case 10:
				titleName = getConfig().getLabelSearchByCourse();
				break;
			case 11:
				// The row layout is changed here rather than in showItems, so this method must run
				// before the list is shown for menus 11 and 20 to get the track row layout.
				rowLayout = R.layout.poster_track_row;
				titleName =  getConfig().getLabelPosterTrack();
				break;
			case 12:
				titleName =  getConfig().getLabelBrowseByPosterDay();
				break;
			case 13:
				titleName = getConfig().getLabelSearchByDay();
				break;
			case 14:
				titleName =  getConfig().getLabelSocial();
				break;
			case 18:
				titleName =  getConfig().getLabelBrowseByPosterSession();
				break;
			case 20:
				rowLayout = R.layout.poster_track_row;
				titleName =  topicsLabel;
				break;
		}	
		this.actionBar.setTitle(titleName);
	}
}
