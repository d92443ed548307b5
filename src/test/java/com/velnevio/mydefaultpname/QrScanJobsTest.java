/*
 * Checks the scanner opened from the home screen and what each decoded code opens. Every scan goes
 * through scan(): it opens the scanner, hands a QR Result to the scanner's handleResult as a
 * camera decode would, waits, checks that the scanner finished and returns the screen now on top.
 * The codes are looked up in stored rows. So each test first refreshes event 501 and waits until
 * downloaded() finds the sample presentation, poster and app user, then stores the task its codes
 * name.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;
import com.velnevio.mydefaultpname.tasks.TaskDao;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The QR scanner that the home screen opens, and where each kind of scanned code leads. The test
 * plays the camera's part only, by handing the decoded code to the scanner's own handler.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanJobsTest {

	/**
	 * A new folder per test as the journey's root, so stored content does not carry over.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private EventJourney journey;
	/**
	 * Taken once in setup; every scan starts from this activity's scanQR, even after other screens
	 * have opened.
	 */
	private HomeActivity home;

	@Before
	public void openHome() throws Exception {
		journey = new EventJourney(folder.getRoot());
		journey.toHome();
		home = (HomeActivity) journey.last();
	}

	@After
	public void stop() {
		journey.stop();
	}

	/** Opens the scanner from the home screen, scans the code and returns the screen it led to. */
	private Activity scan(String code) throws Exception {
		// scanQR is called directly with a null argument and no button.
		home.scanQR(null);
		journey.settle(500);
		SimpleScannerActivity scanner = (SimpleScannerActivity) journey.last();
		// Only the code text and the QR format are given; the raw bytes and the result points are
		// null.
		scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
		journey.settle(1000);
		// Every code, known or not, finishes the scanner.
		assertTrue(scanner.isFinishing());
		return journey.last();
	}

	/** No task feed is in the app: the task is stored as the hunt's table holds it. */
	private static void storeTask(String id) {
		TaskData task = new TaskData();
		task.setId(id);
		task.setAppEventID("501");
		task.setAppClientID("77");
		// "0" marks the task not yet scanned; the scans below expect "1" after a match.
		task.setScanned("0");
		TaskDao dao = new TaskDao(RuntimeEnvironment.getApplication(), Conference.getConference("501"));
		dao.save(task);
		// The DAO is closed after its single save.
		dao.close();
	}

	/** Whether the refresh has stored the sample presentation, poster and app user. */
	private static boolean downloaded() throws Exception {
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			// All three must exist; && stops at the first one missing.
			return db.getPresentationDao().idExists("1001") && db.getPosterDao().idExists("2001") && db.getAppUserDao().idExists("9001");
		} finally {
			db.close();
		}
	}

	private static TaskData storedTask(String id) {
		TaskDao dao = new TaskDao(RuntimeEnvironment.getApplication(), Conference.getConference("501"));
		// Looks the task up by its ID through findByTid and closes the DAO before returning.
		TaskData task = dao.findByTid(id);
		dao.close();
		return task;
	}

	@Test
	public void emptyTaskAndAppUserCodesGoToTheirHandlers() throws Exception {
		Navigator.refreshEvent(home, "501");
		// Polls downloaded until the refresh has stored all three sample rows.
		journey.until(QrScanJobsTest::downloaded);
		storeTask("T7");

		// An empty code matches nothing and gives the unknown-code toast.
		scan("");
		assertTrue(journey.host.log.toString(), journey.host.log.contains("Toast: This code is not known to the app."));

		// taskid=T7 names the stored task: its display opens and the task is marked scanned.
		Activity task = scan("taskid=T7");
		assertEquals("com.velnevio.mydefaultpname.tasks.TaskDisplayActivity", task.getClass().getName());
		assertTrue(EventJourney.shows(task.getWindow().getDecorView(), "T7"));
		assertTrue(EventJourney.shows(task.getWindow().getDecorView(), "Found: its code was scanned."));
		assertEquals("1", storedTask("T7").getScanned());

		// The fields after "appuser=" are separated by "%7C", the URL encoding of "|". The first
		// is the user ID 9001 the refresh stored, and the next two make up the name the view
		// shows.
		Activity user = scan("appuser=9001%7CAna%7CAlvarez%7Cx%7Cy%7C1");
		assertEquals("AppUserView", user.getClass().getSimpleName());
		assertTrue(EventJourney.shows(user.getWindow().getDecorView(), "Ana Alvarez"));

		// The log size before this scan, so only entries the scan adds are searched below.
		int toasts = journey.host.log.size();
		// T404 was never stored, so the task code is unknown.
		scan("taskid=T404");
		assertTrue(journey.host.log.subList(toasts, journey.host.log.size()).contains("Toast: This code is not known to the app."));
	}

	@Test
	public void otherCodesOpenAPosterAPresentationATaskOrTheLink() throws Exception {
		Navigator.refreshEvent(home, "501");
		journey.until(QrScanJobsTest::downloaded);
		storeTask("T8");

		// The poster query parameter 2001 names the poster the refresh stored.
		assertEquals("PosterDisplayActivity", scan("http://x.example/p?poster=2001").getClass().getSimpleName());

		// session=H1001 matches the harvPresID of presentation 1001, so that presentation opens.
		Activity presentation = scan("http://x.example/s?session=H1001");
		assertEquals("PresentationDisplayActivity", presentation.getClass().getSimpleName());
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		PresentationData stored = db.getPresentationDao().queryForId("1001");
		db.close();
		// Opening a presentation through a scan also bookmarks it.
		assertEquals("1", stored.getBookmarked());

		// hunt=T8 opens the task as taskid does and marks it scanned.
		assertEquals("TaskDisplayActivity", scan("hunt=T8").getClass().getSimpleName());
		assertEquals("1", storedTask("T8").getScanned());

		scan("www.example.org/stand");
		assertTrue(journey.host.log.toString(),
				journey.host.log.contains("Outside the app: android.intent.action.VIEW http://www.example.org/stand"));
	}
}
