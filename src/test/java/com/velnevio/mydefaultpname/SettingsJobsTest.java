/*
 * Checks the settings screens through the running app: the container settings reached from the
 * bucket list, the event settings reached from home after sign-in, the basic registration profile
 * and unlinking the event. Tests tap rows by their drawn text, then read the choice back from the
 * app database's settings row, the event database's account row for event 501, the sync queue or
 * the bodies the content server received. eventSettings serves a launchpad account before reaching
 * home, so the account rows have a name, an email and a key to show and post. Loss of network is
 * played by deleting or emptying the connection check the content server answers.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.BasicProfileActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.data.DatabaseHelper;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.tasks.players.PlayerDownloadService;
import com.velnevio.mydefaultpname.utils.TrackingUtils;
import com.velnevio.sbi2016.R;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The settings jobs from the app's start: the container's settings (bucket list), the event's
 * settings (home screen), the basic profile, the about screen and unlinking the event.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/**
	 * The container feed's path. Tests read it back from under journey.root, so the sample
	 * container feed is there before any test changes it.
	 */
	static final String CONTAINER = "www.conference-host.example/app/containers/ContainerInfo2015-03.asp@ContainerID=1000";
	/**
	 * The connection check's path; removing the file or serving it empty makes the app see no
	 * network.
	 */
	static final String CHECK = "www.conference-app.example/app/connectioncheck.asp";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	EventJourney journey;

	@Before
	public void content() throws Exception {
		journey = new EventJourney(folder.getRoot());
	}

	@After
	public void stop() {
		journey.stop();
	}

	/** Launches the app up to its first screen, the bucket list of the sample container. */
	AppHost launch() throws Exception {
		// Starts the content server only if the journey has none yet.
		if (journey.server == null) journey.server = ContentServer.start(journey.root);
		// The new host replaces the journey's, so journey helpers act on this launch.
		journey.host = new AppHost(false).run(AppHost.launcherIntent(), 1500, 30000);
		return journey.host;
	}

	static List<String> rows(Activity activity) {
		List<String> texts = new ArrayList<String>();
		// Every text found under the list view itself, headers and row titles alike.
		AppHost.collect(activity.findViewById(android.R.id.list), texts);
		return texts;
	}

	/** The row of the last screen's list that shows the text, as the list draws it. */
	View row(String text) {
		ListView list = (ListView) journey.last().findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The first row that shows the text anywhere in it, a label or a value.
			if (EventJourney.shows(row, text)) return row;
		}
		throw new AssertionError("No row " + text);
	}

	/** Taps the check of a toggle row. */
	void toggle(String text) throws Exception {
		((CompoundButton) row(text).findViewById(R.id.compound_button)).performClick();
		// A short settle lets the toggle's save finish before the stored value is read.
		journey.settle(300);
	}

	static SettingsInfo storedSettings() throws Exception {
		DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			// Takes the first settings row of the app database; the tests expect exactly one.
			return db.getSettingsDao().queryForAll().get(0);
		} finally {
			db.close();
		}
	}

	static List<String> storedEvents() throws Exception {
		DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			List<String> names = new ArrayList<String>();
			// One name per stored event entry, in query order.
			for (AppInfo app : db.getAppInfoDao().queryForAll()) names.add(app.getEventName());
			return names;
		} finally {
			db.close();
		}
	}

	@Test
	public void containerSettingsSaveChoicesUpdateTheEventListAndOpenAbout() throws Exception {
		AppHost host = launch();
		journey.last().findViewById(R.id.settings).performClick();
		journey.settle(500);
		Activity settings = journey.last();
		assertEquals(SettingsActivity.class, settings.getClass());
		assertEquals(Arrays.asList("Download/Upload Properties", "Download high-resolution slides", "Update event list",
				"User Properties", "Save favorites to calendar", "App Properties", "Rate this app", "About this app"), rows(settings));

		// The current value is read first, so the assertions hold whichever default the app starts
		// with.
		boolean retina = storedSettings().isRetinaSlidesWhenAvailable();
		toggle("Download high-resolution slides");
		assertEquals(!retina, storedSettings().isRetinaSlidesWhenAvailable());
		// The application's in-memory settings change along with the stored row.
		assertEquals(!retina, EventScribeApplication.getSettingsInfo().isRetinaSlidesWhenAvailable());

		journey.tapRow("Save favorites to calendar");
		// Item 2 of the choice dialog is stored as calendar option 2.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(2, storedSettings().getCalendarFavsOption());

		// Without the connection check's answer there is no network: nothing is downloaded, the
		// dialog still closes.
		new File(journey.root, CHECK).delete();
		journey.tapRow("Update event list");
		journey.settle(1500);
		// The latest dialog is the progress dialog the update opened.
		ProgressDialog downloading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Downloading…", shadowOf(downloading).getMessage().toString());
		// With no network, nothing is downloaded, yet the dialog has closed.
		assertFalse(downloading.isShowing());
		// The stored event names before the feed gains a new event.
		List<String> before = storedEvents();

		journey.write(CHECK, "Quillhaven");
		// The served container feed, decoded as UTF-8.
		String feed = new String(Files.readAllBytes(new File(journey.root, CONTAINER).toPath()), "UTF-8");
		// Adds event 701 inside the container element, just before its closing tag.
		journey.write(CONTAINER, feed.replace("</container>", "<appInfo><eventID>701</eventID><clientID>79</clientID>"
				+ "<eventName>Harbour Lights Expo</eventName><eventDate>May 2016</eventDate><startUnixTimeStamp>1462060800</startUnixTimeStamp>"
				+ "<eventTopic>Ships</eventTopic><eventBucket>Engineering</eventBucket><order>4</order></appInfo></container>"));
		journey.tapRow("Update event list");
		journey.settle(1500);
		// The second update opened a new progress dialog, and it closed too.
		assertTrue(ShadowDialog.getLatestDialog() != downloading);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(before.contains("Harbour Lights Expo"));
		assertTrue(storedEvents().toString(), storedEvents().contains("Harbour Lights Expo"));
		// The update ran through the container download service.
		assertTrue(host.log.toString(), host.log.contains("Service: ContainerDownloadService"));

		journey.tapRow("About this app");
		assertEquals(AboutAppActivity.class, journey.last().getClass());
	}

	/**
	 * The launchpad path for account 1001, the ID the sign-in below uses.
	 */
	static final String LAUNCHPAD = "www.eventapp.example/app/accounts/launchpad2015-03.asp@aid=1001";
	/**
	 * The endpoint the account sync posts to.
	 */
	static final String ACCOUNT = "www.conference-app.example/app/appusers/accountUpdate.asp";

	/**
	 * Signs in to the sample event with an account the server gives a key and a share flag, and
	 * opens the event's settings from the home screen's settings button.
	 */
	static Activity eventSettings(EventJourney journey) throws Exception {
		// Served before toHome, so the sign-in along the way takes this account: ID 1001, a key, a
		// name, an email and share flag 0.
		journey.write(LAUNCHPAD, "<?xml version=\"1.0\"?><launchpad><AccountDetails><accountID>1001</accountID>"
				+ "<accountKey>KEY-1001</accountKey><accountFirstName>Sam</accountFirstName><accountLastName>Sample</accountLastName>"
				+ "<accountEmail>sam@mail.example</accountEmail><accountShareFlag>0</accountShareFlag></AccountDetails></launchpad>");
		journey.toHome();
		// The home screen's own settings button, not the bucket list's.
		journey.last().findViewById(R.id.home_settings).performClick();
		journey.settle(500);
		assertEquals(SettingsActivity.class, journey.last().getClass());
		return journey.last();
	}

	/** Taps a row and takes the intent it starts before the host does. */
	Intent tapFor(String text) throws Exception {
		ListView list = (ListView) journey.last().findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (EventJourney.shows(row, text)) {
				list.performItemClick(row, i, i);
				// Runs the main looper's pending work, so the start the click makes has been
				// recorded.
				shadowOf(Looper.getMainLooper()).idle();
				// getNextStartedActivity takes the intent off Robolectric's queue of started
				// activities.
				return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
		throw new AssertionError("No row " + text);
	}

	static AccountDetails storedAccount() throws Exception {
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			List<AccountDetails> accounts = db.getAccountDao().queryForEq("appEventID", "501");
			// Null when event 501 has no stored account, as after unlinking.
			return accounts.isEmpty() ? null : accounts.get(0);
		} finally {
			db.close();
		}
	}

	@Test
	public void eventSettingsSaveTheAccountsChoicesAndHandOnMail() throws Exception {
		Activity settings = eventSettings(journey);
		// The account's email and key appear as rows of their own.
		assertEquals(Arrays.asList("Technical Support", "Send app usage data", "E-mail technical support", "Test internet connection",
				"Download/Upload Properties", "Save favorites to calendar", "Sync manually only", "Use cellular data for large files",
				"Download all slides", "Download high-resolution slides", "Download all posters", "Poster size", "Update event data",
				"App Properties", "Rate this app", "About this app", "User Properties", "Manage", "Share my information",
				"Edit my contact information", "sam@mail.example", "KEY-1001", "E-mail my personal summary link",
				"Unlink current account"), rows(settings));

		toggle("Sync manually only");
		// The toggle is saved on the event's account row and not on the app settings.
		assertTrue(storedAccount().isManualSyncPref());
		String shared = storedAccount().getAccountShareFlag();
		toggle("Share my information");
		// The share flag flips between "0" and "1", so the expected value is the opposite of the
		// stored one.
		assertEquals("1".equals(shared) ? "0" : "1", storedAccount().getAccountShareFlag());
		// The sync posts each toggle's account details with the fields in their order and marks them synced.
		SyncManager sync = new SyncManager(settings, null);
		// Polls until every queued AccountDetails row is marked synced.
		journey.until(() -> sync.query(Collections.singletonMap("dataType", "AccountDetails")).stream().allMatch(s -> "1".equals(s.getSynced())));
		List<SyncData> queued = sync.query(Collections.singletonMap("dataType", "AccountDetails"));
		sync.close();
		// One queued row per account toggle, two in all; the second one's dataId is the account
		// ID.
		assertEquals(2, queued.size());
		assertEquals("1001", queued.get(1).getDataId());
		// The fields in this order with the current share flag. startsWith lets the body carry
		// more fields after them.
		String posted = "accountID=1001&accountKey=KEY-1001&appClientID=77&appEventID=501&accountShareFlag=" + storedAccount().getAccountShareFlag();
		assertTrue(journey.server.posted(ACCOUNT).toString(), journey.server.posted(ACCOUNT).stream().anyMatch(b -> b.startsWith(posted)));

		boolean wifiOnly = storedSettings().isWifiOnly();
		toggle("Use cellular data for large files");
		// This row flips the wifi-only setting.
		assertEquals(!wifiOnly, storedSettings().isWifiOnly());

		// The started intent carries the mail intent in EXTRA_INTENT, with subject and recipient
		// set.
		Intent mail = tapFor("E-mail technical support").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Tech Support Email - Event Guide", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Arrays.asList("support@helpdesk.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));

		// The summary mail goes to the account's own address, and its text holds a link with the
		// key and the event.
		mail = tapFor("E-mail my personal summary link").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Arrays.asList("sam@mail.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString(),
				mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("summarylauncher.asp?AccountKey=KEY-1001&AccountEventID=501"));

		// The rate row opens the store URI for the app's package.
		assertEquals("market://details?id=com.velnevio.sbi2016", tapFor("Rate this app").getDataString());
		Intent profile = tapFor("Edit my contact information");
		assertEquals("com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity", profile.getComponent().getClassName());
		// The profile screen is told to finish and return to settings once done.
		assertTrue(profile.getBooleanExtra("justFinish", false));

		journey.tapRow("Poster size");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// Item 2 of the poster size choices stores "3200".
		assertEquals("3200", storedAccount().getPosterQuality());

		journey.tapRow("Test internet connection");
		journey.settle(1000);
		// The check answers, so the test passes.
		assertEquals("Network connection test passed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Closes the result dialog before the next test.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		new File(journey.root, CHECK).delete();
		journey.tapRow("Test internet connection");
		journey.settle(1000);
		// startsWith, since the failure message goes on after its first sentence.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Network connection test failed."));
	}

	@Test
	public void usageDataIsPostedWithItsFieldsInOrder() throws Exception {
		eventSettings(journey);
		journey.tapRow("Send app usage data");
		// Polls until the sent toast appears.
		journey.until(() -> journey.host.log.contains("Toast: Usage Data has been sent"));
		String posted = journey.server.posted("www.conference-app.example/app/reporting/usageData.asp").get(0);
		// The fields in fixed order; the email's "@" is form-encoded as %40.
		assertTrue(posted, posted.startsWith("eventID=501&clientID=77&accountID=1001&firstName=Sam&lastName=Sample&email=sam%40mail.example&reports="));
		// The platform field is somewhere after the reports.
		assertTrue(posted, posted.contains("&platform=Android&"));
	}

	@Test
	public void basicProfileSavesTheRegistrationOnlyWithAName() throws Exception {
		String feed = new String(Files.readAllBytes(new File(journey.root, CONTAINER).toPath()), "UTF-8");
		// Adds the account style flag to event 501's entry, which gives the settings the
		// registration row tapped below.
		journey.write(CONTAINER, feed.replace("<eventID>501</eventID>", "<eventID>501</eventID><eventCreateAccStyle>1</eventCreateAccStyle>"));
		eventSettings(journey);
		journey.tapRow("Update my registration");
		Activity profile = journey.last();
		assertEquals(BasicProfileActivity.class, profile.getClass());
		// The form is filled from the stored account.
		assertEquals("Sam", ((EditText) profile.findViewById(R.id.first_name_et)).getText().toString());

		((EditText) profile.findViewById(R.id.last_name_et)).setText(" ");
		profile.findViewById(R.id.save).performClick();
		journey.settle(300);
		assertTrue(journey.host.log.toString(), journey.host.log.contains("Toast: First and last name are required."));
		assertFalse(profile.isFinishing());
		// A last name of a single space counts as blank: the toast shows, the screen stays open
		// and the stored name is unchanged.
		assertEquals("Sample", storedAccount().getAccountLastName());

		((EditText) profile.findViewById(R.id.last_name_et)).setText("Samson");
		((EditText) profile.findViewById(R.id.organization_et)).setText("Harbour Clinic");
		((EditText) profile.findViewById(R.id.position_et)).setText("Nurse");
		profile.findViewById(R.id.save).performClick();
		journey.settle(300);
		// With both names given, saving closes the screen.
		assertTrue(profile.isFinishing());
		AccountDetails account = storedAccount();
		assertEquals("Samson", account.getAccountLastName());
		assertEquals("Harbour Clinic", account.getAccountOrganization());
		assertEquals("Nurse", account.getAccountPosition());
		// The email, untouched in the form, is kept.
		assertEquals("sam@mail.example", account.getAccountEmail());
	}

	@Test
	public void unlinkAsksThenRemovesTheEventsDataAndStartsOver() throws Exception {
		eventSettings(journey);
		AppHost host = journey.host;
		journey.tapRow("Unlink current account");
		// Declining the dialog starts no logout, and the account stays.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		journey.settle(300);
		assertFalse(host.log.toString(), host.log.contains("Service: LogoutService"));
		assertTrue(storedAccount() != null);

		journey.tapRow("Unlink current account");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		journey.settle(1500);
		// Confirming runs the logout service.
		assertTrue(host.log.toString(), host.log.contains("Service: LogoutService"));
		assertEquals(null, storedAccount());
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(0, db.getPageDao().queryForEq("appEventID", "501").size());
		// The event's pages and config rows are deleted for 501.
		assertEquals(0, db.getConfigDao().queryForEq("appEventID", "501").size());
		db.close();
		DatabaseHelper appDb = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		// The event's entry stays in the app database, marked as not logged in.
		assertFalse(appDb.getAppInfoDao().queryForEq("eventID", "501").get(0).isLoggedIn());
		appDb.close();
		// The poster zip tracking value for event 501 is set to "-1".
		assertEquals("-1", TrackingUtils.getValue("posterZip501"));
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// No scheduled alarm still targets the player download service.
		assertFalse(shadowOf(alarms).getScheduledAlarms().stream()
				.anyMatch(a -> shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(PlayerDownloadService.class.getName())));
		// Unlinking ends the process, as Robolectric's process shadow records.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// The last screen started is the bucket list, so the app starts over.
		assertTrue(host.log.toString(), host.log.get(host.log.size() - 1).startsWith("Screen: BucketListActivity"));
	}
}
