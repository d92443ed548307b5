/*
 * Drives the app end to end under Robolectric through its people features: the app user list and
 * detail, badge scanning, private messages, attendees and the user's own profile. Each test gets a
 * fresh sample event in a temporary folder. eventWithPeopleAndSocial edits that event in place,
 * and home() then clicks through sign-in and the first-run screens. The tests reach screens with
 * text-based helpers (tap, tapRow, find), read toasts and screens from the host's log, and check
 * results through the ORMLite DAOs. Queued SyncData rows are checked field by field after
 * splitting their "@@@"-joined post data.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity;
import com.velnevio.mydefaultpname.appusers.ui.AppUserView;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeView;
import com.velnevio.mydefaultpname.attendees.AttendeeXmlHandler;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.dataset.MessageData;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.utils.TrackingUtils;
import com.velnevio.sbi2016.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * The people jobs ([M]) from the event's home screen: app users (download, list, filters, detail,
 * messages), attendees, the user's own contact profile and the message screen. The sample event
 * is given the sections and labels these need (EventJourney's sample content otherwise), and a
 * home screen whose tiles lead to them.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

	/**
	 * Paths are relative to the journey root. The tests read and rewrite the files at these paths
	 * to change what the app downloads.
	 */
	static final String EVENT_INFO = "www.conference-host.example/app/events/EventInfo2015-07.asp@EventID=501&ClientID=77";
	static final String HOME_GRID = "www.conference-host.example/app/homescreen/HomeScreen501.json";
	static final String LAUNCHPAD = "www.eventapp.example/app/accounts/launchpad2015-03.asp@aid=1001";
	static final String APP_USERS = "www.conference-app.example/app/appusers/appUserDocking.asp";

	/**
	 * Gives every test its own root directory, so edits to the sample files never carry over
	 * between tests. The profile test also creates its gallery photo here.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private EventJourney journey;

	@Before
	public void content() throws Exception {
		// A new journey per test, built before anything else runs, so every test starts from the
		// same edited sample event.
		journey = eventWithPeopleAndSocial(folder.getRoot());
	}

	@After
	public void stop() {
		// Paired with content(); stops the journey built for this test even when the test failed.
		journey.stop();
	}

	// ------------------------------------------------------------------------
	// The way there, shared with MessagesJobsTest
	// ------------------------------------------------------------------------

	/**
	 * The sample event with app users, attendees, who's who and the social pages switched on,
	 * labels for the people menu, and a home grid with the People (action 4), Twitter (8),
	 * Facebook (12) and Settings (15) tiles beside the sample's message tile. The account has an
	 * account key, as the settings screen needs.
	 */
	static EventJourney eventWithPeopleAndSocial(File root) throws Exception {
		// Once the journey exists, its sample files can be read under root, and the steps below
		// rewrite three of them in place.
		EventJourney journey = new EventJourney(root);
		String info = new String(Files.readAllBytes(new File(root, EVENT_INFO).toPath()), StandardCharsets.UTF_8);
		// The offset 7 is the length of "<label>", so the slice holds only the comma list. The -1
		// limit keeps trailing empty entries, so the join below writes back as many commas as it
		// read; for example, "a,,b," gives four entries.
		String[] labels = info.substring(info.indexOf("<label>") + 7, info.indexOf("</label>")).split(",", -1);
		// This needs at least 17 entries in the list, or the assignments below throw
		// ArrayIndexOutOfBoundsException.
		labels[0] = "People";
		labels[5] = "App Users";
		labels[16] = "Attendees";
		// Only the first label element is replaced. The new flags are inserted just before the
		// closing </eventInfo>, so they become the last children of the element. appUserFilters
		// gives the Name and City buttons used by the list test.
		journey.write(EVENT_INFO, info.replaceFirst("<label>[^<]*</label>", "<label>" + String.join(",", labels) + "</label>")
				.replace("</eventInfo>", "<hasAttendees>1</hasAttendees><showAttendeeCountry>1</showAttendeeCountry>"
						+ "<whosWhoMode>1</whosWhoMode><hasWhosWho>1</hasWhosWho><whosWhoLabel>Who's Who</whosWhoLabel>"
						+ "<whosWhoURL>http://www.conference-host.example/whoswho501.html</whosWhoURL>"
						+ "<twitterHashtag>#SBI2016</twitterHashtag><facebookURL>http://www.facebook.com/springheart</facebookURL>"
						+ "<twitterTextPoster>A poster at the Spring Heart Symposium</twitterTextPoster>"
						+ "<appUserFilters>0,Name,4,City</appUserFilters><appUserImageFlag>1</appUserImageFlag>"
						+ "<navForegroundColor>#FFFFFF</navForegroundColor><navBackgroundColor>#336699</navBackgroundColor></eventInfo>"));
		// The home grid is rebuilt from scratch, keeping only the sample's message tile.
		String grid = new String(Files.readAllBytes(new File(root, HOME_GRID).toPath()), StandardCharsets.UTF_8);
		// Slices from the last '{' before "messageView" up to "qrView". This needs the message
		// tile to come before the QR tile, and the slice can end with part of the next tile.
		String messageTile = grid.substring(grid.lastIndexOf('{', grid.indexOf("\"messageView\"")), grid.indexOf("\"qrView\""));
		// Every tile() string ends with a comma, so the message tile goes last. It is trimmed to
		// its final '}' so that the JSON array ends without a trailing comma.
		journey.write(HOME_GRID, "{\"imageBaseUrl\":\"http://www.conference-host.example/images/home\",\"bgRGBA\":\"240,240,240,1\","
				+ "\"canvasBackground\":false,\"phonePortModeOn\":true,\"cellSpacing\":4,\"widgets\":["
				+ tile(4, "People") + tile(8, "Twitter") + tile(12, "Facebook") + tile(15, "Settings")
				+ messageTile.substring(0, messageTile.lastIndexOf('}') + 1) + "]}");
		String launchpad = new String(Files.readAllBytes(new File(root, LAUNCHPAD).toPath()), StandardCharsets.UTF_8);
		// Puts the account key element just in front of the account ID, so later post data carries
		// SAM-1001.
		journey.write(LAUNCHPAD, launchpad.replace("<accountID>", "<accountKey>SAM-1001</accountKey><accountID>"));
		return journey;
	}

	private static String tile(int action, String heading) {
		// Always ends with a comma. A caller must put a tile that has no trailing comma last in
		// the array.
		return "{\"type\":\"iconView\",\"width\":3,\"height\":2,\"action\":" + action + ",\"iconName\":\"presentations.png\","
				+ "\"heading\":\"" + heading + "\",\"headingColor\":\"#FFFFFF\",\"headingLocation\":\"bottom\",\"bgRGBA\":\"0,84,147,1\"},";
	}

	/**
	 * Signs in and makes the first-run choices up to the home screen, as EventJourney.toHome,
	 * sharing the user's info or not.
	 */
	static Activity home(EventJourney journey, boolean share) throws Exception {
		journey.signIn();
		// Allows at most eight screens, so a screen that never leads on cannot hang the test. The
		// assertion below then reports the log.
		for (int i = 0; i < 8 && !(journey.last() instanceof HomeActivity); i++) {
			View decor = journey.last().getWindow().getDecorView();
			// The first visible Button is clicked on every screen, except the share screen when
			// not sharing. There, the "Don't share my info" text is clicked instead.
			View button = journey.last() instanceof ShareInfoActivity && !share ? find(decor, "Don't share my info") : firstButton(decor);
			// If a screen has no button, the loop stops early and the assertion below shows where
			// the walk ended.
			if (button == null) break;
			button.performClick();
			journey.settle(2000);
		}
		// The host log is the failure message, so a wrong stop shows which screens and toasts came
		// before it.
		assertEquals(journey.host.log.toString(), HomeActivity.class, journey.last().getClass());
		return journey.last();
	}

	/** Taps the view that shows the text (or the tappable view around it) on a screen. */
	static void tap(EventJourney journey, Activity screen, String text) throws Exception {
		View view = find(screen.getWindow().getDecorView(), text);
		assertNotNull("No " + text + " in " + journey.host.log, view);
		// Climbs from the matched text to the nearest Button or view with a click listener. If
		// none is found before the root, the top-most view gets the click.
		while (!(view instanceof Button) && !view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		// The wait lets the screen or toast caused by the click appear before the caller reads
		// journey.last() or the log.
		journey.settle(800);
	}

	/** Taps the list row of a screen that shows the text. */
	static void tapRow(EventJourney journey, Activity screen, String text) throws Exception {
		// The screen must have a ListView with android.R.id.list; otherwise this cast or the
		// adapter call fails.
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter rather than read from the visible children,
			// so rows scrolled out of view are still found. That fresh view is what receives the
			// item click.
			View row = list.getAdapter().getView(i, null, list);
			if (EventJourney.shows(row, text)) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				journey.settle(800);
				return;
			}
		}
		// The error lists every row text, so a misspelt or missing row can be seen at once.
		throw new AssertionError("No row " + text + " in " + rows(screen));
	}

	static List<String> rows(Activity screen) {
		List<String> texts = new ArrayList<String>();
		// Section letters are collected along with row texts, which is why the expected lists hold
		// entries such as "A" and "C".
		AppHost.collect(screen.findViewById(android.R.id.list), texts);
		return texts;
	}

	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		AppHost.collect(view, texts);
		return texts;
	}

	static List<String> screenTexts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	static AlertDialog dialog() {
		// Takes whichever dialog was shown last. A null here means no dialog was shown at all, and
		// the assertion checks that it is still open.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	static void search(EventJourney journey, Activity screen, String text) throws Exception {
		((EditText) screen.findViewById(R.id.search_box)).setText(text);
		// The short wait lets the list refilter after the search box changes.
		journey.settle(300);
	}

	/** Toasts and screens shown since the log had the given size. */
	static String since(EventJourney journey, int mark) {
		// The mark is the log size taken before an action. With mark 5 and a log of 7, only
		// entries 5 and 6 are returned.
		return journey.host.log.subList(mark, journey.host.log.size()).toString();
	}

	static <T> List<T> stored(Class<T> type) throws Exception {
		// The helper is closed in the finally block after every query, so each call reads the
		// current stored rows and no connection is left open between checks.
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			// Picks the DAO by class. Any class not listed, AccountDetails among them, falls
			// through to the account DAO.
			@SuppressWarnings("unchecked")
			Dao<T, ?> dao = (Dao<T, ?>) (type == AppUser.class ? db.getAppUserDao() : type == MessageData.class ? db.getMessageDao()
					: type == SyncData.class ? db.getSyncDao() : type == AttendeeData.class ? db.getAttendeeDao()
					: type == BitlyData.class ? db.getBitlyDao() : db.getAccountDao());
			return dao.queryForAll();
		} finally {
			db.close();
		}
	}

	static List<SyncData> queued(String dataType) throws Exception {
		List<SyncData> found = new ArrayList<SyncData>();
		for (SyncData data : stored(SyncData.class)) {
			// The data type must match exactly, for example "AppUser", "MessageData" or
			// "AccountDetails".
			if (dataType.equals(data.getDataType())) found.add(data);
		}
		return found;
	}

	static AppUser appUser(String id) throws Exception {
		for (AppUser user : stored(AppUser.class)) {
			if (id.equals(user.getAccountID())) return user;
		}
		// A null return means the user is not stored. The second-download check relies on this for
		// the dropped user.
		return null;
	}

	private static View find(View view, String text) {
		// Invisible or gone views are skipped together with everything inside them, so hidden
		// copies of a text are never matched.
		if (view == null || view.getVisibility() != View.VISIBLE) return null;
		// The match is exact and case-sensitive against the whole text of the TextView. The search
		// is depth-first, and the first match in child order wins.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static View firstButton(View view) {
		// Only the button's own visibility is checked. Children are searched depth-first in order.
		if (view instanceof Button && view.getVisibility() == View.VISIBLE) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = firstButton(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/** From the home screen's People tile to the app user list, the users downloaded first. */
	private Activity appUserList(Activity home) throws Exception {
		// The download starts before the People tile is tapped, and the wait gives it time to
		// store the users the list shows.
		Navigator.downloadSection("501", 3);
		journey.settle(1500);
		tap(journey, home, "People");
		// The people menu must show exactly the three labels written in eventWithPeopleAndSocial,
		// in this order, followed by the "People" heading.
		assertEquals(Arrays.asList("App Users", "Attendees", "Who's Who", "People"), screenTexts(journey.last()));
		tapRow(journey, journey.last(), "App Users");
		assertEquals(AppUserSearchActivity.class, journey.last().getClass());
		return journey.last();
	}

	// ------------------------------------------------------------------------
	// Tests
	// ------------------------------------------------------------------------

	@Test
	public void appUsersAreDownloadedAndListedBySearchAndByCity() throws Exception {
		// The user shares their info here, which the detail and message tests also need.
		Activity list = appUserList(home(journey, true));

		List<AppUser> users = stored(AppUser.class);
		assertEquals(3, users.size());
		for (AppUser user : users) {
			// Every downloaded user is stamped with the event 501 and client 77 named in
			// EVENT_INFO.
			assertEquals("501", user.getAppEventID());
			assertEquals("77", user.getAppClientID());
		}
		// Dana Diaz does not share her details.
		assertEquals(Arrays.asList("A", "Alvarez, Ana", "Mercy Heart Institute", "C", "Chen, Chris", "Lakeshore University Hospital"), rows(list));
		// "toron" matches only through the city, which the row does not show. Lower-case text
		// still finds "Toronto", as the city list below shows.
		search(journey, list, "toron");
		assertEquals(Arrays.asList("C", "Chen, Chris", "Lakeshore University Hospital"), rows(list));
		// Clearing the search restores the full list before the City filter is tried.
		search(journey, list, "");

		// Comes from the "4,City" pair in appUserFilters and switches the list to city groups.
		tap(journey, list, "City");
		assertEquals(Arrays.asList("A", "Austin", "T", "Toronto"), rows(list));
		tapRow(journey, list, "Austin");
		assertEquals(Arrays.asList("A", "Alvarez, Ana", "Mercy Heart Institute"), rows(list));
		// Back from a city's users returns to the city list and does not leave the screen.
		list.onBackPressed();
		assertEquals(Arrays.asList("A", "Austin", "T", "Toronto"), rows(list));
		assertFalse(list.isFinishing());
	}

	@Test
	public void appUserDetailBookmarksAddsToContactsAndSendsAMessage() throws Exception {
		// Chris Chen's record has no office phone at all.
		journey.write(APP_USERS, new String(Files.readAllBytes(new File(journey.root, APP_USERS).toPath()), StandardCharsets.UTF_8)
				.replace("<officePhone></officePhone><cellPhone>4165550102", "<cellPhone>4165550102"));
		// The feed edit above must come before home(), because the download reads the file.
		Activity home = home(journey, true);
		tapRow(journey, appUserList(home), "Chen, Chris");
		Activity detail = journey.last();
		assertEquals(AppUserView.class, detail.getClass());
		List<String> shown = screenTexts(detail);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Chris Chen", "Research Nurse", "Lakeshore University Hospital",
				"Toronto, Ontario", "Canada", "Cell Phone: 416-555-0102", "chris.chen@example.org")));
		// With the office phone element removed, no empty "Office Phone" line is shown.
		assertFalse(shown.toString(), shown.toString().contains("Office Phone"));

		tap(journey, detail, "Bookmark");
		// Bookmarking writes "1" to the stored user and queues one AppUser sync row.
		assertEquals("1", appUser("9002").getBookmarked());
		SyncData bookmark = queued("AppUser").get(0);
		assertEquals("9002", bookmark.getDataId());
		// Joined with "@@@": the account key added in eventWithPeopleAndSocial, event 501, account
		// 1001, the bookmarked user 9002 and the flag 1.
		assertEquals("SAM-1001@@@501@@@1001@@@9002@@@1", bookmark.getPostData());

		// The log size is marked before the two taps, so since() returns just their two toasts.
		int mark = journey.host.log.size();
		tap(journey, detail, "Add Contact");
		// The second tap only reports that the contact already exists.
		tap(journey, detail, "Add Contact");
		assertEquals("[Toast: Contact Added, Toast: Contact has already been added.]", since(journey, mark));
		assertEquals("1", appUser("9002").getAddedToContacts());
		// Robolectric's shadow content resolver records the batch sent to the contacts authority.
		// The checks then search its string form for the name and the formatted cell number.
		List<ContentProviderOperation> contact = shadowOf(detail.getContentResolver()).getContentProviderOperations("com.android.contacts");
		assertTrue(contact.toString(), contact.toString().contains("data1=Chris Chen"));
		assertTrue(contact.toString(), contact.toString().contains("data1=416-555-0102"));

		tap(journey, detail, "Messages");
		AlertDialog dialog = dialog();
		assertEquals("[Send Message, Cancel, Send]", texts(dialog.getWindow().getDecorView()).toString());
		mark = journey.host.log.size();
		// With this file gone, the message post gets no answer.
		new File(journey.root, "www.conference-app.example/app/messages/messageSend.asp").delete();
		firstEdit(dialog.getWindow().getDecorView()).setText("Coffee at the poster hall?");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		journey.settle(1500);
		// The -1 limit keeps empty trailing fields, so the length check below counts all eight
		// fields. Field 4 is not checked.
		String[] fields = queued("MessageData").get(0).getPostData().split("@@@", -1);
		assertEquals(Arrays.asList("1001", "501", "77", "9002"), Arrays.asList(fields).subList(0, 4));
		assertEquals("Coffee at the poster hall?", fields[5]);
		assertEquals(8, fields.length);
		// With the server down (no answer to the post) the message stays queued.
		assertTrue(since(journey, mark), since(journey, mark).contains("Toast: There was an issue contacting the server."));
		assertEquals("0", queued("MessageData").get(0).getSynced());

		// A second download keeps the bookmark and drops the users that left the feed.
		String feed = new String(Files.readAllBytes(new File(journey.root, APP_USERS).toPath()), StandardCharsets.UTF_8);
		// Keeps the feed up to user 9003's element and closes the root element. That user and any
		// after it are left out of the next download.
		journey.write(APP_USERS, feed.substring(0, feed.indexOf("<appuser><accountID>9003")) + "</appusers>");
		Navigator.downloadSection("501", 3);
		journey.settle(1500);
		// Two users remain, user 9002 keeps the bookmark from before the second download, and user
		// 9003 is gone.
		assertEquals(2, stored(AppUser.class).size());
		assertEquals("1", appUser("9002").getBookmarked());
		assertNull(appUser("9003"));
	}

	private static EditText firstEdit(View view) {
		// The search is depth-first and ignores visibility. Only the dialog's first text box is
		// wanted.
		if (view instanceof EditText) return (EditText) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void scannedBadgeOpensThatAppUser() throws Exception {
		Activity home = home(journey, true);
		Navigator.downloadSection("501", 3);
		journey.settle(1500);

		// Users are downloaded first, so the scanned id can be looked up.
		Navigator.openQrScanner(home);
		journey.settle(500);
		((SimpleScannerActivity) journey.last()).handleResult(new Result("appuser=9001|Ana|Alvarez|x|y|1", null, null, BarcodeFormat.QR_CODE));
		// The scanned text names user 9001, who is stored, so the scanner leads straight to that
		// user's detail.
		journey.settle(800);
		assertEquals(AppUserView.class, journey.last().getClass());
		List<String> shown = screenTexts(journey.last());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ana Alvarez", "Austin, Texas", "Office Phone: 512-555-0100")));
		// The country is left out for the United States.
		assertFalse(shown.toString(), shown.contains("United States"));

		int mark = journey.host.log.size();
		Navigator.openQrScanner(home);
		journey.settle(500);
		((SimpleScannerActivity) journey.last()).handleResult(new Result("appuser=4242|Nobody|Here|x|y|1", null, null, BarcodeFormat.QR_CODE));
		journey.settle(800);
		// An id that is not stored leaves only the scanner screen and a toast in the log, and no
		// detail screen opens.
		assertEquals("[Screen: SimpleScannerActivity [], Toast: This code is not known to the app.]", since(journey, mark));
	}

	@Test
	public void withoutSharingNoMessageCanBeSentOrReplied() throws Exception {
		// The user chose not to share their info, which is the case this test is about.
		Activity home = home(journey, false);
		Navigator.downloadSection("501", 14);
		tapRow(journey, appUserList(home), "Chen, Chris");
		tap(journey, journey.last(), "Messages");
		// The newest log entry must be the error screen carrying the app's anonymous-message text.
		String shown = journey.host.log.get(journey.host.log.size() - 1);
		assertTrue(shown, shown.startsWith("Screen: LoginError [")
				&& shown.contains(RuntimeEnvironment.getApplication().getString(R.string.cannot_send_anonymous_message)));
		// Nothing is queued, so the refusal happens before any message is built.
		assertTrue(queued("MessageData").isEmpty());

		tap(journey, home, "All messages");
		tapRow(journey, journey.last(), "Message from Ana Alvarez");
		assertEquals(MessageView.class, journey.last().getClass());
		// The reply control is still in the layout but hidden. An INVISIBLE view is also skipped
		// by find().
		assertEquals(View.INVISIBLE, journey.last().findViewById(R.id.reply).getVisibility());
	}

	@Test
	public void privateMessageIsStoredAndQueued() throws Exception {
		Activity home = home(journey, true);
		Navigator.downloadSection("501", 3);
		journey.settle(1500);
		// No screen of the first commit opens the message screen; this is the intent it reads.
		home.startActivity(new Intent(home, SendMessageActivity.class).putExtra("appUser", appUser("9001")));
		// The wait lets the message screen open and read the user from the intent.
		journey.settle(800);
		Activity screen = journey.last();
		assertTrue(screenTexts(screen).toString(), screenTexts(screen).contains("Ana Alvarez"));
		((EditText) screen.findViewById(R.id.message)).setText("See you at the keynote");
		int mark = journey.host.log.size();
		tap(journey, screen, "Send");

		// The message is stored before it is sent, as type "m" and already marked viewed.
		MessageData sent = stored(MessageData.class).get(0);
		assertEquals("Message To Ana Alvarez", sent.getTitle());
		assertEquals("See you at the keynote", sent.getMsg());
		assertEquals("1001", sent.getFrom());
		assertEquals("9001", sent.getTo());
		assertEquals("m", sent.getType());
		assertEquals("1", sent.getViewed());
		SyncData queued = queued("MessageData").get(0);
		String[] fields = queued.getPostData().split("@@@", -1);
		assertEquals(Arrays.asList("1001", "501", "77", "9001"), Arrays.asList(fields).subList(0, 4));
		assertEquals("See you at the keynote", fields[5]);
		// The message goes with the GUID it is stored under.
		assertEquals(sent.getGuid(), fields[7]);
		// Sending only starts the sync service. No toast or new screen is logged.
		assertEquals("[Service: AutoSyncService]", since(journey, mark));
		// Unlike the server-down case in the detail test, the post is answered here, and the
		// queued row ends up synced "1".
		journey.until(() -> "1".equals(queued("MessageData").get(0).getSynced()));

		// The screen was opened above the home screen, so it is not the root of its task.
		shadowOf(screen).setIsTaskRoot(false);
		// Back on a screen that is not the task root first asks for confirmation. The positive
		// button then closes the screen.
		screen.onBackPressed();
		AlertDialog confirm = dialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).toString(), texts(confirm.getWindow().getDecorView()).contains("Confirm Cancellation"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		journey.settle(300);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void attendeesAreListedSortedSearchedAndBookmarked() throws Exception {
		Activity home = home(journey, true);
		// The attendee feed is named with https, which the content server stand-in does not
		// serve: the sample feed goes through the app's own handler as the download would.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// The app's handler is run with a namespace-aware parser.
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new File(journey.root, "www.events-portal.example/app/attendees/attendeeDocking2013-04.asp"),
				new AttendeeXmlHandler(RuntimeEnvironment.getApplication(), Conference.getConference("501")));
		// Both attendees in the sample feed are stored by the handler alone, with no download
		// involved.
		assertEquals(2, stored(AttendeeData.class).size());

		tap(journey, home, "People");
		tapRow(journey, journey.last(), "Attendees");
		Activity list = journey.last();
		assertEquals(AttendeeSearchActivity.class, list.getClass());
		// Rows are sorted by last name under their initial letters.
		assertEquals(Arrays.asList("B", "Baker, Ben", "Northside Clinic", "E", "Evans, Eva", "Harbor Medical Group"), rows(list));
		tap(journey, list, "Country");
		// Sorting by country puts the other attendee's row first, right after its section header.
		assertEquals("Evans, Eva", rows(list).get(1));
		// Name sorting is restored before searching, so the expected rows match the first order.
		tap(journey, list, "Name A-Z");
		// "echo" matches only the specialty shown on the detail screen, not the row text.
		search(journey, list, "echo");
		assertEquals(Arrays.asList("E", "Evans, Eva", "Harbor Medical Group"), rows(list));

		tapRow(journey, list, "Evans, Eva");
		Activity detail = journey.last();
		assertEquals(AttendeeView.class, detail.getClass());
		assertTrue(screenTexts(detail).toString(), screenTexts(detail).containsAll(Arrays.asList("Eva Evans", "Cardiologist",
				"Harbor Medical Group", "Vancouver, British Columbia", "Canada", "Echocardiography")));
		detail.findViewById(R.id.bookmark_iv).performClick();
		for (AttendeeData attendee : stored(AttendeeData.class)) {
			// Only attendee 7002 becomes "1" and the others stay "0". The last name is the failure
			// message.
			assertEquals(attendee.getLastName(), "7002".equals(attendee.getAttendeeID()) ? "1" : "0", attendee.getBookmarked());
		}
	}

	@Test
	public void myProfileIsCheckedSavedAndQueuedWithAGalleryPhoto() throws Exception {
		Activity home = home(journey, true);
		// The Settings tile comes from tile(15, ...) in eventWithPeopleAndSocial, and the edit row
		// is found by its string resource.
		tap(journey, home, "Settings");
		tapRow(journey, journey.last(), RuntimeEnvironment.getApplication().getString(R.string.edit_my_info));
		Activity profile = journey.last();
		assertEquals(AttendeeProfileActivity.class, profile.getClass());
		EditText first = (EditText) profile.findViewById(R.id.first_name_et);
		EditText last = (EditText) profile.findViewById(R.id.last_name_et);
		EditText email = (EditText) profile.findViewById(R.id.email_et);
		// The form starts filled from the stored account.
		assertEquals("Sam", first.getText().toString());
		assertEquals("Sample", last.getText().toString());
		assertEquals("Sample Clinic", ((EditText) profile.findViewById(R.id.organization_et)).getText().toString());

		last.setText("");
		// Each check failure opens the error screen and queues nothing. An empty last name is
		// caught first, then the email "sam-at-mail".
		profile.findViewById(R.id.send).performClick();
		journey.settle(500);
		assertTrue(journey.host.log.get(journey.host.log.size() - 1), journey.host.log.get(journey.host.log.size() - 1).startsWith("Screen: LoginError [Last Name Required"));
		last.setText("Sample-Smith");
		email.setText("sam-at-mail");
		profile.findViewById(R.id.send).performClick();
		journey.settle(500);
		assertTrue(journey.host.log.get(journey.host.log.size() - 1).startsWith("Screen: LoginError [Valid Email Required"));
		// Nothing has been queued yet, because both attempts failed their checks.
		assertTrue(queued("AccountDetails").isEmpty());

		// A photo from the gallery: the picker's answer comes back to the screen.
		tap(journey, profile, RuntimeEnvironment.getApplication().getString(R.string.add_photo));
		AlertDialog options = dialog();
		// Item 1, the second option, starts a picker for a result and does not open a screen
		// directly.
		shadowOf(options).clickOnItem(1);
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The sample image is copied into the temporary folder, so the result carries a file URI
		// the screen can load.
		File photo = folder.newFile("me.png");
		Files.copy(new File(journey.root, "www.conference-host.example/images/album.png").toPath(), photo.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Hands the picked file back as the picker's answer. The photo view only becomes visible
		// once it is loaded.
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.attendeePhotoIV).getVisibility());

		email.setText("sam@mail.example");
		int mark = journey.host.log.size();
		// With every field valid, sending saves, queues and closes the screen, and the wait lets
		// all of it finish.
		profile.findViewById(R.id.send).performClick();
		journey.settle(1500);
		assertTrue(profile.isFinishing());
		AccountDetails account = stored(AccountDetails.class).get(0);
		assertTrue(account.isShareProfileEntered());
		assertEquals("Sample-Smith", account.getAccountShareLastName());
		assertEquals("sam@mail.example", account.getAccountShareEmail());
		// The photo URI is kept under a key that ends in the event id 501.
		assertEquals(Uri.fromFile(photo).toString(), TrackingUtils.get("appUserImage501"));
		String[] fields = queued("AccountDetails").get(0).getPostData().split("@@@", -1);
		// Joined with "@@@": account 1001, key SAM-1001, client 77, event 501, a share flag, then
		// the edited names. The photo URI is always the last field.
		assertEquals(Arrays.asList("1001", "SAM-1001", "77", "501", "1", "Sam", "Sample-Smith"), Arrays.asList(fields).subList(0, 7));
		assertEquals(Uri.fromFile(photo).toString(), fields[fields.length - 1]);
		assertTrue(since(journey, mark), since(journey, mark).contains("Toast: Contact Information Submitted"));
	}
}
