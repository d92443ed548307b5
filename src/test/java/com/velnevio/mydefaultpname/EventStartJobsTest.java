/*
 * Runs the event start from the launcher into event 501 and checks what it leaves behind: services
 * and screens in the AppHost log, bus postings caught by Posted, database rows, alarms,
 * preferences, cached images and downloaded files. Where a case needs it, a test first changes a
 * sample file, by edit or by deleting it, then signs in through EventJourney and lets the app
 * settle. Posted is registered on the default bus before each test and unregistered after. Two
 * tests then build a new AppHost to start the app a second time over the data the first start
 * stored.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config2.BusEvent;
import com.velnevio.mydefaultpname.config2.DownloadFailedEvent;
import com.velnevio.mydefaultpname.data.DatabaseHelper;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.TrackingUtils;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The event start, from the launcher into the sample event 501 with the content the
 * content server stand-in serves: the config download, its alarms and retries, push
 * registration, the sponsor splash, the FAQ download and the first-run choices.
 */
@RunWith(RobolectricTestRunner.class)
public class EventStartJobsTest {

	/**
	 * Paths of sample files under journey.root. DEVICE_INFO is also the key under which
	 * journey.server keeps the requests it received.
	 */
	static final String EVENT_INFO = "www.conference-host.example/app/events/EventInfo2015-07.asp@EventID=501&ClientID=77";
	static final String DEVICE_INFO = "www.conference-app.example/app/notifications/DeviceInfoAndroid2013-02.asp";
	static final String CONTAINER = "www.conference-host.example/app/containers/ContainerInfo2015-03.asp@ContainerID=1000";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private EventJourney journey;
	private final Posted posted = new Posted();

	/** Records the download results that the app posts on the event bus. */
	public static final class Posted {
		/**
		 * Synchronized because an IntentService posts from its own thread while the test reads; of
		 * copies the list before walking it.
		 */
		final List<String> events = Collections.synchronizedList(new ArrayList<String>());

		/**
		 * The bus calls these handlers by their onEvent name and the type of the posted event.
		 */
		public void onEvent(BusEvent e) {
			events.add("done " + e.getType());
		}

		public void onEvent(DownloadFailedEvent e) {
			events.add("failed " + e.getType());
		}

		/**
		 * Entries for one download type, done and failed alike. The leading space keeps type 8
		 * from matching an entry such as "done 18".
		 */
		List<String> of(int type) {
			List<String> list = new ArrayList<String>();
			for (String e : new ArrayList<String>(events)) {
				if (e.endsWith(" " + type)) list.add(e);
			}
			return list;
		}
	}

	@Before
	public void setUp() throws Exception {
		journey = new EventJourney(folder.getRoot());
		// Posted is not a Context, so the bus reset done by a new AppHost leaves it registered
		// through a second start.
		EventBus.getDefault().register(posted);
	}

	@After
	public void tearDown() {
		// The default bus is static and shared by all tests in the JVM; without this, later tests'
		// postings would also reach this instance.
		EventBus.getDefault().unregister(posted);
		journey.stop();
	}

	/** Replaces text in one of the sample content files. */
	static void edit(EventJourney journey, String path, String from, String to) throws Exception {
		String text = new String(Files.readAllBytes(new File(journey.root, path).toPath()), StandardCharsets.UTF_8);
		// Fails when the text to replace is absent, so a changed sample cannot leave the edit
		// silently unapplied.
		assertTrue(path, text.contains(from));
		journey.write(path, text.replace(from, to));
	}

	/**
	 * Counts exact matches among the log's lines.
	 */
	static int count(AppHost host, String line) {
		return Collections.frequency(host.log, line);
	}

	static ConfigInfo storedConfig() throws Exception {
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			List<ConfigInfo> configs = db.getConfigDao().queryForEq("appEventID", "501");
			// The event must have exactly one stored config.
			assertEquals(1, configs.size());
			return configs.get(0);
		} finally {
			db.close();
		}
	}

	/** Fires the repeating alarm that SyncScheduler set for the config download. */
	private static void fireConfigAlarm() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Fires the first alarm whose service class name ends in ConfigDownloaderService. The
			// service start it queues is handled when the app is next let run.
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().endsWith(".ConfigDownloaderService")) {
				alarms.fireAlarm(alarm);
				return;
			}
		}
		throw new AssertionError("No config alarm");
	}

	@Test
	public void configIsDownloadedOnceAndTheBannerHandsOnToTheTerms() throws Exception {
		AppHost host = journey.signIn();

		// The sign-in fetches the config once and posts exactly one type 8 result, a success.
		assertEquals(host.log.toString(), 1, count(host, "Service: RetrieveConfigInfoData"));
		assertEquals(Collections.singletonList("done 8"), posted.of(8));
		ConfigInfo config = storedConfig();
		assertEquals("Terms of Use", config.getTermsConditionsTitle());
		assertEquals("Slide Quality", new LabelSet(config.getLabels()).getLabel(29));
		assertEquals("http://www.conference-host.example/upload/app/faq/faq501.pdf", config.getFaq());
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			// The config's pages, maps and expo schedules are each stored under the event id.
			assertEquals(2, db.getPageDao().queryForEq("appEventID", "501").size());
			assertEquals(1, db.getMapDao().queryForEq("appEventID", "501").size());
			assertEquals(2, db.getExpoScheduleDao().queryForEq("appEventID", "501").size());
		} finally {
			db.close();
		}
		// The banner hands on after its 3 s to the first unmade choice, the config's terms.
		assertTrue(host.shown.get(host.shown.size() - 2) instanceof BannerActivity);
		assertTrue(host.shown.get(host.shown.size() - 2).isFinishing());
		assertEquals(ContentViewerActivity.class, journey.last().getClass());
		assertTrue(EventJourney.shows(journey.last().getWindow().getDecorView(), "I Agree"));
	}

	@Test
	public void theFirstStartRegistersForPushesReportsTheDeviceAndStoresItsId() throws Exception {
		journey.signIn();
		journey.until(() -> TrackingUtils.getPreferences().contains("gcmRegistrationId501"));
		String id = TrackingUtils.getPreferences().getString("gcmRegistrationId501", "");
		// The device report carries the registered id and the event, client and account ids, and
		// is sent exactly once.
		assertEquals(Collections.singletonList("deviceId=" + id + "&EventID=501&ClientID=77&AccountID=1001"), journey.server.requested(DEVICE_INFO));

		// The next start keeps the stored id and does not register again.
		journey.host = new AppHost(false).run(AppHost.launcherIntent(), 1500, 30000);
		journey.tapRow("Medicine");
		journey.tapRow("Spring Heart Symposium");
		journey.settle(4000);
		assertTrue(journey.host.log.toString(), journey.host.log.contains("Service: GcmRegistrationService"));
		assertEquals(1, journey.server.requested(DEVICE_INFO).size());
		assertEquals(id, TrackingUtils.getPreferences().getString("gcmRegistrationId501", ""));
	}

	@Test
	public void alarmsAreSetAndTheConfigAlarmDownloadsAgainWithTheSponsorImages() throws Exception {
		AppHost host = journey.signIn();
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager shadow = shadowOf(alarms);
		List<String> set = new ArrayList<String>();
		for (ScheduledAlarm alarm : shadow.getScheduledAlarms()) {
			String name = shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName();
			// Each alarm becomes its simple class name plus its interval in minutes, for example
			// 1800000 ms / 60000 = 30. Sorting keeps the check independent of the order the alarms
			// were set in.
			set.add(name.substring(name.lastIndexOf('.') + 1) + " " + alarm.interval / 60000);
		}
		Collections.sort(set);
		assertEquals("[AutoSyncService 30, BoothDownloaderService 60, ConfigDownloaderService 60, "
				+ "PlayerDownloadService 60, PosterDownloaderService 60, PresentationDownloaderService 60]", set.toString());

		// On the first download the event had no config, so no sponsor image was named; the
		// alarm's download has one.
		String sponsor = "http://www.conference-host.example/upload/app/sponsors/sponsor2.png";
		assertEquals(null, ImageCache.getCachedFile(sponsor));
		fireConfigAlarm();
		journey.settle(3000);
		assertTrue(host.log.toString(), host.log.contains("Service: ConfigDownloaderService"));
		// Two successes: one from the sign-in and one from the alarm.
		assertEquals("[done 8, done 8]", posted.of(8).toString());
		File image = ImageCache.getCachedFile(sponsor);
		assertNotNull(image);
		// The cached sponsor image has the sample file's exact bytes.
		assertArrayEquals(Files.readAllBytes(new File(journey.root, "www.conference-host.example/upload/app/sponsors/sponsor2.png").toPath()),
				Files.readAllBytes(image.toPath()));
	}

	@Test
	public void aFailedOrOfflineConfigDownloadIsRetriedThreeTimesAndKeepsTheStoredConfig() throws Exception {
		AppHost host = journey.signIn();

		// Removing the sample feed makes every later fetch of it fail.
		new File(journey.root, EVENT_INFO).delete();
		fireConfigAlarm();
		journey.settle(5000);
		// Leaving out the one run from the sign-in, the alarm leads to three more runs, while four
		// failures are posted after the first success.
		assertEquals(host.log.toString(), 3, count(host, "Service: RetrieveConfigInfoData") - 1);
		assertEquals("[done 8, failed 8, failed 8, failed 8, failed 8]", posted.of(8).toString());
		assertEquals("Terms of Use", storedConfig().getTermsConditionsTitle());

		// Offline: nothing is fetched or posted, and the service tries again three times.
		new File(journey.root, "www.conference-app.example/app/connectioncheck.asp").delete();
		fireConfigAlarm();
		journey.settle(5000);
		// Three more runs on top of the earlier three give 6. The postings stay at 5, and the
		// stored config keeps its terms title.
		assertEquals(host.log.toString(), 6, count(host, "Service: RetrieveConfigInfoData") - 1);
		assertEquals(5, posted.of(8).size());
		assertEquals("Terms of Use", storedConfig().getTermsConditionsTitle());
	}

	@Test
	public void aSponsorSplashComesBetweenTheBannerAndTheNextScreen() throws Exception {
		// Adds landscape and portrait sponsor splash images to the appInfo entry just before event
		// 502's.
		edit(journey, CONTAINER, "<portSplash>http://www.conference-host.example/images/splash.png</portSplash></appInfo><appInfo><eventID>502",
				"<portSplash>http://www.conference-host.example/images/splash.png</portSplash>"
				+ "<landSponsorSplash>http://www.conference-host.example/images/banner.png</landSponsorSplash>"
				+ "<portSponsorSplash>http://www.conference-host.example/images/banner.png</portSponsorSplash></appInfo><appInfo><eventID>502");
		AppHost host = journey.signIn();
		journey.settle(5000);

		// The last three screens are the banner, the sponsor splash and then the terms, and the
		// splash has finished.
		assertEquals(host.log.toString(), SplashActivity.class, host.shown.get(host.shown.size() - 2).getClass());
		assertTrue(host.shown.get(host.shown.size() - 3) instanceof BannerActivity);
		assertTrue(host.shown.get(host.shown.size() - 2).isFinishing());
		assertEquals(ContentViewerActivity.class, journey.last().getClass());

		// Turned while it shows, the splash is made anew, and the new one goes on and closes.
		Activity terms = journey.last();
		terms.startActivity(new Intent(terms, SplashActivity.class));
		// step has the host start the queued splash now, so recreate acts on it.
		host.step();
		journey.last().recreate();
		journey.settle(5000);
		// open() holds each screen's current instance, so a recreated splash left open would be
		// found here.
		for (Activity open : host.open()) assertFalse(host.log.toString(), open instanceof SplashActivity);
	}

	@Test
	public void anEventWithoutCalendarSyncIsRefreshedAndItsFaqDownloaded() throws Exception {
		// With calendar sync suppressed, the start also runs RetrieveEventInfo, which posts type
		// 25.
		edit(journey, EVENT_INFO, "<suppressCalSync>0</suppressCalSync>", "<suppressCalSync>1</suppressCalSync>");
		File faq = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "faq501.pdf");
		// The FAQ is not in Downloads before the start.
		assertFalse(faq.exists());

		AppHost host = journey.signIn();
		journey.settle(3000);

		assertTrue(host.log.toString(), host.log.contains("Service: RetrieveEventInfo"));
		assertTrue(posted.of(25).contains("done 25"));
		// The FAQ arrives in public Downloads under its file name, with the sample's bytes.
		assertArrayEquals(Files.readAllBytes(new File(journey.root, "www.conference-host.example/upload/app/faq/faq501.pdf").toPath()),
				Files.readAllBytes(faq.toPath()));
	}

	@Test
	public void firstRunChoicesAreSavedOnceAndTheNextOpenGoesStraightHome() throws Exception {
		AppHost host = journey.toHome();

		List<String> screens = new ArrayList<String>();
		for (String line : host.log) {
			// Takes the class name from each "Screen: Name [texts]" line: from index 8, the length
			// of "Screen: ", up to the next space.
			if (line.startsWith("Screen: ")) screens.add(line.substring(8, line.indexOf(' ', 8)));
		}
		// The first five screens are skipped; the rest show each first-run choice in turn before
		// home.
		assertEquals("[BannerActivity, ContentViewerActivity, ShareInfoActivity, WifiRequiredActivity, SlideQualityActivity, "
				+ "PosterQualitySelectionActivity, CalendarFavsSelectionActivity, HomeActivity]", screens.subList(5, screens.size()).toString());
		EventDatabaseHelper events = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		DatabaseHelper app = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			// The choices made are stored: privacy signed, share option set to "1", Wi-Fi only
			// off, retina slides off and calendar favourites option 0.
			AccountDetails account = events.getAccountDao().queryForEq("appEventID", "501").get(0);
			assertTrue(account.isPrivacySigned());
			assertTrue(account.isAccountShareOptionSet());
			assertEquals("1", account.getAccountShareFlag());
			SettingsInfo settings = app.getSettingsDao().queryForAll().get(0);
			assertTrue(settings.isWifiDownloadSet());
			assertFalse(settings.isWifiOnly());
			assertTrue(settings.isRetinaSlidesOptionSet());
			assertFalse(settings.isRetinaSlidesWhenAvailable());
			assertTrue(settings.isCalendarOptionSet());
			assertEquals(0, settings.getCalendarFavsOption());
		} finally {
			events.close();
			app.close();
		}
		assertEquals("501", TrackingUtils.getValue("loadedEventID"));

		// The app starts again: the event opens at home, and is refreshed instead of set up.
		journey.host = host = new AppHost(false).run(AppHost.launcherIntent(), 1500, 30000);
		journey.tapRow("Medicine");
		journey.tapRow("Spring Heart Symposium");
		journey.settle(4000);
		assertTrue(host.log.toString(), journey.last() instanceof HomeActivity);
		assertTrue(host.shown.get(host.shown.size() - 2) instanceof BannerActivity);
		// The new host's log starts empty, so this counts only the second start: no config fetch,
		// but an event info refresh.
		assertEquals(0, count(host, "Service: RetrieveConfigInfoData"));
		assertTrue(host.log.contains("Service: RetrieveEventInfo"));
	}
}
