/*
 * Drives the app under Robolectric through its presentation screens against canned content. Each
 * test writes the sample config and feed through an EventJourney rooted in a temporary folder,
 * signs in and downloads, then steps through menus, lists and the detail screen, checking both the
 * event database and the views. The static helpers are shared by all tests: config and sample
 * build the served content, stored reads database rows as pipe-joined strings, and rows, row,
 * titlesOnly, view and click read and drive what is shown. Content must be written before the
 * download that reads it, and each step that starts work is followed by journey.settle before
 * anything is checked.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.remote.http.HttpClientManager;
import com.velnevio.mydefaultpname.service.PlayerService;
import com.velnevio.mydefaultpname.xmlimport.NotesParser;
import com.velnevio.sbi2016.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The presentation jobs of the sample event 501: the presentations feed downloaded by the app's
 * own download service, the lists of the presentation menus, the detail screen, bookmarks and
 * notes. The sample feed (stubs/content) holds 1001 "Imaging the Failing Heart" (A1, two slides
 * with audio, a badge, a sponsor), 1002 "Drugs for Heart Failure" (A2) and 1003 "Nursing the
 * Post-Operative Patient" (no number, one slide).
 */
@RunWith(RobolectricTestRunner.class)
public class PresentationJobsTest {

	/**
	 * Path of the sample config; sample reads it from stubs/content, and config serves it back
	 * through journey.write with extra elements.
	 */
	static final String CONFIG = "www.conference-host.example/app/events/EventInfo2015-07.asp@EventID=501&ClientID=77";
	/**
	 * Path of the presentations feed; tests rewrite its content to rename, add or drop
	 * presentations, and the zip test serves its content at another path.
	 */
	static final String FEED = "www.appserver.example/app/schedules/dockingPres2015-04.asp";
	/** The labels of the presentation menus, which the sample config leaves out. */
	static final String MENU_LABELS = "<labelPresentationSection>Presentations</labelPresentationSection>"
			+ "<labelMyPlan>My Plan</labelMyPlan><labelPresentationTitles>Titles</labelPresentationTitles>"
			+ "<labelSearchByDay>By Day</labelSearchByDay><labelSearchBySpeaker>By Speaker</labelSearchBySpeaker>"
			+ "<labelSearchByTrack>By Track</labelSearchByTrack><labelSearchByCourse>By Course</labelSearchByCourse>"
			+ "<labelBrowseByPresentationNumber>By Number</labelBrowseByPresentationNumber>"
			+ "<labelScheduleAtAGlance>At a Glance</labelScheduleAtAGlance>"
			+ "<hasPresentationNumbers>1</hasPresentationNumbers>";

	/**
	 * A new folder for each test, handed to EventJourney as its root.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Used by every test and by the instance helper tap; created in content() and stopped in
	 * stop().
	 */
	private EventJourney journey;

	@Before
	public void content() throws Exception {
		// No content is written here, so each test calls config, and writes any feed change,
		// before it signs in or downloads.
		journey = new EventJourney(folder.getRoot());
	}

	@After
	public void stop() {
		// Runs after each test even when it fails, so each journey is stopped before the next test
		// builds its own.
		journey.stop();
	}

	/** The sample config with the menu labels and the given elements. */
	static void config(EventJourney journey, String elements) throws Exception {
		// Splices MENU_LABELS and the extra elements in front of the closing eventInfo tag so they
		// become children of the root element; config(journey, "<showTracks>1</showTracks>")
		// serves the sample config with the labels and that one flag appended.
		journey.write(CONFIG, sample(CONFIG).replace("</eventInfo>", MENU_LABELS + elements + "</eventInfo>"));
	}

	static String sample(String path) throws Exception {
		// The path is relative, so the tests need a working directory that holds stubs/content;
		// the bytes are decoded as UTF-8.
		return new String(Files.readAllBytes(new File("stubs/content/" + path).toPath()), StandardCharsets.UTF_8);
	}

	/** Signs in, then downloads what the event lacks, as the app does when the event opens again. */
	static void signInAndDownload(EventJourney journey) throws Exception {
		// Sign-in comes first so refreshEvent for event 501 runs with an account, and the 3000 ms
		// settle after it is the longest wait used for a download.
		journey.signIn();
		Navigator.refreshEvent(RuntimeEnvironment.getApplication(), "501");
		journey.settle(3000);
	}

	/** Rows of the event database, each the given columns joined by "|". */
	static List<String> stored(String sql) throws Exception {
		// The helper is closed in finally, so a query that throws still closes it.
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			List<String> rows = new ArrayList<String>();
			for (String[] row : db.getPresentationDao().queryRaw(sql).getResults()) {
				// Each row comes back as a string array; a select of presentationID and bookmarked
				// gives "1002|1". String.join writes a NULL column as the text null, which is why
				// queries wrap nullable columns in ifnull(..., '').
				rows.add(String.join("|", row));
			}
			return rows;
		} finally {
			db.close();
		}
	}

	/** The rows of the screen's list as shown: section headers and presentation titles. */
	static List<String> rows(Activity activity) {
		// Relies on each list screen using the standard android.R.id.list id.
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh by the adapter with no recycled view, so the text is what
			// the adapter binds for that position.
			View row = list.getAdapter().getView(i, null, list);
			// A section header is itself a TextView, while a presentation row is a layout whose
			// list_content child holds the title, so both kinds end up in one list, e.g. "D"
			// followed by "Drugs for Heart Failure (A2)".
			TextView title = (TextView) (row instanceof TextView ? row : row.findViewById(R.id.list_content));
			// Trimmed so spaces around the bound text do not affect the comparisons.
			rows.add(title.getText().toString().trim());
		}
		return rows;
	}

	/** The row of the screen's list that shows the text. */
	static View row(Activity activity, String text) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Matches by index: the text at i from rows and the view built for the same i belong
			// together, so the star found in that view acts on that presentation.
			if (rows(activity).get(i).equals(text)) {
				return row;
			}
		}
		// The whole list goes into the message, so a missing or renamed title shows what was there
		// instead.
		throw new AssertionError("No row " + text + " in " + rows(activity));
	}

	void tap(String text) throws Exception {
		// Works on the newest activity only, so the list screen must be on top when tap is called.
		ListView list = (ListView) journey.last().findViewById(android.R.id.list);
		int position = rows(journey.last()).indexOf(text);
		// Asserting first turns a missing row into a readable failure instead of passing -1 to
		// getView.
		assertTrue(text + " in " + rows(journey.last()), position >= 0);
		// performItemClick calls the list's item click listener as a user tap would; the position
		// doubles as the id, and the 1000 ms settle gives the opened screen time to start.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		journey.settle(1000);
	}

	/** The view that shows the text or has it as its description. */
	static View view(View root, String text) {
		// contentEquals compares the content of the CharSequence from getText, which need not be a
		// String.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
		// String.valueOf turns a null description into the text null, so a view without one only
		// matches a search for that word.
		if (text.contentEquals(String.valueOf(root.getContentDescription()))) return root;
		// Searches depth-first with children in order, so the first match in layout order wins;
		// null means nothing matched.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = view(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	static void click(View view) {
		while (!view.hasOnClickListeners()) view = (View) view.getParent();
		view.performClick();
	}

	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// AppHost.collect fills the new list from the view's subtree; the detail test compares it
		// with the presenters' names and places in order.
		AppHost.collect(view, texts);
		return texts;
	}

	@Test
	public void presentationsDownloadWhenTheEventOpensAgainAndOpenFromTheHomeTile() throws Exception {
		// Empty extra elements: only the menu labels are added to the config.
		config(journey, "");
		AppHost host = journey.toHome();
		assertEquals(Arrays.asList(), stored("select presentationID from PresentationData"));

		// The next launch into the event downloads the sections it lacks.
		host.run(AppHost.launcherIntent(), 1500, 30000);
		journey.tapRow("Medicine");
		journey.tapRow("Spring Heart Symposium");
		journey.settle(3000);
		// The expected rows trace the sample feed: 1003 has no number, so ifnull leaves an empty
		// field between two pipes, and bookmarked starts at 0 for all three.
		assertEquals(Arrays.asList("1001|501|77|Imaging the Failing Heart|A1|0", "1002|501|77|Drugs for Heart Failure|A2|0",
				"1003|501|77|Nursing the Post-Operative Patient||0"),
				stored("select presentationID, appEventID, appClientID, presentationTitle, ifnull(presentationNumber, ''), bookmarked"
						+ " from PresentationData order by presentationID"));
		// The feed's one sponsor is stored against the presentation's harvPresID H1001 and event
		// 501.
		assertEquals(Arrays.asList("H1001|Acme Imaging|501"), stored("select harvPresID, spName, appEventID from SponsorData"));

		// The home screen's Presentations tile, its menu and the title list.
		click(view(journey.last().getWindow().getDecorView(), "Presentations"));
		journey.settle(1000);
		journey.tapRow("Presentations");
		journey.tapRow("Titles");
		assertEquals(PresentationSearchActivity.class, journey.last().getClass());
		// Titles are grouped under single-letter headers, with the number in brackets after the
		// title; 1003 has no number, so nothing is appended.
		assertEquals(Arrays.asList("D", "Drugs for Heart Failure (A2)", "I", "Imaging the Failing Heart (A1)", "N",
				"Nursing the Post-Operative Patient"), rows(journey.last()));

		// A bookmark stays when the feed comes again; the feed's changes are taken.
		row(journey.last(), "Drugs for Heart Failure (A2)").findViewById(R.id.bookmarked).performClick();
		// Only the title of 1002 changes in the served feed, so the row checked below shows both
		// effects: the new title from the feed and bookmarked still at 1 rather than 0.
		journey.write(FEED, sample(FEED).replace("Drugs for Heart Failure</presentationTitle>", "Drugs for Failing Hearts</presentationTitle>"));
		// downloadSection fetches the feed again for event 501 without a relaunch.
		Navigator.downloadSection("501", 1);
		journey.settle(1500);
		assertEquals(Arrays.asList("1002|Drugs for Failing Hearts|1"),
				stored("select presentationID, presentationTitle, bookmarked from PresentationData where presentationID = '1002'"));

		tap("Imaging the Failing Heart (A1)");
		assertEquals(PresentationDisplayActivity.class, journey.last().getClass());
		// The detail screen gets the presentation's ID as the presentationID extra.
		assertEquals("1001", journey.last().getIntent().getStringExtra("presentationID"));
	}

	@Test
	public void failedDownloadsStoreNothingAndATrackedZipIsNotDownloadedAgain() throws Exception {
		String zip = "www.appserver.example/app/schedules/pres501.xml";
		// presZip in the config points the download at this path; every case below rewrites the
		// content served there.
		config(journey, "<presZip>http://" + zip + "</presZip>");
		journey.signIn();

		// No network: the connection check does not answer.
		journey.write(zip, sample(FEED));
		// The zip is served with full content while the check answers empty, so an empty table
		// afterwards comes from the failed check alone.
		journey.write("www.conference-app.example/app/connectioncheck.asp", "");
		Navigator.downloadSection("501", 1);
		journey.settle(1500);
		assertEquals(Arrays.asList(), stored("select presentationID from PresentationData"));
		// With the check answering again, the steps below reach the zip itself.
		journey.write("www.conference-app.example/app/connectioncheck.asp", "Quillhaven");

		// An empty answer is a failed download.
		journey.write(zip, "");
		Navigator.downloadSection("501", 1);
		journey.settle(1500);
		assertEquals(Arrays.asList(), stored("select presentationID from PresentationData"));

		// The config's zip is downloaded instead of the feed, and then tracked.
		journey.write(zip, sample(FEED).replaceAll("(?s)<presentationData>\\s*<presentationID>100[23].*?</presentationData>", ""));
		Navigator.downloadSection("501", 1);
		journey.settle(1500);
		assertEquals(Arrays.asList("1001"), stored("select presentationID from PresentationData"));

		// The full feed is served again at the same path, yet only 1001 stays stored, because the
		// tracked zip is not fetched a second time.
		journey.write(zip, sample(FEED));
		Navigator.downloadSection("501", 1);
		journey.settle(1500);
		assertEquals(Arrays.asList("1001"), stored("select presentationID from PresentationData"));
	}

	@Test
	public void eachListOptionShowsItsPresentations() throws Exception {
		// Seconds since the epoch, like the feed's UNIX fields: Live Case starts 300 s ago and
		// ends 1800 s from now, so Happening Now lists it.
		long now = System.currentTimeMillis() / 1000;
		// Adds two presentations before sponsorData: 1004, a Monday entry with schedule code G and
		// no number, which At a Glance lists and the Monday search below does not; and 1005,
		// numbered A10, in track Imaging and course Cardiac Imaging.
		journey.write(FEED, sample(FEED).replace("<sponsorData>", "<presentationData><presentationID>1004</presentationID>"
				+ "<presentationTitle>Welcome Coffee</presentationTitle><PresentationTitleSorting>Welcome Coffee</PresentationTitleSorting>"
				+ "<presentationDate>Monday, April 11, 2016</presentationDate><presentationTimeStart>7:30 AM</presentationTimeStart>"
				+ "<presentationTimeStartUNIX>1460359800</presentationTimeStartUNIX><scheduleCode>G</scheduleCode></presentationData>"
				+ "<presentationData><presentationID>1005</presentationID><presentationTitle>Live Case</presentationTitle>"
				+ "<PresentationTitleSorting>Live Case</PresentationTitleSorting><presentationNumber>A10</presentationNumber>"
				+ "<numberSorting>0</numberSorting><presentationDate>Today</presentationDate><presentationTimeStart>now</presentationTimeStart>"
				+ "<presentationTimeStartUNIX>" + (now - 300) + "</presentationTimeStartUNIX><presentationTimeEndUNIX>" + (now + 1800)
				+ "</presentationTimeEndUNIX><scheduleCode>P</scheduleCode><trackName>Imaging</trackName><courseName>Cardiac Imaging</courseName>"
				+ "</presentationData><sponsorData>"));
		config(journey, "<showAAGlance>1</showAAGlance><showHappeningNow>1</showHappeningNow><showTracks>1</showTracks>"
				+ "<showCourses>1</showCourses><showBrowseByPresentationNumber>1</showBrowseByPresentationNumber>");
		signInAndDownload(journey);
		// The menu is reopened directly before each branch, so every tap starts from the same
		// list.
		Navigator.openMenu(journey.last(), 2, false);
		journey.settle(1000);
		assertEquals(Arrays.asList("Happening Now", "At a Glance", "Presentations", "My Plan"), rows(journey.last()));

		tap("Happening Now");
		assertEquals(Arrays.asList("Live Case (A10)"), titlesOnly(journey.last()));
		((EditText) journey.last().findViewById(R.id.search_box)).setText("A10");
		journey.settle(300);
		assertEquals(Arrays.asList("Live Case (A10)"), titlesOnly(journey.last()));
		Navigator.openMenu(journey.last(), 2, false);
		journey.settle(1000);
		tap("At a Glance");
		assertEquals(Arrays.asList("Welcome Coffee"), titlesOnly(journey.last()));
		// At-a-glance rows can't be opened.
		assertTrue(!((ListView) journey.last().findViewById(android.R.id.list)).getAdapter().isEnabled(1));

		Navigator.openMenu(journey.last(), 2, false);
		journey.settle(1000);
		tap("Presentations");
		assertEquals(Arrays.asList("By Day", "By Course", "By Track", "Titles", "By Number", "By Speaker", "Presentations with Notes"),
				rows(journey.last()));
		tap("By Track");
		// Tracks of the whole feed in alphabetical order; 1001 and the added 1005 share Imaging.
		assertEquals(Arrays.asList("Care", "Imaging", "Therapy"), rows(journey.last()));
		tap("Imaging");
		assertEquals(Arrays.asList("Imaging the Failing Heart (A1)", "Live Case (A10)"), titlesOnly(journey.last()));
		// A quote in the search text is searched for, not read as SQL.
		((EditText) journey.last().findViewById(R.id.search_box)).setText("Heart's");
		journey.settle(300);
		assertEquals(Arrays.asList(), titlesOnly(journey.last()));

		// Opening menu 4 lands on a list that holds By Course, which the next tap needs.
		Navigator.openMenu(journey.last(), 4, false);
		journey.settle(1000);
		tap("By Course");
		// Nursing holds only 1003 in the sample feed.
		tap("Nursing");
		assertEquals(Arrays.asList("Nursing the Post-Operative Patient"), titlesOnly(journey.last()));

		Navigator.openMenu(journey.last(), 4, false);
		journey.settle(1000);
		// The day menu (MenuActivity 13) fails before it lists its days; its rows open this list.
		Navigator.openPresentationSearch(journey.last(), 10, "date", "Monday, April 11, 2016");
		journey.settle(1000);
		assertEquals(Arrays.asList("Imaging the Failing Heart (A1)", "Drugs for Heart Failure (A2)"), titlesOnly(journey.last()));

		Navigator.openMenu(journey.last(), 4, false);
		journey.settle(1000);
		tap("By Number");
		// A10 comes after A2 here, whereas plain text order would put it between A1 and A2; in
		// this list the number leads the title.
		assertEquals(Arrays.asList("(A1) Imaging the Failing Heart", "(A2) Drugs for Heart Failure", "(A10) Live Case"),
				rows(journey.last()));

		// The speaker's presentations (a speaker's screen opens this list) and a session's.
		HashMap<String, String> speaker = new HashMap<String, String>();
		// The speaker list takes its extras as a map; presenterID 3003 presents 1003 in the sample
		// feed.
		speaker.put("presenterID", "3003");
		Navigator.openPresentationList(journey.last(), 8, speaker, false);
		journey.settle(1000);
		assertEquals(Arrays.asList("Nursing the Post-Operative Patient"), titlesOnly(journey.last()));
		// Session S10 holds 1001 and 1002 in the sample feed.
		Navigator.openPresentationSearch(journey.last(), 9, "sessionID", "S10");
		journey.settle(1000);
		assertEquals(Arrays.asList("Imaging the Failing Heart (A1)", "Drugs for Heart Failure (A2)"), titlesOnly(journey.last()));
	}

	/** The presentation rows of the list, without the section headers. */
	static List<String> titlesOnly(Activity activity) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A header is built as a plain TextView, so any other view counts as a presentation
			// row, and its text is taken from rows at the same index.
			if (!(list.getAdapter().getView(i, null, list) instanceof TextView)) {
				titles.add(rows(activity).get(i));
			}
		}
		return titles;
	}

	@Test
	public void detailShowsThePresentationAndItsSponsors() throws Exception {
		// The two custom field names are joined by @@@, and the detail shows each as "name: value"
		// on its own line, as Level: Advanced and Credits: 1.0 below.
		config(journey, "<customPresFields>Level@@@Credits</customPresFields>");
		// Turns the one slide count of 1 into 0 with timeDisplay set, and gives H1003 the footer
		// buttons 3,10; both only matter for the second presentation opened below.
		journey.write(FEED, sample(FEED).replace("<presentationSlidesCount>1</presentationSlidesCount>",
				"<presentationSlidesCount>0</presentationSlidesCount><timeDisplay>1</timeDisplay>")
				.replace("<harvPresID>H1003</harvPresID>", "<harvPresID>H1003</harvPresID><presentationButtons>3,10</presentationButtons>"));
		signInAndDownload(journey);
		Navigator.openPresentationSearch(journey.last(), 0, null, null);
		journey.settle(1000);
		tap("Imaging the Failing Heart (A1)");
		Activity detail = journey.last();
		View root = detail.getWindow().getDecorView();

		TextView track = (TextView) detail.findViewById(R.id.track_banner_tv);
		assertEquals("Imaging", track.getText().toString());
		assertEquals(0xFF1565C0, ((ColorDrawable) track.getBackground()).getColor());
		assertEquals(0xFFFFFFFF, track.getCurrentTextColor());
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.badge_holder_ll)).getChildCount());
		assertEquals("A1: Imaging the Failing Heart", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		assertEquals("2 slides (has audio)", ((TextView) detail.findViewById(R.id.slide_count)).getText().toString());
		assertEquals("Monday, April 11, 2016", ((TextView) detail.findViewById(R.id.date)).getText().toString());
		assertEquals("8:00 AM - 8:45 AM", ((TextView) detail.findViewById(R.id.time)).getText().toString());
		assertEquals("Room: Hall B", ((TextView) detail.findViewById(R.id.location)).getText().toString());
		assertEquals("Level: Advanced\nCredits: 1.0", ((TextView) detail.findViewById(R.id.customPresFieldsTV)).getText().toString());
		assertEquals(Arrays.asList("Amelia Hart, MD", "Riverside Medical Center", "Daniel Brooks, PhD", "Lakeview University"),
				texts(detail.findViewById(R.id.presenter_holder_ll)));
		// Opening the detail records one view in ReportingData, keyed by the presentation ID.
		assertEquals(Arrays.asList("1001|PresentationViewsData|501"), stored("select dataId, dataType, appEventID from ReportingData"));
		// Opening a presentation with audio starts PlayerService, which the host logs.
		assertTrue(journey.host.log.toString(), journey.host.log.contains("Service: PlayerService"));

		// The sponsor's logo opens its page; the footer's share button opens the share screen.
		ViewGroup sponsors = (ViewGroup) detail.findViewById(R.id.sponsors);
		assertEquals(1, sponsors.getChildCount());
		sponsors.getChildAt(0).performClick();
		journey.settle(1000);
		assertEquals(IntentViewerActivity.class, journey.last().getClass());
		// The sponsor's page reaches the viewer as the URL extra.
		assertEquals("http://www.event-media.example/sponsors/acme.html", journey.last().getIntent().getStringExtra("URL"));
		click(view(root, "Share"));
		journey.settle(1000);
		assertEquals("ShareableActivity", journey.last().getClass().getSimpleName());

		// Without a number, colours, custom values, slides or audio none of them shows; a time
		// display gives the length.
		Navigator.openPresentation(journey.last(), "1003");
		journey.settle(1000);
		detail = journey.last();
		assertEquals("Nursing the Post-Operative Patient", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		// With timeDisplay set, the date field shows the length, 60 minutes, instead of a date.
		assertEquals("60 minutes", ((TextView) detail.findViewById(R.id.date)).getText().toString());
		for (int id : new int[] { R.id.time, R.id.customPresFieldsTV, R.id.slide_count }) {
			assertEquals(View.GONE, detail.findViewById(id).getVisibility());
		}
		assertEquals(0, ((ViewGroup) detail.findViewById(R.id.sponsors)).getChildCount());
		// A footer of fewer than five buttons shows the buttons it has.
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.footer_icons)).getChildCount());
		// Still one start in the log: opening the second presentation, which has no slides or
		// audio, logs no new PlayerService start.
		assertEquals(1, journey.host.log.stream().filter(l -> l.equals("Service: PlayerService")).count());
	}

	@Test
	public void leavingThePresentationStopsItsPlayer() throws Exception {
		config(journey, "");
		signInAndDownload(journey);
		Navigator.openPresentationSearch(journey.last(), 0, null, null);
		journey.settle(1000);
		tap("Imaging the Failing Heart (A1)");
		journey.last().onBackPressed();
		journey.settle(1000);
		// findFirst().get() throws if no PlayerService was ever created, so the check also proves
		// that one started.
		Service player = journey.host.services.stream().filter(PlayerService.class::isInstance).findFirst().get();
		assertTrue(shadowOf(player).isStoppedBySelf());
	}

	@Test
	public void bookmarksAreStoredQueuedForSyncAndListedInMyPlan() throws Exception {
		config(journey, "");
		signInAndDownload(journey);
		Navigator.openPresentationSearch(journey.last(), 0, null, null);
		journey.settle(1000);
		ImageView star = (ImageView) row(journey.last(), "Drugs for Heart Failure (A2)").findViewById(R.id.bookmarked);
		star.performClick();
		journey.settle(1000);
		// A non-null drawable shows the star has an image set after the click.
		assertNotNull(star.getDrawable());

		assertEquals(Arrays.asList("1002|1"), stored("select presentationID, bookmarked from PresentationData where bookmarked = '1'"));
		// Polls until the only SyncData row reads synced = 1 before checking what was posted.
		journey.until(() -> stored("select synced from SyncData").equals(Arrays.asList("1")));
		// postData is cut at its first @@@, so only the fields after it are compared; they match
		// the posted values event 501, account 1001, presentation 1002 and bookmarked 1.
		assertEquals(Arrays.asList("1002|PresentationData|501|77|1|@@@501@@@1001@@@1002@@@1"),
				stored("select dataId, dataType, appEventID, appClientID, synced, substr(postData, instr(postData, '@@@')) from SyncData"));
		String posted = journey.server.posted("www.conference-app.example/app/planner/FavPushPres.asp").get(0);
		// Only the end of the posted body is fixed; what comes before eventID may vary.
		assertTrue(posted, posted.endsWith("&eventID=501&accountID=1001&presentationID=1002&bookmarked=1&dataId=1002"));

		Navigator.openMenu(journey.last(), 2, false);
		journey.settle(1000);
		tap("My Plan");
		assertEquals(Arrays.asList("Drugs for Heart Failure (A2)"), titlesOnly(journey.last()));
		row(journey.last(), "Drugs for Heart Failure (A2)").findViewById(R.id.bookmarked).performClick();
		journey.settle(1000);
		assertEquals(Arrays.asList(), stored("select presentationID from PresentationData where bookmarked = '1'"));
		// substr(postData, -1) is the last character, the bookmarked flag, so each toggle adds a
		// row: 1 for the bookmark, then 0 for its removal.
		assertEquals(Arrays.asList("1", "0"), stored("select substr(postData, -1) from SyncData order by id"));

		// The detail's footer bookmark does the same.
		Navigator.openPresentation(journey.last(), "1002");
		journey.settle(1000);
		// isSelected is checked on the found view itself, while click acts on its clickable
		// ancestor.
		View bookmark = view(journey.last().getWindow().getDecorView(), "Bookmark");
		click(bookmark);
		journey.settle(1000);
		assertTrue(bookmark.isSelected());
		assertEquals(Arrays.asList("1002"), stored("select presentationID from PresentationData where bookmarked = '1'"));
		// The footer toggle queues a third row, with flag 1.
		assertEquals(Arrays.asList("1", "0", "1"), stored("select substr(postData, -1) from SyncData order by id"));
	}

	@Test
	public void notesFeedIsStoredAndListsThePresentationsWithNotes() throws Exception {
		config(journey, "");
		signInAndDownload(journey);
		String notes = "www.appserver.example/app/notes/notes501.xml";
		journey.write(notes, "<?xml version=\"1.0\"?><notes>"
				+ "<note><notesPresentationID>1001</notesPresentationID><notesSlideNumber>1</notesSlideNumber><notesText>Check the EF</notesText></note>"
				+ "<note><notesPresentationID>1002</notesPresentationID><notesSlideNumber>1</notesSlideNumber><notesText></notesText></note>"
				+ "</notes>");
		// A fresh parser is built for each download, each tied to the Conference of event 501.
		NotesParser parser = new NotesParser(RuntimeEnvironment.getApplication(),
				com.velnevio.mydefaultpname.conference.Conference.getConference("501"));
		// downloadAndParse returns true when the download and the parse succeed.
		assertTrue(HttpClientManager.getInstance().getClient("http://" + notes).downloadAndParse("http://" + notes, parser));
		// The same presentation and slide again replace the stored note.
		journey.write(notes, "<?xml version=\"1.0\"?><notes><note><notesPresentationID>1001</notesPresentationID>"
				+ "<notesSlideNumber>1</notesSlideNumber><notesText>Check the EF twice</notesText></note></notes>");
		parser = new NotesParser(RuntimeEnvironment.getApplication(),
				com.velnevio.mydefaultpname.conference.Conference.getConference("501"));
		assertTrue(HttpClientManager.getInstance().getClient("http://" + notes).downloadAndParse("http://" + notes, parser));
		// 1001 slide 1 holds a single row with the second text, and 1002's empty note reads back
		// as an empty field through ifnull.
		assertEquals(Arrays.asList("1001|1|Check the EF twice|501|77", "1002|1||501|77"),
				stored("select notesPresentationID, notesSlideNumber, ifnull(notesText, ''), appEventID, appClientID"
						+ " from NotesData order by notesPresentationID"));

		Navigator.openMenu(journey.last(), 4, false);
		journey.settle(1000);
		tap("Presentations with Notes");
		// 1002 has a stored note, but its text is empty, and it is not listed.
		assertEquals(Arrays.asList("Imaging the Failing Heart (A1)"), titlesOnly(journey.last()));

		// The presentation screen's Sync Notes item runs the notes sync; without network it says so.
		tap("Imaging the Failing Heart (A1)");
		Activity detail = journey.last();
		// The menu item is clicked through the activity's shadow, without opening the options
		// menu.
		shadowOf(detail).clickMenuItem(R.id.syncNotes);
		journey.settle(1000);
		// The last log entry is the newest toast.
		assertEquals("Toast: Your notes are synced.", journey.host.log.get(journey.host.log.size() - 1));
		// An empty answer from the connection check makes the same item report that there is no
		// connection.
		journey.write("www.conference-app.example/app/connectioncheck.asp", "");
		shadowOf(detail).clickMenuItem(R.id.syncNotes);
		journey.settle(1000);
		assertEquals("Toast: No internet connection. Please try again later.", journey.host.log.get(journey.host.log.size() - 1));
	}
}
