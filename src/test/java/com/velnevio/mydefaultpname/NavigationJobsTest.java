/*
 * Checks the event's menus by rewriting the event info feed with config(), opening the home screen
 * and tapping through the drawer, section menus, the secondary bar, footers, list fragments and
 * the web view menu. Views are found and tapped by the text they show, by walking view trees with
 * tap() and AppHost.collect. Screens the app starts are read either as intents from the
 * application's started-activity queue with started(), which takes each one off the queue, or as
 * activities from journey.last() after opened() settles. The drawer is a fragment found by tag, so
 * each look at it first idles the main looper. Every test writes its config before
 * journey.toHome().
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;
import com.velnevio.sbi2016.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The event's menus from its home screen: the navigation drawer that a banner tap shows, the
 * section menus, the secondary menu bar and footers, the list fragments of the exhibitor screens
 * and the web view's menu. The event's config (labels, flags, menu JSON) is the sample's event
 * info feed with the elements each test adds.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobsTest {

	/**
	 * Path of the event info feed under the journey's root; config() reads the sample's copy from
	 * here and writes the edited one back.
	 */
	private static final String EVENT_INFO = "www.conference-host.example/app/events/EventInfo2015-07.asp@EventID=501&ClientID=77";
	/**
	 * The FAQ's full URL, which the drawer's FAQ entry is expected to open in the web view and
	 * then in the browser.
	 */
	private static final String FAQ = "http://www.conference-host.example/upload/app/faq/faq501.pdf";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private EventJourney journey;

	@Before
	public void content() throws Exception {
		// config() reads the sample feed from this journey's root, so the journey must be built
		// before any test calls it.
		journey = new EventJourney(folder.getRoot());
	}

	@After
	public void stop() {
		journey.stop();
	}

	/**
	 * The event info feed with the labels the menus name (the first-run screens' labels 25-32 as
	 * in the sample) and the given elements after the sample's, which they override.
	 */
	private void config(String elements) throws Exception {
		// A comma list of 45 slots where each label is read by its position; unset slots stay
		// empty strings so every label keeps its place.
		String[] labels = new String[45];
		Arrays.fill(labels, "");
		labels[0] = "People";
		labels[3] = "Speaker Bios";
		labels[5] = "App Users";
		labels[7] = "Booths";
		labels[8] = "Speakers";
		labels[9] = "Sponsors";
		labels[10] = "Exhibitors";
		labels[12] = "Posters";
		labels[25] = "Downloads";
		labels[27] = "Download over any network";
		labels[28] = "Download over Wi-Fi only";
		labels[29] = "Slide Quality";
		labels[30] = "Which slides should be downloaded?";
		labels[31] = "Normal slides";
		labels[32] = "High resolution slides";
		labels[37] = "Switch Event";
		labels[38] = "My Plan";
		labels[39] = "Attendee Directory";
		labels[40] = "Sponsor Hub";
		labels[41] = "Explore";
		labels[42] = "Events";
		labels[43] = "This Event";
		labels[44] = "More";
		// URLEncoder turns the commas into %2C and spaces into +, and the replace makes those
		// spaces %20.
		String encoded = URLEncoder.encode(String.join(",", labels), "UTF-8").replace("+", "%20");
		File file = new File(journey.root, EVENT_INFO);
		String feed = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// replaceFirst swaps only the first label element, matching its text up to the next <; the
		// fixed section labels and the test's elements are placed just before the closing tag,
		// after everything the sample already has.
		journey.write(EVENT_INFO, feed.replaceFirst("<label>[^<]*</label>", "<label>" + encoded + "</label>")
				.replace("</eventInfo>", "<labelEducationSection>Education</labelEducationSection>"
						+ "<labelPresentationSection>Presentations</labelPresentationSection><labelMyPlan>My Schedule</labelMyPlan>"
						+ "<labelScheduleAtAGlance>At a Glance</labelScheduleAtAGlance><labelPosterTitle>Poster Titles</labelPosterTitle>"
						+ "<labelSocial>Social</labelSocial>" + elements + "</eventInfo>"));
	}

	/** Taps the view that shows the text (its nearest ancestor that takes clicks). */
	private static boolean tap(View view, String text) {
		// On a text match it climbs from the view through its parents to the first with click
		// listeners and clicks that; depth first, so the first match in tree order wins.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			// At the top the parent is no longer a View, which ends the climb; a matching view
			// with no clickable ancestor is passed over and the search goes on.
			for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
				if (v.hasOnClickListeners()) {
					v.performClick();
					return true;
				}
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
			}
		}
		return false;
	}

	/** From the home screen's tile to the menu it opens. */
	private Activity tile(String text) throws Exception {
		// Taps on whatever screen the journey shows last.
		return tile(journey.last(), text);
	}

	private Activity tile(Activity home, String text) throws Exception {
		// Fails with the text as its message when nothing shows it; the settle lets the tile's
		// screen start before last() is read.
		assertTrue(text, tap(home.getWindow().getDecorView(), text));
		journey.settle(1500);
		return journey.last();
	}

	private static void idle() {
		// Runs the main looper's pending tasks, such as posted callbacks and fragment
		// transactions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The drawer shown over the screen, or null. */
	private static Fragment drawer(Activity activity) {
		idle();
		// Fragment transactions commit later on the main looper, so idling first lets
		// findFragmentByTag see a drawer just added or just removed.
		return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(FragmentType.NAVIGATION_FRAG.getName());
	}

	/** Taps the screen's banner: the drawer comes up over the screen. */
	private static ExpandableListView openDrawer(Activity activity) throws Exception {
		activity.findViewById(R.id.banner).performClick();
		ExpandableListView list = (ExpandableListView) drawer(activity).getView().findViewById(android.R.id.list);
		// Its rows load on a worker thread.
		for (int i = 0; i < 400 && list.getExpandableListAdapter() == null; i++) {
			Thread.sleep(25);
			idle();
		}
		return list;
	}

	/** The drawer's rows as shown, with every group opened. */
	private static List<String> rows(ExpandableListView list) {
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			// Expanding every group puts the children into the flat list that texts() reads.
			list.expandGroup(g);
		}
		List<String> texts = texts(list);
		// Drops the › strings so only the labels remain.
		texts.removeIf("›"::equals);
		return texts;
	}

	/** Taps the list's row that shows the text (a drawer's group opens on the first tap). */
	private static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built afresh with no convert view, only to read its text; the click then
			// goes to position i with that row.
			View row = list.getAdapter().getView(i, null, list);
			if (EventJourney.shows(row, text)) {
				// performItemClick runs the list's item listener as a tap would, and idling lets
				// what it posts run.
				list.performItemClick(row, i, 0);
				idle();
				return;
			}
		}
		// Fails with the text when no row shows it.
		throw new AssertionError("No row " + text);
	}

	private static Intent started() {
		// getNextStartedActivity takes the intent off the queue, so each call gives the next one
		// and null once none is left; tests use null to show nothing was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The texts a view shows, list rows included. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// AppHost.collect fills the list from the whole view tree.
		AppHost.collect(view, texts);
		return texts;
	}

	/** What a menu screen shows: its rows and its title. */
	private static List<String> screen(Activity activity) {
		// Reads the whole window, and the assertions expect the rows first and the screen's title
		// last.
		return texts(activity.getWindow().getDecorView());
	}

	/** Taps the row of the screen's list that shows the text. */
	private static void tapRow(Activity activity, String text) {
		// The screen's list must use the platform's list id.
		tapRow((ListView) activity.findViewById(android.R.id.list), text);
	}

	/** The screen the last tap opened, started by the host. */
	private Activity opened() throws Exception {
		// Used where the test needs the started screen itself rather than its intent.
		journey.settle(1000);
		return journey.last();
	}

	@Test
	public void bannerShowsTheDrawerWhoseEntriesOpenTheirScreensAndTheWebViewMenu() throws Exception {
		// Turns on At a Glance, Happening Now, social and speaker bios, and gives a readable menu
		// JSON with a single button.
		config("<showAAGlance>1</showAAGlance><showHappeningNow>1</showHappeningNow><hasSocial>1</hasSocial><showSpeakerBios>1</showSpeakerBios>"
				+ "<menusJson>{\"imageUrl\":\"http://www.conference-host.example/images/secondary\",\"hsMenuBtns\":[{\"action\":61,\"imageName\":\"news.png\"}]}</menusJson>");
		journey.toHome();
		// Presentations is a home tile; the drawer is opened over the menu screen it leads to.
		Activity menu = tile("Presentations");

		ExpandableListView list = openDrawer(menu);
		// The drawer's full order with every group expanded; FAQ is listed because the sample's
		// config has one.
		assertEquals(Arrays.asList("Events", "Switch Event", "This Event", "FAQ", "My Plan", "Attendee Directory", "More",
				"Sponsor Hub", "Explore", "Social", "Education", "Happening Now", "At a Glance", "Presentations", "My Schedule",
				"Posters", "Poster Titles", "People", "Speaker Bios", "App Users", "Exhibitors", "Exhibitor Hub"), rows(list));

		tapRow(list, "My Plan");
		Intent intent = started();
		assertEquals(PresentationSearchActivity.class.getName(), intent.getComponent().getClassName());
		// My Plan starts the presentation search with searchOption 4, and the drawer is gone after
		// the tap.
		assertEquals(4, intent.getIntExtra("searchOption", -1));
		assertNull(drawer(menu));

		list = openDrawer(menu);
		// Education is a group: the first tap opens it so that its Presentations child can be
		// tapped.
		tapRow(list, "Education");
		tapRow(list, "Presentations");
		intent = started();
		assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(4, intent.getIntExtra("menuId", -1));
		assertNull(drawer(menu));

		tapRow(openDrawer(menu), "Sponsor Hub");
		intent = started();
		assertEquals(BoothSearchActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("isSponsors", false));

		tapRow(openDrawer(menu), "Social");
		assertEquals(14, started().getIntExtra("menuId", -1));

		list = openDrawer(menu);
		tapRow(list, "Posters");
		tapRow(list, "Poster Titles");
		intent = started();
		assertEquals(PosterSearchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("searchOption", -1));

		openDrawer(menu);
		// The settings item of the options menu works while the drawer is open and closes it too.
		shadowOf(menu).clickMenuItem(R.id.settings);
		intent = started();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("settingsOption", -1));
		assertNull(drawer(menu));

		// A tap beside the drawer closes it.
		openDrawer(menu);
		View beside = drawer(menu).getView().findViewById(R.id.nav_frag_holder);
		// A down at the holder's corner, away from the drawer's list, closes it and starts no
		// screen.
		beside.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertNull(drawer(menu));
		assertNull(started());

		// The FAQ opens in the web view, whose menu opens the page in the browser; up closes it.
		tapRow(openDrawer(menu), "FAQ");
		Activity page = opened();
		assertEquals(WebviewActivity.class, page.getClass());
		// The web view gets the FAQ URL as its webview_url extra; its browser item sends that URL
		// out of the app, and home finishes the screen.
		assertEquals(FAQ, page.getIntent().getStringExtra("webview_url"));
		shadowOf(page).clickMenuItem(R.id.open_browser);
		journey.settle(500);
		assertEquals("Outside the app: android.intent.action.VIEW " + FAQ, journey.host.log.get(journey.host.log.size() - 1));
		shadowOf(page).clickMenuItem(android.R.id.home);
		assertTrue(page.isFinishing());
	}

	/**
	 * Without presentations, an FAQ, a sponsor button in a readable menu JSON or a sponsor tile,
	 * and with no exhibitor hub, the drawer leaves those entries out and lists the exhibitors as
	 * one entry.
	 */
	@Test
	public void drawerLeavesOutWhatTheEventLacks() throws Exception {
		// An empty faq element and a menu JSON that isn't JSON are enough to drop the FAQ and
		// Sponsor Hub entries.
		config("<hasPresentations>0</hasPresentations><faq></faq><menusJson>none</menusJson><noExHub>1</noExHub>");
		journey.toHome();
		Activity menu = tile("Presentations");

		ExpandableListView list = openDrawer(menu);
		assertEquals(Arrays.asList("Events", "Switch Event", "This Event", "Attendee Directory", "More", "Explore",
				"Posters", "Poster Titles", "People", "App Users", "Exhibitors"), rows(list));

		// With no hub, the one Exhibitors entry opens the exhibitor map directly.
		tapRow(list, "Exhibitors");
		assertEquals(ExhibitorMapActivity.class.getName(), started().getComponent().getClassName());
		assertNull(drawer(menu));

		// The other stored events are a tap away: the container's event list replaces the screen.
		tapRow(openDrawer(menu), "Switch Event");
		assertEquals(ContainerSelectActivity.class.getName(), started().getComponent().getClassName());
		// Switch Event also finishes the menu screen as it starts the event list.
		assertTrue(menu.isFinishing());
	}

	/** Menu config of the section menu tests: the menus' labels and flags. */
	private static final String MENUS = "<showAAGlance>1</showAAGlance><showTracks>1</showTracks><hasSocial>1</hasSocial>"
			+ "<labelSearchByDay>By Day</labelSearchByDay><labelSearchByTrack>By Track</labelSearchByTrack>"
			+ "<labelPresentationTitles>Titles</labelPresentationTitles><labelSearchBySpeaker>By Speaker</labelSearchBySpeaker>"
			+ "<labelBrowseByPresentationNumber>By Number</labelBrowseByPresentationNumber>"
			+ "<labelBrowseByPosterDay>By Poster Day</labelBrowseByPosterDay><noExHub>1</noExHub>"
			+ "<labelTwitter>Twitter</labelTwitter><twitterURL>http://twitter.example/heart</twitterURL>"
			+ "<labelFacebook>Facebook</labelFacebook><facebookURL>http://facebook.example/heart</facebookURL>";

	@Test
	public void sectionMenusListTheConfiguredEntriesAndOpenTheirScreens() throws Exception {
		config(MENUS);
		String grid = "www.conference-host.example/app/homescreen/HomeScreen501.json";
		String home = new String(Files.readAllBytes(new File(journey.root, grid).toPath()), StandardCharsets.UTF_8);
		// Adds an action 3 tile headed Exhibit Hall at the start of the home grid, which later
		// opens the exhibitor menu.
		journey.write(grid, home.replace("\"widgets\": [", "\"widgets\": [{\"type\": \"iconView\", \"width\": 6, \"height\": 3, "
				+ "\"action\": 3, \"heading\": \"Exhibit Hall\", \"headingColor\": \"#FFFFFF\", \"bgRGBA\": \"0,0,0,1\"},"));
		journey.toHome();
		Activity homeScreen = journey.last();

		Activity education = tile("Presentations");
		assertEquals(Arrays.asList("At a Glance", "Presentations", "My Schedule", "Education"), screen(education));
		tapRow(education, "At a Glance");
		// At a Glance is checked by its searchOption extra alone.
		assertEquals(3, started().getIntExtra("searchOption", -1));

		tapRow(education, "Presentations");
		Activity presentations = opened();
		assertEquals(Arrays.asList("By Day", "By Track", "Titles", "By Speaker", "Presentations with Notes", "Presentations"),
				screen(presentations));
		tapRow(presentations, "By Speaker");
		assertEquals(PresenterSearchActivity.class.getName(), started().getComponent().getClassName());
		tapRow(presentations, "Titles");
		Intent intent = started();
		assertEquals(PresentationSearchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("searchOption", -1));

		// The Social screen is reached through the drawer of the presentations screen.
		tapRow(openDrawer(presentations), "Social");
		Activity social = opened();
		assertEquals(Arrays.asList("Twitter", "Facebook", "Photos", "Social"), screen(social));
		tapRow(social, "Facebook");
		intent = started();
		assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
		// The Facebook row opens the configured URL in the app's own web view.
		assertEquals("http://facebook.example/heart", intent.getStringExtra("webview_url"));

		Activity posters = tile(homeScreen, "Posters");
		assertEquals(Arrays.asList("By Poster Day", "Poster Titles", "Posters"), screen(posters));
		tapRow(posters, "By Poster Day");
		// By Poster Day is checked by its menuId extra alone.
		assertEquals(12, started().getIntExtra("menuId", -1));

		Activity exhibitors = tile(homeScreen, "Exhibit Hall");
		assertEquals(Arrays.asList("Booths", "Speakers", "Sponsors", "Exhibitors"), screen(exhibitors));
		tapRow(exhibitors, "Sponsors");
		intent = started();
		assertEquals(BoothSearchActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("isSponsors", false));
		// The booth categories wait for the exhibitors' download.
		tapRow(exhibitors, "Booths");
		Activity categories = opened();
		// The categories screen still opens with menuId 6, and the toast is the log's last entry.
		assertEquals(6, categories.getIntent().getIntExtra("menuId", -1));
		assertEquals("Toast: Event Information is still being downloaded.  Please be patient.", journey.host.log.get(journey.host.log.size() - 1));
	}

	/**
	 * The menus of downloaded data list nothing until the event's data is downloaded; the day
	 * menu says so. Then they list the tracks, days and poster days of the downloaded data.
	 */
	@Test
	public void menusOfDownloadedDataListItOnceDownloaded() throws Exception {
		config(MENUS);
		journey.toHome();
		Activity homeScreen = journey.last();
		Activity education = tile("Presentations");
		tapRow(education, "Presentations");
		Activity presentations = opened();
		tapRow(presentations, "By Day");
		Activity days = opened();
		assertEquals(Arrays.asList("By Day"), screen(days));
		assertTrue(journey.host.log.toString(), journey.host.log.contains("Toast: Event Information is still being downloaded.  Please be patient."));

		// Refreshing event 501 and settling three seconds downloads the data that the day, track
		// and poster day menus read.
		Navigator.refreshEvent(homeScreen, "501");
		journey.settle(3000);

		tapRow(presentations, "By Day");
		days = opened();
		assertEquals(Arrays.asList("Monday, April 11, 2016", "Tuesday, April 12, 2016", "By Day"), screen(days));
		tapRow(days, "Tuesday, April 12, 2016");
		Intent intent = started();
		assertEquals(10, intent.getIntExtra("searchOption", -1));
		// A day row passes its own text as the date extra, with searchOption 10.
		assertEquals("Tuesday, April 12, 2016", intent.getStringExtra("date"));

		tapRow(presentations, "By Track");
		Activity tracks = opened();
		assertEquals(Arrays.asList("Care", "Imaging", "Therapy", "By Track"), screen(tracks));
		tapRow(tracks, "Imaging");
		intent = started();
		assertEquals(7, intent.getIntExtra("searchOption", -1));
		// A track row passes its name as trackName, with searchOption 7.
		assertEquals("Imaging", intent.getStringExtra("trackName"));

		Activity posters = tile(homeScreen, "Posters");
		tapRow(posters, "By Poster Day");
		Activity posterDays = opened();
		assertEquals(Arrays.asList("Monday, April 11, 2016", "Tuesday, April 12, 2016", "By Poster Day"), screen(posterDays));
		tapRow(posterDays, "Monday, April 11, 2016");
		intent = started();
		assertEquals(PosterSearchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(7, intent.getIntExtra("searchOption", -1));
		// Poster days use the key that PosterSearchActivity defines, not a literal.
		assertEquals("Monday, April 11, 2016", intent.getStringExtra(PosterSearchActivity.posterDateKey));
	}

	/** A secondary menu button of the bar: its word (content description) and its badge, if shown. */
	private static String button(View button) {
		// The badge text is added after a space only when the badge is visible, so a button with
		// no unread items reads as just its word.
		TextView badge = (TextView) button.findViewById(R.id.menu_button_badge);
		return button.getContentDescription() + (badge.getVisibility() == View.VISIBLE ? " " + badge.getText() : "");
	}

	/**
	 * The speaker's secondary menu bar, bound from the config's presenter menu JSON: one button
	 * per JSON button with its image, the unread messages as the messages badge (no badge for no
	 * unread news), and each button's action; an unknown action becomes the home button.
	 */
	@Test
	public void secondaryMenuBarShowsTheConfiguredButtons() throws Exception {
		// Six buttons with actions 19, 61, 15, 39, 5 and 57; 5 is not a known secondary menu, so
		// it becomes Home and the fallback is logged.
		config("<showSpeakerBios>1</showSpeakerBios><presenterJson>{\"imageUrl\":\"http://www.conference-host.example/images/secondary\","
				+ "\"barImage\":\"bar.png\",\"hsMenuBtns\":[{\"action\":19,\"imageName\":\"messages.png\"},{\"action\":61,\"imageName\":\"news.png\"},"
				+ "{\"action\":15,\"imageName\":\"settings.png\"},{\"action\":39,\"imageName\":\"settings.png\"},{\"action\":5,\"imageName\":\"settings.png\"},"
				+ "{\"action\":57,\"imageName\":\"settings.png\"}]}</presenterJson>");
		journey.toHome();
		Navigator.refreshEvent(journey.last(), "501");
		journey.settle(3000);
		Activity education = tile("Presentations");
		ExpandableListView drawer = openDrawer(education);
		// People is a drawer group: its tap opens it, Speaker Bios opens the speaker list, and the
		// speaker's row opens the speaker screen.
		tapRow(drawer, "People");
		tapRow(drawer, "Speaker Bios");
		tapRow(opened(), "Amelia Hart, MD");
		Activity speaker = opened();

		ViewGroup bar = (ViewGroup) speaker.findViewById(R.id.secondary_menu_icons);
		List<String> buttons = new ArrayList<String>();
		for (int i = 0; i < bar.getChildCount(); i++) {
			buttons.add(button(bar.getChildAt(i)));
			// The images are served at the menu's image url and the button's image name.
			assertTrue(((ImageView) bar.getChildAt(i).findViewById(R.id.menu_button_icon)).getDrawable() != null);
		}
		// The messages button carries a badge of two unread messages, and News carries none.
		assertEquals(Arrays.asList("Messages 2", "News", "Settings", "Add Contact", "Home", "Tasks"), buttons);
		assertTrue(((ImageView) speaker.findViewById(R.id.secondary_menu_background_iv)).getDrawable() != null);
		// The fallback's log line ends with the unknown action number.
		assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream()
				.anyMatch(l -> l.msg.endsWith("Secondary Menu does not exist, using home instead: 5")));

		// Clicks go by index in the bar's order: 1 opens the sponsor search, 2 settings, 4 home, 0
		// messages and 5 the scanner.
		bar.getChildAt(1).performClick();
		Intent intent = started();
		assertEquals(BoothSearchActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("isSponsors", false));
		bar.getChildAt(2).performClick();
		assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
		bar.getChildAt(4).performClick();
		assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
		bar.getChildAt(0).performClick();
		assertEquals(MessageSearchActivity.class.getName(), started().getComponent().getClassName());
		// A task is found by scanning its code.
		bar.getChildAt(5).performClick();
		assertEquals(SimpleScannerActivity.class.getName(), started().getComponent().getClassName());
		// The screen's own buttons go to the screen: the speaker is added to the contacts.
		bar.getChildAt(3).performClick();
		// The settle lets the contact be added before the toast is checked as the log's last
		// entry.
		journey.settle(500);
		assertEquals("Toast: Contact Added", journey.host.log.get(journey.host.log.size() - 1));
	}

	@Test
	public void listFragmentsFilterAsYouTypeIndexTheirSectionsAndLoadInTheBackground() throws Exception {
		config("<expoMenu>60,56</expoMenu><expoText>The exhibit hall@@@Open 9 to 5</expoText>");
		StringBuilder feed = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><exhibitorData>");
		// One booth per letter from A to Z, with ids and booth numbers built from the letter's
		// char code ('A' is 65, giving booth id 265 and company id 665), names such as Aster
		// Devices, all exhibitors and no sponsors.
		for (char c = 'A'; c <= 'Z'; c++) {
			feed.append("<boothData><boothID>2").append((int) c).append("</boothID><companyID>6").append((int) c).append("</companyID><companyName>")
					.append(c).append("ster Devices</companyName><companyBoothNumber>").append((int) c).append("</companyBoothNumber>")
					.append("<isExhibitor>1</isExhibitor><isSponsor>0</isSponsor><BoothOrderModifier>0</BoothOrderModifier></boothData>");
		}
		// Written before toHome, so the refresh below downloads these 26 exhibitors.
		journey.write("www.conference-app.example/app/schedules/dockingEx2014-05.asp@EventID=501", feed.append("</exhibitorData>").toString());
		// The settings screen reads the account's key.
		journey.write("www.eventapp.example/app/accounts/launchpad2015-03.asp@aid=1001", "<?xml version=\"1.0\"?><launchpad><AccountDetails>"
				+ "<accountID>1001</accountID><accountFirstName>Sam</accountFirstName><accountKey>SAMK1001</accountKey></AccountDetails></launchpad>");
		journey.toHome();
		Activity homeScreen = journey.last();
		Navigator.refreshEvent(homeScreen, "501");
		journey.settle(3000);
		Activity education = tile("Presentations");
		ExpandableListView drawer = openDrawer(education);
		tapRow(drawer, "Exhibitors");
		tapRow(drawer, "Exhibitor Hub");
		Activity hub = opened();
		// The hub's footer has no menu JSON: its buttons show their words.
		View footer = hub.findViewById(R.id.secondary_menu).findViewById(R.id.footer_icons);
		assertEquals(Arrays.asList("Hub", "Exhibitors"), texts(footer));
		tap(footer, "Exhibitors");
		journey.settle(1000);
		// The exhibitor list is a fragment found by its tag once the footer tap has settled.
		View list = ((FragmentActivity) hub).getSupportFragmentManager().findFragmentByTag(FragmentType.EXHIBITOR_LIST.getName()).getView();
		ListView rows = (ListView) list.findViewById(android.R.id.list);
		// 26 companies and 26 section letters give 52 texts, since each letter heads exactly one
		// company.
		assertEquals(52, texts(rows).size());

		EditText search = (EditText) list.findViewById(R.id.search_box);
		// Kst matches only Kster Devices, and the list keeps its section letter above it.
		search.setText("Kst");
		journey.settle(1000);
		assertEquals(Arrays.asList("K", "Kster Devices"), texts(rows));
		search.setText("");
		journey.settle(1000);
		assertEquals(52, texts(rows).size());

		// The side index shows as many section letters as fit; a touch scrolls to the section under it.
		ViewGroup index = (ViewGroup) list.findViewById(R.id.sideIndex);
		// Only four of the 26 letters fit the index's height.
		assertEquals(Arrays.asList("A", "G", "M", "T"), texts(index));
		// y is 13.5 of 26 equal steps down the index, the middle of the band for letter 14, N, so
		// the touch scrolls N's section to the top.
		float y = index.getHeight() * 13.5f / 26;
		index.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		journey.settle(500);
		assertEquals(Arrays.asList("Nster Devices"), texts(rows.getChildAt(0)));

		// Nothing is bookmarked: the bookmark filter empties the list until it is tapped again.
		list.findViewById(R.id.bookmark_filter).performClick();
		journey.settle(1000);
		assertEquals(Arrays.asList(), texts(rows));
		list.findViewById(R.id.bookmark_filter).performClick();
		journey.settle(1000);
		assertEquals(52, texts(rows).size());

		list.findViewById(R.id.banner).performClick();
		// The list fragment's banner opens the drawer over the hub too.
		assertTrue(drawer(hub) != null);

		// The settings screen's connection test loads in a list fragment's worker (AsyncFragment).
		tapRow(tile(homeScreen, "Settings"), "Test internet connection");
		journey.settle(1000);
		assertTrue(journey.host.log.toString(), journey.host.log.contains("Toast: Testing internet..."));
		// The connection test's result is shown in a dialog, taken as the latest one Robolectric
		// recorded.
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result.isShowing());
		assertTrue(texts(result.getWindow().getDecorView()).contains("Network connection test passed."));
	}
}
