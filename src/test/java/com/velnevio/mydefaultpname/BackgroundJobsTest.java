/*
 * Each test starts from an event's home screen, reached through EventJourney. It then triggers
 * services by launching again, firing alarms or calling Navigator, and waits with until or settle.
 * It then checks the event database, the server's request log and the host's log. Each database
 * read opens the event helper and closes it in finally.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The services that keep the event's content fresh and send local changes up: the event refresh
 * of a later start, the downloaders and the auto sync that the alarms start, the manual notes
 * sync and the usage statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

	/**
	 * Request path of the presentations feed. The same path, under the temporary folder, names the
	 * file the server answers with.
	 */
	private static final String PRESENTATIONS = "www.appserver.example/app/schedules/dockingPres2015-04.asp";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private EventJourney journey;

	@Before
	public void openHome() throws Exception {
		// TemporaryFolder gives every test a fresh root, so content one test rewrites does not
		// reach another.
		journey = new EventJourney(folder.getRoot());
		journey.toHome();
	}

	@After
	public void stop() {
		journey.stop();
	}

	private static <T> List<T> rows(Class<T> type) throws Exception {
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			return db.getDao(type).queryForAll();
		} finally {
			db.close();
		}
	}

	@Test
	public void laterStartRefreshesEverySectionAndPullsFavourites() throws Exception {
		// The launcher is run again, as a later start would be. The rows tapped name the bucket
		// and then the event.
		journey.host.run(AppHost.launcherIntent(), 1500, 30000);
		journey.tapRow("Medicine");
		journey.tapRow("Spring Heart Symposium");
		// The wait covers all three tables because the services that fill them finish
		// independently.
		journey.until(() -> rows(PresentationData.class).size() == 3 && rows(PosterData.class).size() > 0 && rows(AppUser.class).size() > 0);

		assertTrue(journey.host.log.toString(), journey.host.log.contains("Service: RetrieveEventInfo"));
		assertTrue(journey.host.log.contains("Service: FavoritesPull"));
		assertEquals(3, rows(PresentationData.class).size());
		assertEquals("Biomarkers of Early Heart Failure", rows(PosterData.class).get(0).getPosterTitle());
		assertTrue(rows(AppUser.class).size() > 0);
	}

	private static String title() throws Exception {
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			return db.getPresentationDao().queryForId("1001").getTitle();
		} finally {
			db.close();
		}
	}

	/**
	 * Counts exact matching lines; the tests use it to wait for one more FavoritesPull line than
	 * before.
	 */
	private static int count(List<String> log, String line) {
		return java.util.Collections.frequency(log, line);
	}

	/**
	 * A section's download marks it on the account: its list opens without the "still being
	 * downloaded" toast, a later start skips it, and its alarm still downloads it again.
	 */
	@Test
	public void downloadedSectionsAreSkippedByLaterStartsButNotByTheirAlarms() throws Exception {
		// The count is taken first because the start in openHome may already have logged pulls.
		int pulls = count(journey.host.log, "Service: FavoritesPull");
		Navigator.refreshEvent(journey.last(), "501");
		journey.until(() -> {
			AccountDetails stored = Conference.getConference("501").getAccount();
			return stored.isEventInfoDownloaded() && stored.isPostersDownloaded() && stored.isAppUserDownloaded();
		});
		// Waiting for exactly one more pull than the starting count shows that this refresh's
		// favourites pull has run.
		journey.until(() -> count(journey.host.log, "Service: FavoritesPull") == pulls + 1);
		Navigator.openSpeakerBios(journey.last());
		journey.settle(1000);
		assertEquals("BrowseSpeakers", journey.last().getClass().getSimpleName());
		assertFalse(journey.host.log.toString(), journey.host.log.toString().contains("still being downloaded"));

		// Number of presentations requests so far. The later start must add none, because the
		// section is marked as downloaded.
		int fetched = journey.server.requested(PRESENTATIONS).size();
		journey.host.run(AppHost.launcherIntent(), 1500, 30000);
		journey.tapRow("Medicine");
		journey.tapRow("Spring Heart Symposium");
		journey.until(() -> count(journey.host.log, "Service: FavoritesPull") == pulls + 2);
		assertEquals(fetched, journey.server.requested(PRESENTATIONS).size());

		// The served file is rewritten with one title changed, so only a new download can bring
		// that title into the database.
		String feed = new String(java.nio.file.Files.readAllBytes(new java.io.File(folder.getRoot(), PRESENTATIONS).toPath()), "UTF-8");
		journey.write(PRESENTATIONS, feed.replace("Imaging the Failing Heart", "Imaging the Heart Again"));
		journey.host.fireAlarm(com.velnevio.mydefaultpname.presentations.PresentationDownloaderService.class);
		journey.until(() -> "Imaging the Heart Again".equals(title()));
	}

	@Test
	public void autoSyncSendsQueuedRecordsWithAHandlerAndKeepsTheOthers() throws Exception {
		// Two queued records. For the BoothData one, the post data KEY1@@@501@@@1001@@@B7@@@1@@@0
		// is expected to be sent as accountKey=KEY1, eventID=501, accountID=1001, boothID=B7,
		// isScheduled=1, isVisited=0. The PresenterData one should not be sent.
		SyncManager queue = new SyncManager(RuntimeEnvironment.getApplication(), Conference.getConference("501"));
		SyncData booth = new SyncData();
		booth.setDataType("BoothData");
		booth.setAppEventID("501");
		booth.setPostData("KEY1@@@501@@@1001@@@B7@@@1@@@0");
		queue.save(booth);
		SyncData other = new SyncData();
		other.setDataType("PresenterData");
		other.setAppEventID("501");
		other.setPostData("x");
		queue.save(other);
		// The queue is closed before the alarm, so the service sees both saved rows.
		queue.close();

		journey.host.fireAlarm(com.velnevio.mydefaultpname.service.AutoSyncService.class);
		journey.until(() -> !journey.server.requested("www.conference-app.example/app/planner/FavPushEx.asp").isEmpty());
		// The extra settle gives a second push time to appear, so the size check below would catch
		// it.
		journey.settle(1000);

		List<String> sent = journey.server.requested("www.conference-app.example/app/planner/FavPushEx.asp");
		assertEquals(1, sent.size());
		assertTrue(sent.get(0), sent.get(0).startsWith("accountKey=KEY1&eventID=501&accountID=1001&boothID=B7&isScheduled=1&isVisited=0"));
		for (SyncData data : rows(SyncData.class)) {
			// Only the BoothData row is expected to be marked "1"; any other row keeps "0".
			assertEquals(data.getDataType(), "BoothData".equals(data.getDataType()) ? "1" : "0", data.getSynced());
		}
	}

	@Test
	public void manualSyncSaysWhetherItCouldSync() throws Exception {
		Navigator.startManualSync(journey.last());
		journey.settle(1500);
		assertTrue(journey.host.log.toString(), journey.host.log.contains("Toast: Your notes are synced."));

		journey.stop();
		// After journey.stop, the same sync is expected to report that there is no connection.
		Navigator.startManualSync(journey.last());
		journey.settle(1500);
		assertTrue(journey.host.log.toString(), journey.host.log.contains("Toast: No internet connection. Please try again later."));
	}

	@Test
	public void startSendsTheUsageStatistics() throws Exception {
		// The stats push is expected exactly once per start. Its query carries the event id, the
		// account key, os=Android and zero counters.
		journey.until(() -> !journey.server.requested("www.confapp.example/app/stats/StatsPush.asp").isEmpty());
		List<String> stats = journey.server.requested("www.confapp.example/app/stats/StatsPush.asp");
		assertEquals(1, stats.size());
		assertTrue(stats.get(0), stats.get(0).contains("eventID=501&accountKey="));
		assertTrue(stats.get(0), stats.get(0).contains("&os=Android&numSlideDownloads=0&numPresViews=0"));
	}
}
