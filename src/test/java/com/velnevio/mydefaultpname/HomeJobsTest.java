/*
 * Robolectric tests that drive an EventJourney over files in a fresh temporary folder and check
 * what the home screen stores, shows and starts. A subscriber on the default EventBus records
 * every result posted during a test, and the assertions read those results next to the rows stored
 * for event 501. Helpers walk the live view tree to list its texts, tap a view by its text and
 * reduce each started intent to a short screen name. setUp must register the subscriber before any
 * journey step, and tearDown unregisters it before stopping the journey.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.sbi2016.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The event's home screen, reached from the launcher through the sign-in and the
 * first-run choices: the home grid download, its tiles and their taps, and the default home with
 * its buttons for an event without a grid.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * Path of the home grid file under the journey's root folder; tests delete it or edit its text
	 * to change what the grid download receives.
	 */
	static final String GRID = "www.conference-host.example/app/homescreen/HomeScreen501.json";

	/**
	 * JUnit gives each test a new folder and removes it afterwards, so one test's file edits never
	 * reach another test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private EventJourney journey;
	/**
	 * Collects what is posted on the default bus; of(8) gives the entries recorded for 8, such as
	 * "done 8" or "failed 8", in posting order.
	 */
	private final EventStartJobsTest.Posted posted = new EventStartJobsTest.Posted();

	@Before
	public void setUp() throws Exception {
		journey = new EventJourney(folder.getRoot());
		// Registered before any step runs, so no result posted during sign-in is missed.
		EventBus.getDefault().register(posted);
	}

	@After
	public void tearDown() {
		// The default bus is shared by all tests, so the subscriber must leave it or it would
		// collect the next test's posts too.
		EventBus.getDefault().unregister(posted);
		journey.stop();
	}

	/** Rows stored for event 501 in each of the home grid's tables. */
	private static String storedGrid() throws Exception {
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			// Every table is filtered by the event id as a string; a full download reads "1 grid
			// Brickwall 77, 8 widgets, ...", while an empty grid list leaves the type blank,
			// giving "0 grid , 0 widgets, ...".
			List<HomeScreenGrid> grids = db.getHomeScreenGridDao().queryForEq("appEventID", "501");
			return grids.size() + " grid " + (grids.isEmpty() ? "" : grids.get(0).getGridType() + " " + grids.get(0).getAppClientID())
					+ ", " + db.getHomeScreenWidgetDao().queryForEq("appEventID", "501").size() + " widgets, "
					+ db.getHomeScreenIconDao().queryForEq("appEventID", "501").size() + " icons, "
					+ db.getTileRowDao().queryForEq("appEventID", "501").size() + " rows, "
					+ db.getSubwidgetDao().queryForEq("appEventID", "501").size() + " subwidgets";
		} finally {
			// The helper is closed after each read, so every call fetches it again through
			// getInstance.
			db.close();
		}
	}

	private static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		// Gathers the texts of the whole window, starting at the decor view, into the list.
		AppHost.collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	/** Taps the view that shows the text (its nearest clickable ancestor) and returns the intent it started. */
	private static Intent tap(Activity activity, String text) {
		// Only the first visible text that matches exactly is used; the walk then climbs until it
		// reaches a view with a click listener.
		View view = find(activity.getWindow().getDecorView(), text);
		while (view != null && !view.hasOnClickListeners()) {
			// The climb stops at the first parent that is not a View, which is the top of the
			// window.
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		if (view == null) throw new AssertionError("Nothing to tap for " + text + " in " + texts(activity));
		// The returned intent comes from the application's queue of started activities, so it is
		// null when the click only changes the screen in place.
		view.performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static View find(View view, String text) {
		// A hidden view cuts off its whole subtree, so texts on hidden panels can never be tapped.
		if (view.getVisibility() != View.VISIBLE) return null;
		// contentEquals compares the characters of any CharSequence, so styled text matches as
		// well as plain text.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static String screen(Intent intent) {
		// Strips the app package, so com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity
		// becomes "qrcodes.SimpleScannerActivity"; a class outside that package keeps its full
		// name.
		return intent.getComponent().getClassName().replace("com.velnevio.mydefaultpname.", "");
	}

	private static long unviewedMessages() throws Exception {
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			// Counts the messages of event 501 whose viewed column is still "0".
			return db.getMessageDao().queryBuilder().where().eq("appEventID", "501").and().eq("viewed", "0").countOf();
		} finally {
			db.close();
		}
	}

	@Test
	public void theHomeGridIsDownloadedAfterTheConfigAndStored() throws Exception {
		journey.signIn();

		assertEquals("1 grid Brickwall 77, 8 widgets, 2 icons, 1 rows, 1 subwidgets", storedGrid());
		assertEquals("[done 8]", posted.of(8).toString());
	}

	@Test
	public void aMissingHomeGridFailsTheConfigDownloadWhichIsRetried() throws Exception {
		// With the grid file gone, the grid download fails and the config job is posted as failed.
		new File(journey.root, GRID).delete();
		AppHost host = journey.signIn();
		// Five seconds of settling leave room for the retries counted below.
		journey.settle(5000);

		assertEquals("0 grid , 0 widgets, 0 icons, 0 rows, 0 subwidgets", storedGrid());
		assertEquals(host.log.toString(), 4, EventStartJobsTest.count(host, "Service: RetrieveConfigInfoData"));
		assertEquals("[failed 8, failed 8, failed 8, failed 8]", posted.of(8).toString());
		// The config's own data is still stored although its job failed every time.
		assertEquals("Terms of Use", EventStartJobsTest.storedConfig().getTermsConditionsTitle());
	}

	@Test
	public void theTilesShowEachWidgetOfTheGrid() throws Exception {
		// A widget of a type the app does not know, and one without height, are left out; a
		// heading without a colour shows in the default one.
		EventStartJobsTest.edit(journey, GRID, "  \"widgets\": [",
				"  \"widgets\": [ { \"type\": \"ticker\", \"width\": 6, \"height\": 2, \"heading\": \"Ticker tile\" },"
				+ " { \"type\": \"iconView\", \"width\": 6, \"height\": 0, \"heading\": \"Flat tile\", \"headingColor\": \"#000000\" },"
				+ " { \"type\": \"iconView\", \"width\": 6, \"height\": 2, \"heading\": \"Plain tile\" },");
		AppHost host = journey.toHome();

		HomeActivity home = (HomeActivity) journey.last();
		assertEquals(View.VISIBLE, home.scrollView.getVisibility());
		assertEquals(View.GONE, home.defaultView.getVisibility());
		List<String> texts = texts(home);
		// Whole days left until the fixed second count; with 10,000,000 seconds remaining it gives
		// 10,000,000 / 86400 = 115.
		long days = (1924992000L - System.currentTimeMillis() / 1000) / 86400;
		for (String text : new String[] { "Welcome to the Spring Heart Symposium", "Presentations", "Posters", "Messages", "Plain tile",
				"All messages", "Visit our sponsor", "Settings", "The next symposium starts in", "Days", "Hours", "Minutes" }) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		// Either value is accepted, because the screen may round the remaining time up.
		assertTrue(texts.toString(), texts.contains(String.valueOf(days)) || texts.contains(String.valueOf(days + 1)));
		assertFalse(texts.contains("Ticker tile"));
		assertFalse(texts.contains("Flat tile"));
		// Editing the grid with unknown or flat widgets still needs only one config download.
		assertEquals(host.log.toString(), 1, EventStartJobsTest.count(host, "Service: RetrieveConfigInfoData"));
	}

	@Test
	public void tappingATileOpensItsScreen() throws Exception {
		journey.toHome();
		Activity home = journey.last();

		Intent presentations = tap(home, "Presentations");
		assertEquals("MenuActivity", screen(presentations));
		assertEquals(2, presentations.getIntExtra("menuId", 0));
		assertEquals(3, tap(home, "Posters").getIntExtra("menuId", 0));
		Intent settings = tap(home, "Settings");
		assertEquals("SettingsActivity", screen(settings));
		// The default of -1 keeps a missing extra from passing as option 0.
		assertEquals(0, settings.getIntExtra("settingsOption", -1));
		Intent sponsor = tap(home, "Visit our sponsor");
		assertEquals(Intent.ACTION_VIEW, sponsor.getAction());
		assertEquals("http://www.conference-host.example/sponsor.html", sponsor.getDataString());
		assertEquals("MessageSearchActivity", screen(tap(home, "All messages")));
		((View) home.findViewById(R.id.qrImageId).getParent()).performClick();
		// The QR tile has no text to find, so its image's parent is clicked directly.
		assertEquals("qrcodes.SimpleScannerActivity", screen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
	}

	@Test
	public void withoutAGridTheDefaultHomeShowsItsButtons() throws Exception {
		// Version 1 sends the event to the default home, and the Facebook link gives the Social
		// panel its first button.
		EventStartJobsTest.edit(journey, EventStartJobsTest.EVENT_INFO, "<homeScreenVersion>2</homeScreenVersion>",
				"<homeScreenVersion>1</homeScreenVersion><facebookURL>http://www.facebook.example/heart</facebookURL>");
		// The event is refreshed on its first open, which downloads its messages too.
		EventStartJobsTest.edit(journey, EventStartJobsTest.EVENT_INFO, "<suppressCalSync>0</suppressCalSync>", "<suppressCalSync>1</suppressCalSync>");
		journey.toHome();
		journey.settle(2000);
		HomeActivity home = (HomeActivity) journey.last();
		// The count is read as the home comes back to the front, here once the messages are in.
		for (int i = 0; i < 100 && unviewedMessages() < 2; i++) journey.settle(200);
		// Pausing and resuming brings the home back to the front, which rereads the unread count.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);

		assertEquals(View.GONE, home.scrollView.getVisibility());
		assertEquals(View.VISIBLE, home.headerView.getVisibility());
		assertEquals("[Messages (2 unread), Social, Sponsors, Scan QR code, Settings, Rate this app, Spring Heart Symposium]", texts(home).toString());
		assertEquals("MessageSearchActivity", screen(tap(home, "Messages (2 unread)")));
		Intent sponsors = tap(home, "Sponsors");
		assertEquals("BoothSearchActivity", screen(sponsors));
		assertTrue(sponsors.getBooleanExtra("isSponsors", false));
		assertEquals("qrcodes.SimpleScannerActivity", screen(tap(home, "Scan QR code")));
		assertEquals(0, tap(home, "Settings").getIntExtra("settingsOption", -1));
		assertEquals("market://details?id=" + home.getPackageName(), tap(home, "Rate this app").getDataString());

		// Social starts no activity; it swaps the button list in place, as the next assertion
		// shows.
		assertNull(tap(home, "Social"));
		assertEquals("[Facebook, Twitter, Photos, Home, Spring Heart Symposium]", texts(home).toString());
		Intent facebook = tap(home, "Facebook");
		assertEquals("SocialActivity", screen(facebook));
		assertEquals(1, facebook.getIntExtra("socialOption", 0));
		assertEquals("TwitterActivity", screen(tap(home, "Twitter")));
		assertTrue(screen(tap(home, "Photos")).endsWith("CameraActivity"));
		// Home also stays in place and brings back the main buttons.
		assertNull(tap(home, "Home"));
		assertTrue(texts(home).contains("Rate this app"));
		tap(home, "Social");
		// Back on the Social panel returns to the main buttons instead of finishing the activity.
		home.onBackPressed();
		assertTrue(texts(home).contains("Rate this app"));
		assertFalse(home.isFinishing());
	}

	@Test
	public void aBadgeWithoutALinkOpensTheIosDialog() throws Exception {
		// The event is refreshed on its first open, which downloads its presentations.
		EventStartJobsTest.edit(journey, EventStartJobsTest.EVENT_INFO, "<suppressCalSync>0</suppressCalSync>", "<suppressCalSync>1</suppressCalSync>");
		AppHost host = journey.signIn();
		// Lets the refresh finish so that presentation 1001 is stored before its screen opens.
		journey.settle(3000);
		host.run(new Intent(RuntimeEnvironment.getApplication(), PresentationDisplayActivity.class)
				.putExtra("presentationID", "1001").putExtra("eventID", "501"), 1500, 20000);

		((PresentationDisplayActivity) journey.last()).badgeHolder.getChildAt(0).performClick();
		// Runs the pending main-thread work so that the badge's dialog is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("CME credit", ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());
		dialog.findViewById(R.id.ok_tv).performClick();
		// The OK tap's dismissal also needs the looper to run before the dialog reports it is
		// closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
