/*
 * Robolectric tests that drive the sample event app through its speaker, session, speaker-profile
 * and schedule screens, checking both what each screen shows and what ends up in the database.
 * Before each test, content() builds a fresh Screens over a temporary folder. Screens rewrites the
 * event config, home grid and launchpad files that EventJourney serves, and its helpers tap, type
 * and read the activity in front while journey.settle and await run the main looper. Section
 * downloads start through Navigator.downloadSection, and their ends are caught on the default
 * EventBus by a Downloads subscriber. presenters() and authors() read the stored results back, and
 * stop() shuts the journey down after each test.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config2.BusEvent;
import com.velnevio.mydefaultpname.config2.DownloadFailedEvent;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.favorites.FavoritesPull;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.dataset.ScheduleData;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.prefetch.TaskFactory;
import com.velnevio.mydefaultpname.presenters.ui.PresenterView;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.sessions.SessionRepository;
import com.velnevio.mydefaultpname.sessions.SuperSessionMenuActivity;
import com.velnevio.sbi2016.R;

import de.greenrobot.event.EventBus;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The speaker, session and schedule jobs of the sample event, from its home screen: the feeds
 * are downloaded by the app's own download service from the content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerJobsTest {

	static final String CONFIG = "www.conference-host.example/app/events/EventInfo2015-07.asp@EventID=501&ClientID=77";
	static final String HOME_GRID = "www.conference-host.example/app/homescreen/HomeScreen501.json";
	static final String LAUNCHPAD = "www.eventapp.example/app/accounts/launchpad2015-03.asp@aid=1001";
	static final String SPEAKERS = "www.conference-host.example/upload/app/speakers/speakers501.xml";
	static final String SCHEDULE = "www.confapp.example/app/schedules/dockingSchedule2014-03.asp";
	static final String SLIDE = "www.event-media.example/Uploads/slides/77/501/1001/1.jpg";

	/** Labels 0 to 24 of the event; the sample's own start at 25. */
	static final String LABELS = "People,Speaker,Presenter,Speaker Bios,Poster Presenters,,,,,,,,Posters,,,,,Poster Authors,,,,,,,Profile";

	/**
	 * Each test gets its own root, so feeds a test rewrites or deletes never carry into the next
	 * test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Rebuilt before every test by content(), so no test sees another's host or log.
	 */
	private Screens app;

	/** Collects the end of each section download that the app announces. */
	public static final class Downloads {
		/**
		 * Entries may be added by whichever thread posts the event while await polls from the test
		 * thread; a copy-on-write list keeps each read consistent.
		 */
		final List<String> seen = new CopyOnWriteArrayList<String>();

		/**
		 * A completed download of section 6 records "ok 6", the exact string the tests compare
		 * download(6) against.
		 */
		public void onEvent(BusEvent e) {
			seen.add("ok " + e.getType());
		}

		/**
		 * A failed download records "failed <type>", so a missing feed gives, for example, "failed
		 * 12".
		 */
		public void onEvent(DownloadFailedEvent e) {
			seen.add("failed " + e.getType());
		}
	}

	@Before
	public void content() throws Exception {
		app = new Screens(folder.getRoot());
	}

	@After
	public void stop() {
		app.journey.stop();
	}

	/**
	 * The sample event with the labels and options of the speaker and poster screens, and a
	 * "People" tile on its home screen; helpers that play the user on the screen in front.
	 */
	static final class Screens {
		/**
		 * host stays null until toHome() runs, so await, top, tap and every other helper that
		 * reads host need toHome() first.
		 */
		final EventJourney journey;
		AppHost host;

		Screens(File root) throws Exception {
			journey = new EventJourney(root);
			// The run of empty label slots is replaced with LABELS plus a comma, filling entries 0
			// to 24; three more labels go before </label>, and the section labels and show flags
			// go before </eventInfo>. If the config stops containing that exact run of commas,
			// replace changes nothing and the label lookups fail later in the tests.
			journey.write(CONFIG, read(CONFIG).replace("<label>,,,,,,,,,,,,,,,,,,,,,,,,,", "<label>" + LABELS + ",")
					.replace("</label>", ",Happening%20Now,Topics,Date%20and%20Time</label>")
					.replace("</eventInfo>", "<labelEducationSection>Education</labelEducationSection>"
							+ "<labelPresentationSection>Presentations</labelPresentationSection><labelMyPlan>My Plan</labelMyPlan>"
							+ "<labelSearchByDay>Browse by Day</labelSearchByDay><labelPresentationTitles>Presentation Titles</labelPresentationTitles>"
							+ "<labelBrowseByPresentationNumber>Presentation Numbers</labelBrowseByPresentationNumber>"
							+ "<labelSearchBySpeaker>Search by Speaker</labelSearchBySpeaker><showSpeakerBios>1</showSpeakerBios>"
							+ "<showSessions>1</showSessions><hasSuperSessions>1</hasSuperSessions>"
							+ "<labelPosterTitle>Poster Titles</labelPosterTitle><labelBrowseByPosterDay>Poster Days</labelBrowseByPosterDay>"
							+ "<labelBrowseByPosterNumber>Poster Numbers</labelBrowseByPosterNumber><showBrowseByPosterNumber>1</showBrowseByPosterNumber>"
							+ "<labelPosterTrack>Tracks</labelPosterTrack><showPosterTracks>1</showPosterTracks><showPosterPresenters>1</showPosterPresenters>"
							+ "<labelPosterBookmarked>Bookmarked Posters</labelPosterBookmarked><showPosterFavs>1</showPosterFavs>"
							+ "<labelPosterDwonloaded>Downloaded Posters</labelPosterDwonloaded><showDownloadedPosters>1</showDownloadedPosters>"
							+ "<labelBrowseByPosterSession>Poster Sessions</labelBrowseByPosterSession><showPosterSessions>1</showPosterSessions>"
							+ "<showPosterHN>1</showPosterHN><showBrowsebyTopic>1</showBrowsebyTopic><showBrowsebyDateTime>1</showBrowsebyDateTime>"
							+ "</eventInfo>"));
			// The tile is put first in the widgets array, and its trailing comma keeps the widgets
			// that follow valid JSON; its heading "People" is the text tap("People") looks for.
			journey.write(HOME_GRID, read(HOME_GRID).replace("\"widgets\": [", "\"widgets\": [ {\"type\": \"iconView\", \"width\": 6, "
					+ "\"height\": 3, \"action\": 4, \"iconName\": \"presentations.png\", \"heading\": \"People\", "
					+ "\"headingColor\": \"#FFFFFF\", \"headingLocation\": \"bottom\", \"bgRGBA\": \"90,40,120,1\"},"));
			// The account key is inserted right after the account id of the launchpad file.
			journey.write(LAUNCHPAD, read(LAUNCHPAD).replace("</accountID>", "</accountID><accountKey>K1001</accountKey>"));
		}

		String read(String path) throws Exception {
			// Reads the file the journey serves for that path as UTF-8, so tests can edit it with
			// plain string replaces and write it back.
			return new String(Files.readAllBytes(new File(journey.root, path).toPath()), StandardCharsets.UTF_8);
		}

		Activity toHome() throws Exception {
			// Keeps the host, whose shown list and log the other helpers read.
			host = journey.toHome();
			return top();
		}

		/** Starts a section download as the event refresh does, and waits for the app to announce its end. */
		String download(int type) throws Exception {
			// The subscriber is registered before the download starts, so an end that comes
			// quickly is still seen. It is unregistered in finally even after a timeout, so a
			// later download never reports into an old list. Only the first entry is returned.
			Downloads downloads = new Downloads();
			EventBus.getDefault().register(downloads);
			try {
				Navigator.downloadSection("501", type);
				await(() -> !downloads.seen.isEmpty());
				return downloads.seen.get(0);
			} finally {
				EventBus.getDefault().unregister(downloads);
			}
		}

		/** Runs the app until the condition holds. */
		void await(Callable<Boolean> condition) throws Exception {
			// Gives up after 30 seconds of wall time. Each pass idles the main looper by 100 ms of
			// shadow time, sleeps 50 ms of real time so background work can go on, and steps the
			// host. Once the condition holds, a 300 ms settle lets the screen catch up.
			long end = System.currentTimeMillis() + 30000;
			while (!condition.call()) {
				assertTrue("Timed out; " + host.log, System.currentTimeMillis() < end);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(50);
				host.step();
			}
			journey.settle(300);
		}

		/** The screen in front. */
		Activity top() {
			// Walks the shown activities from newest to oldest and skips finishing or destroyed
			// ones, so after back() the screen behind becomes the front. If none is left, the log
			// goes into the error.
			for (int i = host.shown.size() - 1; i >= 0; i--) {
				Activity a = host.shown.get(i);
				if (!a.isFinishing() && !a.isDestroyed()) return a;
			}
			throw new AssertionError(host.log.toString());
		}

		String last() {
			// Throws if the host has logged nothing yet.
			return host.log.get(host.log.size() - 1);
		}

		/** Taps the view of the screen in front that shows the text. */
		void tap(String text) throws Exception {
			// The first visible TextView whose text equals the given text is taken, and then its
			// parents are walked up to the first clickable one, since a label inside a row or tile
			// is often not clickable itself.
			View view = find(top().getWindow().getDecorView(), text);
			assertTrue("No " + text + " in " + host.log, view != null);
			while (!view.isClickable()) view = (View) view.getParent();
			view.performClick();
			journey.settle(500);
		}

		static View find(View view, String text) {
			// A hidden or gone view is skipped with all its children, so text on hidden screens
			// never matches. contentEquals compares characters only, so styled text matches its
			// plain string.
			if (view.getVisibility() != View.VISIBLE) return null;
			if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					View found = find(((ViewGroup) view).getChildAt(i), text);
					if (found != null) return found;
				}
			}
			return null;
		}

		/** The list row of the screen in front that shows the text, as the list shows it. */
		View row(String text) {
			// Each row is built fresh with getView(i, null, list), so every adapter item is
			// checked, including ones not laid out on screen.
			ListView list = (ListView) top().findViewById(android.R.id.list);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (EventJourney.shows(row, text)) return row;
			}
			throw new AssertionError("No row " + text + " in " + rows());
		}

		/** Taps the list row of the screen in front that shows the text. */
		void tapRow(String text) throws Exception {
			ListView list = (ListView) top().findViewById(android.R.id.list);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (EventJourney.shows(row, text)) {
					// Passes the adapter's own position and id, so the list's item-click listener
					// gets the same arguments a real tap would give it.
					list.performItemClick(row, i, list.getAdapter().getItemId(i));
					journey.settle(500);
					return;
				}
			}
			throw new AssertionError("No row " + text + " in " + rows());
		}

		/** The texts of the list rows of the screen in front. */
		List<String> rows() {
			List<String> texts = new ArrayList<String>();
			// Texts are trimmed because row texts may carry padding spaces that the expected lists
			// leave out.
			AppHost.collect(top().findViewById(android.R.id.list), texts);
			texts.replaceAll(String::trim);
			return texts;
		}

		/** The texts the screen in front shows. */
		List<String> texts() {
			List<String> texts = new ArrayList<String>();
			AppHost.collect(top().getWindow().getDecorView(), texts);
			texts.replaceAll(String::trim);
			return texts;
		}

		void back() throws Exception {
			top().onBackPressed();
			journey.settle(300);
		}

		void search(String text) throws Exception {
			((EditText) top().findViewById(R.id.search_box)).setText(text);
			journey.settle(300);
		}

		boolean searchBoxShown() {
			return top().findViewById(R.id.search_box).getVisibility() == View.VISIBLE;
		}

		void tab(String text) throws Exception {
			// The first visible view showing the text must be a RadioButton; a tab is matched by
			// its label alone.
			RadioButton button = (RadioButton) find(top().getWindow().getDecorView(), text);
			assertTrue("No tab " + text, button != null);
			button.performClick();
			journey.settle(300);
		}

		List<String> tabs() {
			List<String> texts = new ArrayList<String>();
			tabs(top().getWindow().getDecorView(), texts);
			return texts;
		}

		private static void tabs(View view, List<String> texts) {
			// Only texts inside radio groups are gathered, in layout order, which gives the tab
			// labels without the rest of the screen.
			if (view instanceof RadioGroup) {
				AppHost.collect(view, texts);
			} else if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tabs(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static List<PresenterData> presenters() throws Exception {
		// Results are ordered by presenterID ascending, so index 0 is the lowest id (3001 in the
		// sample feed); the helper is closed even when the query throws.
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			return db.getPresenterDao().queryBuilder().orderBy("presenterID", true).query();
		} finally {
			db.close();
		}
	}

	private static String authors(String presentationId) throws Exception {
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			// get(0) throws if no presentation has that id.
			PresentationData p = db.getPresentationDao().queryForEq("presentationID", presentationId).get(0);
			return p.getAuthorsDisplay();
		} finally {
			db.close();
		}
	}

	@Test
	public void speakerSearchFromThePresentationsMenuOpensTheSpeakersPresentations() throws Exception {
		// Marks 3001 as bookmarked in the feed and appends a fourth presenter, 3004, that has only
		// a first name. The update is done once four presenters are stored, yet the search list
		// still shows three speakers.
		app.journey.write(SPEAKERS, app.read(SPEAKERS).replace("<id>3001</id>", "<id>3001</id><bookmarked>1</bookmarked>")
				.replace("</presenters>", "<presenterData><id>3004</id><fn>Pat</fn><fulln>Pat</fulln><fulln2>Pat</fulln2></presenterData></presenters>"));
		app.toHome();
		app.tap("Settings");
		app.tapRow("Update event data");
		app.await(() -> presenters().size() == 4);
		app.back();
		app.tap("Presentations");
		app.tapRow("Presentations");
		app.tapRow("Search by Speaker");

		assertEquals("PresenterSearchActivity", app.top().getClass().getSimpleName());
		assertEquals(Arrays.asList("Daniel Brooks, PhD", "Lakeview University", "Amelia Hart, MD", "Riverside Medical Center",
				"Ines Moreau, MD", "Central Hospital"), app.rows());
		app.search("Mor");
		assertEquals(Arrays.asList("Ines Moreau, MD", "Central Hospital"), app.rows());
		app.search("");
		// With the search cleared, the bookmark filter leaves only the speaker marked in the feed.
		app.top().findViewById(R.id.bookmark_filter).performClick();
		assertEquals(Arrays.asList("Amelia Hart, MD", "Riverside Medical Center"), app.rows());

		app.tapRow("Amelia Hart, MD");
		Activity list = app.top();
		assertEquals("PresentationSearchActivity", list.getClass().getSimpleName());
		// Tapping a speaker hands the presentation list search option 8 and that speaker's id.
		assertEquals(8, list.getIntent().getIntExtra("searchOption", 0));
		assertEquals("3001", list.getIntent().getStringExtra("presenterID"));
	}

	@Test
	public void speakerBiosNarrowByEachFilterAndBackReturnsToTheChoices() throws Exception {
		app.toHome();
		// download(6) fills the presenters table, which is what the speaker screens list.
		assertEquals("ok 6", app.download(6));
		app.tap("People");
		app.tapRow("Speaker Bios");

		Activity bios = app.top();
		assertEquals("BrowseSpeakers", bios.getClass().getSimpleName());
		assertEquals(Arrays.asList("Name", "City", "Country", "Organization", "Credentials"), app.tabs());
		assertEquals(Arrays.asList("Daniel Brooks, PhD", "Lakeview University", "Amelia Hart, MD", "Riverside Medical Center",
				"Ines Moreau, MD", "Central Hospital"), app.rows());
		app.tab("City");
		// Grouped tabs show a letter header before each value and hide the search box; choosing a
		// value lists its speakers and shows the box again.
		assertEquals(Arrays.asList("B", "Boston", "C", "Chicago", "L", "Lyon"), app.rows());
		assertFalse(app.searchBoxShown());
		app.tapRow("Boston");
		assertEquals(Arrays.asList("Amelia Hart, MD", "Riverside Medical Center"), app.rows());
		assertTrue(app.searchBoxShown());
		app.back();
		// Back steps from the speakers of a city to the city choices instead of leaving the
		// screen.
		assertEquals(Arrays.asList("B", "Boston", "C", "Chicago", "L", "Lyon"), app.rows());
		app.tab("Country");
		assertEquals(Arrays.asList("F", "France", "U", "United States"), app.rows());
		app.tapRow("United States");
		assertEquals(Arrays.asList("Daniel Brooks, PhD", "Lakeview University", "Amelia Hart, MD", "Riverside Medical Center"), app.rows());
		app.tab("Organization");
		assertEquals(Arrays.asList("C", "Central Hospital", "L", "Lakeview University", "R", "Riverside Medical Center"), app.rows());
		app.tapRow("Central Hospital");
		assertEquals(Arrays.asList("Ines Moreau, MD", "Central Hospital"), app.rows());
		app.tab("Credentials");
		assertEquals(Arrays.asList("M", "MD", "P", "PhD"), app.rows());
		app.tapRow("MD");
		assertEquals(Arrays.asList("Amelia Hart, MD", "Riverside Medical Center", "Ines Moreau, MD", "Central Hospital"), app.rows());
		app.tab("Name");
		// Six rows (three speakers, two lines each) show that no earlier city, country,
		// organization or credential choice carries over to the Name tab.
		assertEquals(6, app.rows().size());

		app.tapRow("Ines Moreau, MD");
		assertEquals(PresenterView.class, app.top().getClass());
		assertEquals("3003", app.top().getIntent().getStringExtra("presenterID"));
		// A speaker without social links opens too.
		app.back();
		app.tapRow("Daniel Brooks, PhD");
		assertTrue(app.texts().contains("Daniel works on heart failure drugs."));
	}

	@Test
	public void speakerProfileShowsTheSpeakerHisPresentationsAndAddsTheContactOnce() throws Exception {
		app.toHome();
		assertEquals("ok 6", app.download(6));
		assertEquals("ok 1", app.download(1));
		assertEquals("ok 12", app.download(12));
		// Opens the profile directly, after downloading the speakers (6), presentations (1) and
		// schedule (12), so the profile can list the speaker's presentation.
		Navigator.openPresenter(app.top(), "3001");
		app.journey.settle(1000);

		Activity profile = app.top();
		assertEquals(PresenterView.class, profile.getClass());
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Amelia Hart, MD", "Director of Imaging",
				"Riverside Medical Center", "Boston, MA", "Twitter: @ameliahart", "Amelia leads the cardiac imaging lab.",
				"Imaging the Failing Heart")));
		// The profile shows the city line but not the country.
		assertFalse(texts.contains("United States"));
		TableLayout badges = (TableLayout) profile.findViewById(R.id.presenter_social_grid);
		// Counts the badges in the social grid that have click listeners; the speaker's LinkedIn,
		// website and Twitter give three.
		int linked = 0;
		for (int r = 0; r < badges.getChildCount(); r++) {
			TableRow row = (TableRow) badges.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) if (row.getChildAt(c).hasOnClickListeners()) linked++;
		}
		assertEquals("LinkedIn, website and Twitter", 3, linked);
		assertTrue(app.host.log.toString(), app.host.log.contains("Service: BitlyService"));

		LinearLayout icons = (LinearLayout) profile.findViewById(R.id.secondary_menu_icons);
		// The second of the two icons adds the speaker as a contact. The first click writes
		// content-provider operations and stores "1" in addedToContacts. The second click finds
		// that mark and only shows the already-added toast.
		assertEquals(2, icons.getChildCount());
		icons.getChildAt(1).performClick();
		app.journey.settle(300);
		assertEquals("Toast: Contact Added", app.last());
		assertEquals("1", presenters().get(0).getAddedToContacts());
		assertFalse(shadowOf(profile.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).isEmpty());
		icons.getChildAt(1).performClick();
		app.journey.settle(300);
		assertEquals("Toast: Contact has already been added.", app.last());

		// Sharing opens ShareableActivity; back returns to the profile, where the presentation row
		// opens that presentation by its id.
		shadowOf(profile).clickMenuItem(R.id.share);
		app.journey.settle(300);
		assertEquals("ShareableActivity", app.top().getClass().getSimpleName());
		app.back();
		app.tapRow("Imaging the Failing Heart");
		assertEquals("PresentationDisplayActivity", app.top().getClass().getSimpleName());
		assertEquals("1001", app.top().getIntent().getStringExtra("presentationID"));
	}

	@Test
	public void speakerFeedKeepsLocalMarksDropsRemovedSpeakersAndSurvivesFailures() throws Exception {
		String feed = app.read(SPEAKERS);
		app.journey.write(SPEAKERS, feed.replace("<id>3001</id>", "<id>3001</id><bookmarked>1</bookmarked>"));
		app.toHome();
		assertEquals("ok 6", app.download(6));
		List<PresenterData> stored = presenters();
		assertEquals(3, stored.size());
		// Stored presenters take the event id and client id from the config, here 501 and 77.
		assertEquals("501/77", stored.get(2).getAppEventID() + "/" + stored.get(2).getAppClientID());
		// After a successful fetch, the task for section 6 reports nothing to fetch until
		// prepareEventUpdate marks the event for an update.
		assertFalse("the same feed is not fetched twice", TaskFactory.create(6, Conference.getConference("501")).isAvailable());

		// The non-greedy pattern removes only presenter 3002. The rewritten feed no longer has the
		// bookmark tag, yet 3001 keeps the bookmark it already had stored, while 3002 is dropped.
		app.journey.write(SPEAKERS, feed.replaceAll("<presenterData><id>3002</id>.*?</presenterData>", ""));
		Navigator.prepareEventUpdate(RuntimeEnvironment.getApplication(), "501");
		assertEquals("ok 6", app.download(6));
		stored = presenters();
		assertEquals(2, stored.size());
		assertEquals("3001 1, 3003 0", stored.get(0).getId() + " " + stored.get(0).getBookmarked() + ", "
				+ stored.get(1).getId() + " " + stored.get(1).getBookmarked());

		// The favourites server's presenter ids are bookmarked.
		app.journey.write("www.conference-app.example/app/planner/FavPull2016-01.asp@eventID=501", "presenter-3003");
		RuntimeEnvironment.getApplication().startService(
				new Intent(RuntimeEnvironment.getApplication(), FavoritesPull.class).putExtra("conferenceId", "501"));
		// Polls until the favourites pull has marked 3003, the second presenter in id order.
		app.journey.until(() -> "1".equals(presenters().get(1).getBookmarked()));
		assertEquals("3003", presenters().get(1).getId());

		// With the feed gone, the download reports failure and the stored presenters stay as they
		// were.
		new File(app.journey.root, SPEAKERS).delete();
		Navigator.prepareEventUpdate(RuntimeEnvironment.getApplication(), "501");
		assertEquals("failed 6", app.download(6));
		assertEquals(2, presenters().size());

		app.journey.write(SPEAKERS, "<?xml version=\"1.0\"?><presenters></presenters>");
		// A valid but empty feed counts as success and removes every stored speaker.
		assertEquals("ok 6", app.download(6));
		assertTrue("an empty feed leaves the event no speakers", presenters().isEmpty());
	}

	@Test
	public void sessionsByDayListTheDaysThenTheSessionsOfADay() throws Exception {
		app.toHome();
		List<SessionData> sessions = new ArrayList<SessionData>();
		// Each row is the id, name, date text, start value, start time, group label and group
		// order. S13 is added last but has the smallest start value, so it comes first within its
		// group.
		String[][] rows = { { "S10", "Heart Failure Today", "Monday, April 11, 2016", "1460361600", "8:00 AM", "Morning", "1" },
				{ "S11", "Valve Clinic", "Monday, April 11, 2016", "1460390400", "4:00 PM", "Afternoon", "2" },
				{ "S12", "Nursing Update", "Tuesday, April 12, 2016", "1460448000", "8:00 AM", "Morning", "1" },
				{ "S13", "Early Rounds", "Monday, April 11, 2016", "1460358000", "7:00 AM", "Morning", "1" } };
		for (String[] row : rows) {
			SessionData s = new SessionData();
			s.setSessionID(row[0]);
			s.setSessionName(row[1]);
			s.setDate(row[2]);
			s.setSessionTimeStartUnixTime(row[3]);
			s.setSessionTimeStart(row[4]);
			s.setSessionTimeEnd("9:00 PM");
			s.setSsLabel(row[5]);
			s.setSsOrder(row[6]);
			sessions.add(s);
		}
		SessionRepository repository = new SessionRepository(RuntimeEnvironment.getApplication(), Conference.getConference("501"));
		// The sessions are stored through the repository rather than downloaded, and closing it
		// before any screen opens makes sure they are written.
		repository.createOrUpdateAll(sessions);
		repository.close();

		app.tap("Presentations");
		app.tapRow("Presentations");
		app.tapRow("Browse by Day");
		assertEquals("SessionDayMenuActivity", app.top().getClass().getSimpleName());
		// Each date appears once as a day row, without the year of the stored date text.
		assertEquals(Arrays.asList("Monday, April 11", "Tuesday, April 12"), app.rows());
		app.tapRow("Monday, April 11");
		assertEquals(SuperSessionMenuActivity.class, app.top().getClass());
		// Sessions are grouped under their group labels (Morning with order 1 before Afternoon
		// with order 2), and within a group they are ordered by start value, each with a
		// start-to-end time line.
		assertEquals(Arrays.asList("Morning", "Early Rounds", "7:00 AM - 9:00 PM", "Heart Failure Today", "8:00 AM - 9:00 PM",
				"Afternoon", "Valve Clinic", "4:00 PM - 9:00 PM"), app.rows());
		app.tapRow("Heart Failure Today");
		Activity list = app.top();
		assertEquals("PresentationSearchActivity", list.getClass().getSimpleName());
		// The presentation list receives search option 9, the session id and the full date text.
		assertEquals(9, list.getIntent().getIntExtra("searchOption", 0));
		assertEquals("S10", list.getIntent().getStringExtra("sessionID"));
		assertEquals("Monday, April 11, 2016", list.getIntent().getStringExtra("date"));
	}

	@Test
	public void scheduleWritesTheAuthorsLinesAndDownloadsChangedSlidesAgain() throws Exception {
		app.toHome();
		assertEquals("ok 6", app.download(6));
		assertEquals("ok 1", app.download(1));
		assertEquals("ok 12", app.download(12));
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		List<ScheduleData> schedule = db.getScheduleDao().queryForEq("appEventID", "501");
		db.close();
		// The schedule feed stores five rows for event 501.
		assertEquals(5, schedule.size());
		// Authors are listed by last name, whatever order the schedule gives them in.
		assertEquals("Amelia Hart, MD, Daniel Brooks, PhD", authors("1001"));
		assertEquals("Daniel Brooks, PhD", authors("1002"));
		assertEquals("same order: by last name", "Daniel Brooks, PhD, Ines Moreau, MD", authors("1003"));

		String url = "http://" + SLIDE;
		// Waits until the first slide is saved in the image cache.
		Navigator.openDownloadAllSlides(app.top());
		app.await(() -> ImageCache.getCachedFile(url) != null);
		// As the presentation screen does when it leaves the front: only the files on disk stay.
		ImageCache.clearMemory();
		// Overwrites slide 1 with the bytes of slide 2 and raises that entry's pscus value, so the
		// schedule differs from the one already stored.
		byte[] changed = Files.readAllBytes(new File(app.journey.root, "www.event-media.example/Uploads/slides/77/501/1001/2.jpg").toPath());
		Files.write(new File(app.journey.root, SLIDE).toPath(), changed);
		app.journey.write(SCHEDULE, app.read(SCHEDULE).replaceFirst("<pscus>1460000000</pscus>", "<pscus>1460009999</pscus>"));
		assertEquals("ok 12", app.download(12));
		// After the schedule is downloaded again, the cached file must hold the new bytes, which
		// shows that the changed entry made the slide download again.
		app.await(() -> ImageCache.getCachedFile(url) != null
				&& Arrays.equals(changed, Files.readAllBytes(ImageCache.getCachedFile(url).toPath())));

		new File(app.journey.root, SCHEDULE).delete();
		// With the schedule file gone, section 12 reports failure.
		assertEquals("failed 12", app.download(12));
	}
}
