/*
 * Robolectric tests that drive the app's poster screens from its home screen through
 * SpeakerJobsTest.Screens, built fresh over a temporary folder before each test and stopped after
 * it. Each test writes or edits the posters feed under journey.root and runs download(2), which
 * answers "ok 2" or "failed 2". It then reads the stored PosterData back through the shared
 * EventDatabaseHelper and walks menus with open(), checking rows, texts, bus events and the host
 * log. Posters exist only after a download, so every test reaches home and downloads before
 * opening lists or looking up posters.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config2.ToastEvent;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.posters.PosterPlayerService;
import com.velnevio.mydefaultpname.posters.events.PosterPlayEvent;
import com.velnevio.mydefaultpname.posters.events.PosterPlayingEvent;
import com.velnevio.mydefaultpname.posters.events.PosterStopEvent;
import com.velnevio.mydefaultpname.prefetch.TaskFactory;
import com.velnevio.mydefaultpname.reporting.ReportingData;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The poster jobs of the sample event, from its home screen: the posters feed is downloaded by
 * the app's own download service from the content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterJobsTest {

	/**
	 * Feed path, relative to journey.root; tests read it, rewrite it or delete it to change what
	 * the next download sees.
	 */
	static final String POSTERS = "www.conference-host.example/upload/app/posters/posters501.xml";
	static final String IMAGES = "www.event-media.example/Uploads/posters/77/501/";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Replaced in content() before every test, so screens and files from one test never reach the
	 * next; one test also swaps in a new host.
	 */
	private SpeakerJobsTest.Screens app;

	/** Collects what the poster screen and its player announce on the bus. */
	public static final class Heard {
		/**
		 * A copy-on-write list lets the bus append while a test reads or compares the list without
		 * a concurrent-modification failure.
		 */
		final List<String> seen = new CopyOnWriteArrayList<String>();

		/**
		 * greenrobot EventBus delivers by method name onEvent and parameter type, so each overload
		 * receives only its own event class.
		 */
		public void onEvent(PosterPlayingEvent e) {
			seen.add("playing");
		}

		public void onEvent(PosterStopEvent e) {
			seen.add("stop");
		}

		/**
		 * Toast text is stored verbatim, so a test can look for one exact error message among the
		 * "playing" and "stop" markers.
		 */
		public void onEvent(ToastEvent e) {
			seen.add(e.getMessage());
		}
	}

	@Before
	public void content() throws Exception {
		app = new SpeakerJobsTest.Screens(folder.getRoot());
	}

	@After
	public void stop() {
		// Runs even when a test fails, so the journey is always stopped.
		app.journey.stop();
	}

	/**
	 * Sorted by posterID ascending, so index 0 is 2001 and index 2 is 2003 when all three are
	 * stored; the helper is closed in finally even if the query throws.
	 */
	private static List<PosterData> posters() throws Exception {
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			return db.getPosterDao().queryBuilder().orderBy("posterID", true).query();
		} finally {
			db.close();
		}
	}

	/**
	 * A missing id fails the test with that id in the message instead of returning null.
	 */
	private static PosterData poster(String id) throws Exception {
		for (PosterData p : posters()) if (p.getPosterID().equals(id)) return p;
		throw new AssertionError("No poster " + id);
	}

	/** From the home screen: the posters tile, then the rows of the menus in turn. */
	private List<String> open(String... rows) throws Exception {
		while (!(app.top() instanceof HomeActivity)) app.top().finish();
		// The loop above finishes every screen over home, so each call starts from the same place;
		// settling lets those finishes take effect before the tile is tapped.
		app.journey.settle(300);
		app.tap("Posters");
		for (String row : rows) app.tapRow(row);
		// Rows of whichever screen the last tap left on top.
		return app.rows();
	}

	@Test
	public void posterFeedKeepsLocalMarksDropsRemovedPostersAndSurvivesFailures() throws Exception {
		// The unchanged feed is kept so each later step derives its own variant from it.
		String feed = app.read(POSTERS);
		// Local marks are injected into poster 2001 only; the next feed is built from the unmarked
		// original, so the marks seen at 136 come from the stored record, not the feed.
		app.journey.write(POSTERS, feed.replace("<posterID>2001</posterID>", "<posterID>2001</posterID><bookmarked>1</bookmarked>"
				+ "<speakerBookmarked>1</speakerBookmarked><notes>Ask about troponin</notes><addedToContacts>1</addedToContacts>"));
		app.toHome();
		assertEquals("ok 2", app.download(2));
		List<PosterData> stored = posters();
		assertEquals(3, stored.size());
		// The third stored poster carries event 501 and client 77, the same two numbers that
		// appear in the IMAGES path.
		assertEquals("501/77", stored.get(2).getAppEventID() + "/" + stored.get(2).getAppClientID());
		// Once fetched, task 2 is not available again until prepareEventUpdate is called, which is
		// why it precedes each later download.
		assertFalse("the same feed is not fetched twice", TaskFactory.create(2, Conference.getConference("501")).isAvailable());

		// The lazy .*? stops at the first closing tag, so only poster 2003's element is removed
		// rather than everything up to the last poster.
		app.journey.write(POSTERS, feed.replaceAll("<posterData><posterID>2003</posterID>.*?</posterData>", ""));
		Navigator.prepareEventUpdate(RuntimeEnvironment.getApplication(), "501");
		assertEquals("ok 2", app.download(2));
		stored = posters();
		assertEquals(2, stored.size());
		PosterData kept = stored.get(0);
		assertEquals("2001 1 1 Ask about troponin 1", kept.getPosterID() + " " + kept.getBookmarked() + " " + kept.getSpeakerBookmarked()
				+ " " + kept.getNotes() + " " + kept.getAddedToContacts());

		// With no feed file, the download reports failure and the two stored posters stay
		// untouched.
		new File(app.journey.root, POSTERS).delete();
		Navigator.prepareEventUpdate(RuntimeEnvironment.getApplication(), "501");
		assertEquals("failed 2", app.download(2));
		assertEquals(2, posters().size());

		// An XML document with no posterData still counts as success and empties the table; no
		// further prepareEventUpdate is needed after the failed attempt.
		app.journey.write(POSTERS, "<?xml version=\"1.0\"?><eventInformation></eventInformation>");
		assertEquals("ok 2", app.download(2));
		assertTrue("an empty feed leaves the event no posters", posters().isEmpty());
	}

	@Test
	public void posterListsOfEachMenuRowListTheirPostersAndOpenOne() throws Exception {
		// Seconds, to match the feed's UNIX fields: with now = 1,000,000 the slot becomes 999,400
		// to 1,003,000, so that poster is under way and is the only one listed by "Happening Now"
		// at 187.
		long now = System.currentTimeMillis() / 1000;
		app.journey.write(POSTERS, app.read(POSTERS).replace("<posterStartTimeUNIX>1460372400</posterStartTimeUNIX><endUNIX>1460376000</endUNIX>",
				"<posterStartTimeUNIX>" + (now - 600) + "</posterStartTimeUNIX><endUNIX>" + (now + 3000) + "</endUNIX>"));
		app.toHome();
		assertEquals("ok 2", app.download(2));
		String p1 = "(101) Biomarkers of Early Heart Failure", p2 = "(102) Wearable ECG in Rural Clinics",
				p3 = "(215) Exercise After Valve Repair";

		assertEquals(Arrays.asList("Date and Time", "Poster Days", "Tracks", "Topics", "Poster Numbers", "Poster Titles", "Poster Authors",
				"Bookmarked Posters", "Downloaded Posters", "Poster Sessions", "Happening Now"), open());
		// Titles are grouped under their first letters B, E and W, each followed by its title and
		// its presenter.
		assertEquals(Arrays.asList("B", p1, "Nora Quinn", "E", p3, "Nora Quinn", "W", p2, "Luis Ortega"), open("Poster Titles"));
		app.search("Ortega");
		assertEquals(Arrays.asList("W", p2, "Luis Ortega"), app.rows());
		// A quote in the search text is searched for, not read as SQL.
		app.search("O'Ortega");
		assertEquals(Arrays.asList(), app.rows());
		// Clearing the search brings back every row, so the next row lookup can find p1.
		app.search("");
		app.row(p1).findViewById(R.id.row_bookmarked_iv).performClick();
		assertEquals("1", poster("2001").getBookmarked());
		app.tapRow(p1);
		assertEquals(PosterDisplayActivity.class, app.top().getClass());
		assertEquals("2001", ((PosterData) app.top().getIntent().getSerializableExtra("posterData")).getPosterID());
		// Opening the detail fetches the poster image; waiting for it in the cache is what later
		// makes p1 count as downloaded.
		app.await(() -> ImageCache.getCachedFile("http://" + IMAGES + "2001_0800.jpg") != null);

		// Numbers are grouped by hundreds: 101 and 102 fall under "100", 215 under "200".
		assertEquals(Arrays.asList("100", p1, "Nora Quinn", p2, "Luis Ortega", "200", p3, "Nora Quinn"), open("Poster Numbers"));
		assertEquals(Arrays.asList("Cardiology", p1, "Nora Quinn", p3, "Nora Quinn"), open("Tracks", "Cardiology"));
		assertEquals(Arrays.asList("Ortega, Luis", p2, "Luis Ortega", "Quinn, Nora", p1, "Nora Quinn", p3, "Nora Quinn"),
				open("Poster Authors"));
		assertEquals(Arrays.asList("B", p1, "Nora Quinn"), open("Bookmarked Posters"));
		// Only poster 101, whose image was cached by opening it above, is listed.
		assertEquals(Arrays.asList(p1, "Nora Quinn"), open("Downloaded Posters"));
		assertEquals(Arrays.asList(p1, "Nora Quinn", p2, "Luis Ortega"), open("Poster Days", "Monday, April 11, 2016"));
		// The sessions menu (MenuActivity 18) fails before it lists; its row opens this list.
		open();
		Navigator.openPosterSearch(app.top(), 8, "posterSession", "Poster Session B");
		app.journey.settle(500);
		// Only poster 215 belongs to that session.
		assertEquals(Arrays.asList("E", p3, "Nora Quinn"), app.rows());
		assertEquals(Arrays.asList(p2, "Luis Ortega"), open("Happening Now"));
		assertEquals(Arrays.asList(p2, "Luis Ortega"), open("Topics", "Monitoring"));
		assertEquals(Arrays.asList("10:00 AM - 11:00 AM", p1, "Nora Quinn", "11:00 AM - 12:00 PM", p2, "Luis Ortega"),
				open("Date and Time", "Monday, April 11, 2016"));
	}

	@Test
	public void posterDetailShowsThePosterRecordsTheViewAndOpensTheFullImage() throws Exception {
		// Without poster 101's image, its thumbnail can't open at 228 and a toast is shown
		// instead.
		new File(app.journey.root, IMAGES + "2001_0800.jpg").delete();
		app.toHome();
		assertEquals("ok 2", app.download(2));
		open("Poster Numbers", "(102) Wearable ECG in Rural Clinics");

		Activity detail = app.top();
		assertEquals(PosterDisplayActivity.class, detail.getClass());
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("(102) Wearable ECG in Rural Clinics",
				"Track: Digital Health", "Presenter", "Luis Ortega", "Monday, April 11, 2016: 11:00 AM - 12:00 PM")));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.has_audio).getVisibility());
		// The host log records every service the detail screen started.
		assertTrue(app.host.log.toString(), app.host.log.containsAll(Arrays.asList("Service: BitlyService", "Service: PosterPlayerService")));
		// Only one footer icon is shown, the bookmark, and clicking it both stores the mark and
		// selects the icon.
		assertEquals(1, ((LinearLayout) detail.findViewById(R.id.footer_icons)).getChildCount());
		View bookmark = ((LinearLayout) detail.findViewById(R.id.footer_icons)).getChildAt(0);
		bookmark.performClick();
		assertEquals("1", poster("2002").getBookmarked());
		assertTrue(bookmark.isSelected());
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		// Opening the detail writes one PosterViewsData reporting row, keyed by the poster's id.
		List<ReportingData> views = db.getReportingDao().queryForEq("dataType", "PosterViewsData");
		db.close();
		assertEquals(1, views.size());
		assertEquals("2002", views.get(0).getDataId());

		app.await(() -> ImageCache.getCachedFile("http://" + IMAGES + "2002_0800.jpg") != null);
		// With the image cached, tapping the thumbnail hands the local file to an outside viewer
		// through a VIEW intent with a file: URI.
		detail.findViewById(R.id.poster_thumbnail).performClick();
		app.journey.settle(300);
		assertTrue(app.last(), app.last().startsWith("Outside the app: android.intent.action.VIEW file:"));
		shadowOf(detail).clickMenuItem(R.id.share);
		app.journey.settle(300);
		assertEquals("ShareableActivity", app.top().getClass().getSimpleName());

		open("Poster Numbers", "(101) Biomarkers of Early Heart Failure");
		app.top().findViewById(R.id.poster_thumbnail).performClick();
		app.journey.settle(300);
		assertEquals("Toast: This poster has not been downloaded yet.", app.last());
	}

	@Test
	public void firstStartAsksThePosterQualityOnceAndDownloadsInIt() throws Exception {
		// Only the 2400 variant of poster 101's image is left, so the image can be found only when
		// that quality is chosen.
		File normal = new File(app.journey.root, IMAGES + "2001_0800.jpg");
		Files.copy(normal.toPath(), new File(app.journey.root, IMAGES + "2001_2400.jpg").toPath());
		normal.delete();
		app.host = app.journey.toHome("High quality");
		// The quality screen appears exactly once during first start, and the answer is stored as
		// "2400" with the set flag raised.
		assertEquals(1, app.host.log.stream().filter(line -> line.startsWith("Screen: PosterQualitySelectionActivity")).count());
		assertEquals("ok 2", app.download(2));
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		AccountDetails account = db.getAccountDao().queryForAll().get(0);
		db.close();
		assertEquals("2400", account.getPosterQuality());
		assertTrue(account.isPosterQualitySet());

		// Nothing counts as downloaded until the detail fetches the 2400 image, after which poster
		// 101 is listed.
		assertEquals(Arrays.asList(), open("Downloaded Posters"));
		open("Poster Numbers", "(101) Biomarkers of Early Heart Failure");
		app.await(() -> ImageCache.getCachedFile("http://" + IMAGES + "2001_2400.jpg") != null);
		assertEquals(Arrays.asList("(101) Biomarkers of Early Heart Failure", "Nora Quinn"), open("Downloaded Posters"));
	}

	@Test
	public void posterAudioPlaysPausesAndStopsThroughTheBus() throws Exception {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every MediaPlayer the app creates is captured, and the audio URL is given a duration of
		// 60000 ms and no preparation delay so it can be prepared and played.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		DataSource audio = DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse("http://" + IMAGES + "2002.mp3"));
		ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(60000, 0));
		app.toHome();
		assertEquals("ok 2", app.download(2));
		Heard heard = new Heard();
		EventBus.getDefault().register(heard);
		open("Poster Numbers", "(102) Wearable ECG in Rural Clinics");
		// Opening the detail creates exactly one player, before any play request.
		assertEquals(1, players.size());
		MediaPlayer player = players.get(0);
		Service service = app.host.services.stream().filter(PosterPlayerService.class::isInstance).findFirst().get();

		View hasAudio = app.top().findViewById(R.id.has_audio);
		hasAudio.performClick();
		app.journey.settle(300);
		assertTrue(player.isPlaying());
		assertEquals(Arrays.asList("playing"), heard.seen);
		// A second click pauses without posting an event; "stop" arrives only when the screen
		// finishes, and the player service then stops itself.
		hasAudio.performClick();
		assertFalse(player.isPlaying());
		app.top().finish();
		app.journey.settle(300);
		assertEquals(Arrays.asList("playing", "stop"), heard.seen);
		assertTrue(shadowOf(service).isStoppedBySelf());

		// From now on, setting this source makes the player throw, so the play request below ends
		// in the error toast.
		ShadowMediaPlayer.addException(audio, new IOException("no audio"));
		open("Poster Numbers", "(102) Wearable ECG in Rural Clinics");
		// Cleared after reopening so only events caused by the posted PosterPlayEvent are checked.
		heard.seen.clear();
		EventBus.getDefault().post(new PosterPlayEvent());
		app.journey.settle(300);
		assertTrue(heard.seen.toString(), heard.seen.contains("Error: Could not load audio."));
	}

	@Test
	public void posterPresentersNarrowByEachFilterAndOpenTheBio() throws Exception {
		app.toHome();
		assertEquals("ok 2", app.download(2));
		app.tap("People");
		app.tapRow("Poster Presenters");

		assertEquals("BrowsePosterSpeakers", app.top().getClass().getSimpleName());
		assertEquals(Arrays.asList("Name", "City", "State", "Country", "Organization"), app.tabs());
		assertEquals(Arrays.asList("Luis Ortega", "Lakeside Heart Center", "Nora Quinn", "North Valley University"), app.rows());
		app.tab("City");
		assertEquals(Arrays.asList("M", "Madrid", "P", "Portland"), app.rows());
		// The City tab hides the search box; the Name tab searches at 313.
		assertFalse(app.searchBoxShown());
		app.tapRow("Portland");
		assertEquals(Arrays.asList("Nora Quinn", "North Valley University"), app.rows());
		app.back();
		// Back leaves the filtered list and returns to the city groups.
		assertEquals(Arrays.asList("M", "Madrid", "P", "Portland"), app.rows());
		app.tab("State");
		assertEquals(Arrays.asList("O", "OR"), app.rows());
		app.tab("Country");
		assertEquals(Arrays.asList("S", "Spain", "U", "United States"), app.rows());
		app.tapRow("Spain");
		assertEquals(Arrays.asList("Luis Ortega", "Lakeside Heart Center"), app.rows());
		app.tab("Organization");
		assertEquals(Arrays.asList("L", "Lakeside Heart Center", "N", "North Valley University"), app.rows());
		app.tab("Name");
		app.search("Quinn");
		assertEquals(Arrays.asList("Nora Quinn", "North Valley University"), app.rows());

		app.tapRow("Nora Quinn");
		assertEquals(SpeakerBio.class, app.top().getClass());
		// The bio is opened with the presenter's id, not a poster id.
		assertEquals("PP1", app.top().getIntent().getStringExtra("posterPresenterID"));
	}

	@Test
	public void speakerBioShowsTheBioAndPostersAndBookmarksThePresenter() throws Exception {
		Activity home = app.toHome();
		assertEquals("ok 2", app.download(2));
		Navigator.openPosterSpeakerDetails(home, "PP1");
		app.journey.settle(1000);

		Activity bio = app.top();
		assertEquals(SpeakerBio.class, bio.getClass());
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Nora Quinn", "Research Fellow", "North Valley University",
				"Portland, OR", "Nora studies blood markers of heart failure.", "(101) Biomarkers of Early Heart Failure",
				"(215) Exercise After Valve Repair")));
		// The address line holds city and state only, and poster 102 is not listed because it
		// belongs to another presenter.
		assertFalse(texts.contains("United States"));
		assertFalse(texts.contains("(102) Wearable ECG in Rural Clinics"));

		LinearLayout icons = (LinearLayout) bio.findViewById(R.id.secondary_menu_icons);
		icons.getChildAt(0).performClick();
		app.journey.settle(300);
		// Bookmarking the presenter sets speakerBookmarked on each of that presenter's posters,
		// 2001 and 2003, and leaves 2002 at 0.
		assertEquals("1 1 0", poster("2001").getSpeakerBookmarked() + " " + poster("2003").getSpeakerBookmarked() + " "
				+ poster("2002").getSpeakerBookmarked());
		assertTrue(icons.getChildAt(0).isSelected());
		icons.getChildAt(1).performClick();
		app.journey.settle(300);
		assertEquals("Toast: Contact Added", app.last());
		// Adding the contact marks both of the presenter's posters and sends operations to the
		// contacts provider; a second tap only shows a toast.
		assertEquals("1 1", poster("2001").getAddedToContacts() + " " + poster("2003").getAddedToContacts());
		assertFalse(shadowOf(bio.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).isEmpty());
		icons.getChildAt(1).performClick();
		app.journey.settle(300);
		assertEquals("Toast: Contact has already been added.", app.last());

		shadowOf(bio).clickMenuItem(R.id.share);
		app.journey.settle(300);
		assertEquals("ShareableActivity", app.top().getClass().getSimpleName());
		// Back from sharing returns to the bio, whose poster rows open the poster detail.
		app.back();
		app.tapRow("(215) Exercise After Valve Repair");
		assertEquals(PosterDisplayActivity.class, app.top().getClass());
		assertEquals("2003", ((PosterData) app.top().getIntent().getSerializableExtra("posterData")).getPosterID());
	}
}
