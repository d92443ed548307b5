/*
 * Drives the content screens through EventJourney and its AppHost. Each test reaches the event's
 * settings or info list, taps rows by their text, and checks three things: the rows collected from
 * the screens, the toasts and services in the host's log, and the sizes stored in the event
 * database. The helpers tap plain list rows, tap flat rows of the expandable content list, or
 * swipe over one. downloadedBytes sums the stored file sizes, so a delete can be checked against
 * the database as well as the screen.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.velnevio.mydefaultpname.data.DatabaseHelper;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.sbi2016.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The event's content jobs: its info pages, the list of its downloaded content with delete, and
 * the list of downloaded events (remove, delete large files, open).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

	/**
	 * A new folder for each test, handed to EventJourney, so files one test writes are not seen by
	 * the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	EventJourney journey;

	@Before
	public void content() throws Exception {
		journey = new EventJourney(folder.getRoot());
	}

	/**
	 * Runs after each test, failing ones included, so the journey is always stopped.
	 */
	@After
	public void stop() {
		journey.stop();
	}

	/**
	 * From the event's settings: downloads the event's data again, then every slide and poster
	 * image, as the settings rows do.
	 */
	void downloadEverything(Activity settings) throws Exception {
		// The settle times give the background downloads room to finish before the next step reads
		// their result; the slide and poster taps each already settle 500 ms inside tap.
		tap(settings, "Update event data");
		journey.settle(4000);
		tap(settings, "Download all slides");
		tap(settings, "Download all posters");
		journey.settle(3000);
	}

	/**
	 * Texts of every row of the content list in order: group labels, then each child's title and
	 * size, since AppHost.collect walks the list's adapter. With both groups expanded the first
	 * listing gives 2 labels plus 4 children of 2 texts each, 10 in all.
	 */
	static List<String> contentRows(Activity activity) {
		List<String> texts = new ArrayList<String>();
		AppHost.collect(activity.findViewById(R.id.content_list), texts);
		return texts;
	}

	/** Swipes across the list, then lets go over the child row, as a sideways swipe does. */
	static void swipe(ExpandableListView list, int group, int child) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 60, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 320, 64, 0));
		tap(list, group, child);
	}

	/**
	 * Converts a group and child to the list's flat position and clicks there, with no row view
	 * and the child index as id. With group 0 down to one child after the first delete, group 1's
	 * header sits at flat position 2 and its child 1 at 4.
	 */
	static void tap(ExpandableListView list, int group, int child) {
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(null, flat, child);
	}

	/**
	 * Sums the file sizes stored for all presentations and posters, whatever the screen shows;
	 * after downloadEverything it is 222 + 148 = 370. The database is closed in finally, so a
	 * failed query still closes it.
	 */
	static long downloadedBytes() throws Exception {
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			long bytes = 0;
			for (PresentationData p : db.getPresentationDao().queryForAll()) bytes += p.getFilesize();
			for (PosterData p : db.getPosterDao().queryForAll()) bytes += p.getFilesize();
			return bytes;
		} finally {
			db.close();
		}
	}

	@Test
	public void eventContentIsListedWithSizesAndASwipedItemIsDeleted() throws Exception {
		Activity settings = SettingsJobsTest.eventSettings(journey);
		AppHost host = journey.host;
		tap(settings, "Manage");
		// With nothing downloaded, Manage opens the content screen, which toasts and finishes at
		// once.
		assertEquals(SearchContentActivity.class, journey.last().getClass());
		assertTrue(host.log.toString(), host.log.contains("Toast: There is no downloaded content to delete."));
		assertTrue(journey.last().isFinishing());

		downloadEverything(settings);
		assertTrue(host.log.toString(), host.log.contains("Toast: Event Data is being updated in the background."));
		tap(settings, "Manage");
		Activity content = journey.last();
		assertEquals(SearchContentActivity.class, content.getClass());
		// Each group's size is the sum of its children: presentations 148 + 74 = 222 B, posters 74
		// + 74 = 148 B.
		assertEquals(Arrays.asList("Presentations (222 B)", "Imaging the Failing Heart", "148 B", "Nursing the Post-Operative Patient",
				"74 B", "Posters (148 B)", "Biomarkers of Early Heart Failure", "74 B", "Wearable ECG in Rural Clinics", "74 B"),
				contentRows(content));

		ExpandableListView list = (ExpandableListView) content.findViewById(R.id.content_list);
		// A plain tap on a row must not ask to delete: the latest dialog is still the one from
		// before the tap.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tap(list, 0, 0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == before);

		swipe(list, 0, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete the downloaded files of this item?", shadowOf(ask).getTitle().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Cancel leaves all 10 rows in place.
		assertEquals(10, contentRows(content).size());

		swipe(list, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		journey.settle(300);
		assertEquals(Arrays.asList("Presentations (74 B)", "Nursing the Post-Operative Patient", "74 B", "Posters (148 B)",
				"Biomarkers of Early Heart Failure", "74 B", "Wearable ECG in Rural Clinics", "74 B"), contentRows(content));
		// The confirmed delete takes the 148 B presentation off the list and off the stored total:
		// 370 - 148 = 222.
		assertEquals(222 + 148 - 148, downloadedBytes());

		// Group 1, child 1 is the second poster, at flat position 4 now that one presentation is
		// left. Deleting its 74 B leaves 222 - 74 = 148.
		swipe(list, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		journey.settle(300);
		assertEquals(Arrays.asList("Presentations (74 B)", "Nursing the Post-Operative Patient", "74 B", "Posters (74 B)",
				"Biomarkers of Early Heart Failure", "74 B"), contentRows(content));
		assertEquals(148, downloadedBytes());
	}

	@Test
	public void downloadedEventsOfferToDeleteLargeFilesToOpenAndToRemove() throws Exception {
		// All content is downloaded first, 370 bytes, so deleting large files has something to
		// remove.
		downloadEverything(SettingsJobsTest.eventSettings(journey));
		AppHost host = journey.host;
		assertEquals(370, downloadedBytes());

		// The launcher starts again on the same host, so its screen goes on top of the ones
		// already open; the run ends after 1500 quiet ms or 30 s.
		host.run(AppHost.launcherIntent(), 1500, 30000);
		journey.last().findViewById(R.id.manage_content).performClick();
		journey.settle(500);
		Activity apps = journey.last();
		assertEquals(SearchContentAppsActivity.class, apps.getClass());
		assertEquals(Arrays.asList("Spring Heart Symposium"), SettingsJobsTest.rows(apps));

		journey.tapRow("Spring Heart Symposium");
		// Item 1 of the event's choice dialog deletes the large files: the service runs and the
		// stored sizes then sum to 0.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		journey.settle(1000);
		assertTrue(host.log.toString(), host.log.contains("Service: DeleteLargeFilesService"));
		assertEquals(0, downloadedBytes());

		journey.tapRow("Spring Heart Symposium");
		// Item 2 opens the event: home comes up and the app's current event is 501.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		journey.settle(1500);
		assertEquals(HomeActivity.class, journey.last().getClass());
		assertEquals("501", EventScribeApplication.getAppInfo().getEventID());

		host.run(AppHost.launcherIntent(), 1500, 30000);
		journey.last().findViewById(R.id.manage_content).performClick();
		journey.settle(500);
		journey.tapRow("Spring Heart Symposium");
		// Item 0 removes the event. The list empties and the logout service runs. The stored
		// account is gone and the event's app info is no longer logged in. The process is not
		// killed.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		journey.settle(1500);
		assertEquals(new ArrayList<String>(), SettingsJobsTest.rows(journey.last()));
		assertTrue(host.log.toString(), host.log.contains("Service: LogoutService"));
		assertEquals(null, SettingsJobsTest.storedAccount());
		DatabaseHelper appDb = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		assertFalse(appDb.getAppInfoDao().queryForEq("eventID", "501").get(0).isLoggedIn());
		appDb.close();
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void eventInfoPagesOpenAsTheirTypeSays() throws Exception {
		// The sample event feed under journey.root. Four pages are added before its closing pages
		// tag, after the two it already has: two of type 2 with PDF links, then one each of types
		// 1 and 3.
		String config = "www.conference-host.example/app/events/EventInfo2015-07.asp@EventID=501&ClientID=77";
		String feed = new String(Files.readAllBytes(new File(journey.root, config).toPath()), "UTF-8");
		journey.write(config, feed.replace("</pages>", "<page><label>Program Book</label><type>2</type>"
				+ "<info>http://www.conference-host.example/upload/program501.pdf</info></page>"
				+ "<page><label>Abstract Book</label><type>2</type><info>http://www.conference-host.example/upload/abstracts501.pdf</info></page>"
				+ "<page><label>Our Sponsors</label><type>1</type><info></info></page>"
				+ "<page><label>Complete AMP Program</label><type>3</type><info></info></page></pages>"));
		AppHost host = journey.toHome();
		// Opens the info pages directly over home, then runs until 500 quiet ms or 10 s have
		// passed.
		host.run(new Intent(RuntimeEnvironment.getApplication(), EventInfoActivity.class), 500, 10000);
		assertEquals(Arrays.asList("Welcome", "Symposium Website", "Program Book", "Abstract Book", "Our Sponsors",
				"Complete AMP Program"),
				SettingsJobsTest.rows(journey.last()));

		Activity pages = journey.last();

		tap(pages, "Welcome");
		Activity about = journey.last();
		assertEquals(AboutEventActivity.class, about.getClass());
		assertTrue(shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
				.contains("Welcome to the Spring Heart Symposium."));

		tap(pages, "Symposium Website");
		assertEquals(WebviewActivity.class, journey.last().getClass());
		assertEquals("http://www.conference-host.example/", journey.last().getIntent().getStringExtra("webview_url"));

		// A type 2 page whose PDF is not in Downloads yet only shows a toast.
		tap(pages, "Program Book");
		assertTrue(host.log.toString(), host.log.contains("Toast: PDF has not been downloaded yet.  Please try again later."));

		// A file named like the last part of the Abstract Book link is placed in public Downloads.
		// The same page type then opens the PDF viewer, with a file URL to that file in its
		// intent.
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		downloads.mkdirs();
		File pdf = new File(downloads, "abstracts501.pdf");
		Files.write(pdf.toPath(), "%PDF-1.4".getBytes("UTF-8"));
		tap(pages, "Abstract Book");
		assertEquals(PdfWebviewActivity.class, journey.last().getClass());
		assertEquals("file://" + pdf.getPath(), journey.last().getIntent().getStringExtra("pdfName"));

		tap(pages, "Our Sponsors");
		// A type 1 page opens booth search flagged as the sponsors list.
		assertEquals(BoothSearchActivity.class, journey.last().getClass());
		assertTrue(journey.last().getIntent().getBooleanExtra("isSponsors", false));

		// The program's PDF is copied from the app's assets; this build has none.
		tap(pages, "Complete AMP Program");
		assertTrue(host.log.toString(), host.log.contains("Toast: There was an issue opening the PDF. Please make sure your SD card is accessible."));
	}

	/** Taps the row of the screen's list that shows the text, and lets the app go on. */
	void tap(Activity activity, String text) throws Exception {
		// Builds each row fresh from the adapter rather than reading the views on screen, so rows
		// scrolled out of view are found too. The click passes the row's position as its id. Fails
		// with the text when no row shows it.
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (EventJourney.shows(row, text)) {
				list.performItemClick(row, i, i);
				journey.settle(500);
				return;
			}
		}
		throw new AssertionError("No row " + text);
	}
}
