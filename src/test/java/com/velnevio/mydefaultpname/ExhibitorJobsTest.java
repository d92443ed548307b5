/*
 * Runs the exhibitor screens of the sample event end to end. exhibitorEvent rewrites the event
 * info, home screen, launchpad and favourites files before sign-in, home waits until the booths
 * and the floor plan are stored, and the tests then tap through the hub, lists, booth display,
 * notes and scanner. Helpers read the event database through rows, pick the front screen with a
 * last that skips finishing activities, and search only visible views outside adapter views, so
 * list rows are reached through listRows and tapRow. Each test builds its own journey, and stop
 * ends its server only if one was made.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.favorites.FavoritesPull;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.sbi2016.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

/**
 * The exhibitor jobs of the sample event 501, from the launcher: the event's refresh downloads the
 * booth feed of stubs/content (three booths: 101 Acme Medical, 102 Beta Labs, 103 Gamma Health),
 * and the home screen's "Exhibitors" tile leads to the exhibitor screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorJobsTest {

	/**
	 * Content files named as ContentServer names them; a test deletes one to make that request
	 * fail, or writes one to change the answer.
	 */
	private static final String EVENT_INFO = "www.conference-host.example/app/events/EventInfo2015-07.asp@EventID=501&ClientID=77";
	private static final String HOME = "www.conference-host.example/app/homescreen/HomeScreen501.json";
	private static final String BOOTHS = "www.conference-app.example/app/schedules/dockingEx2014-05.asp@EventID=501";
	private static final String LAUNCHPAD = "www.eventapp.example/app/accounts/launchpad2015-03.asp@aid=1001";
	private static final String FAVOURITES = "www.conference-app.example/app/planner/FavPull2016-01.asp@eventID=501";
	private static final String FAV_PUSH = "www.conference-app.example/app/planner/FavPushEx.asp";
	private static final String SEND_MESSAGE = "www.conference-app.example/app/exhibitors/ExhibitorsSendMessage.asp";
	private static final String NOTES = "www.notes-host.example/app/exhibitors/ExNotesDocking2013-01.asp";
	private static final String NOTES_SAVE = "www.conference-app.example/app/exhibitors/ExNotesSave.asp";
	/**
	 * The floor plan image address, which is also the key ImageCache uses for it.
	 */
	private static final String MAP = "http://www.conference-host.example/images/banner.png";
	/**
	 * The log line of the toast the hub shows while booth data is missing; tests strip the "Toast:
	 * " prefix before asking ShadowToast.
	 */
	private static final String DOWNLOADING = "Toast: Event Information is still being downloaded.  Please be patient.";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private EventJourney journey;

	@After
	public void stop() {
		// journey is still null if a test failed before exhibitorEvent built it.
		if (journey != null) journey.stop();
	}

	/**
	 * The sample event with the exhibitor settings: it is refreshed when its splash ends
	 * (suppressCalSync), the hub has its footer menu, expo text and floor plan, and the home screen
	 * has an "Exhibitors" tile (navigation type 3). The favourites answer is empty, so the booths'
	 * marks are the user's own.
	 */
	private void exhibitorEvent(String... extraTags) throws Exception {
		// A fresh journey, so each call starts from the unedited sample content;
		// exhibitorEventWithoutHub calls this first and then edits on top of it.
		journey = new EventJourney(folder.getRoot());
		// The flag is switched from 0 to 1 so that the refresh runs when the splash ends.
		String info = read(EVENT_INFO).replace("<suppressCalSync>0</suppressCalSync>", "<suppressCalSync>1</suppressCalSync>");
		// Extra tags are joined with no separator and come last, after the fixed exhibitor
		// settings.
		String tags = "<showExBooths>1</showExBooths><expoMenu>60,56,58,62</expoMenu><expoText>Meet the exhibitors@@@Open 9 to 5</expoText>"
				+ "<exMapImage>" + MAP + "</exMapImage><exMapDim>400,300</exMapDim><exFloorFont>12</exFloorFont>"
				+ "<exMapLogoMode>1</exMapLogoMode><exMapNameMode>1</exMapNameMode>" + String.join("", extraTags);
		// Inserted just before the closing eventInfo tag.
		journey.write(EVENT_INFO, info.replace("</eventInfo>", tags + "</eventInfo>"));
		// Two tiles go at the start of the widgets array: action 3 headed "Exhibitors" and action
		// 13 headed "Scan a code". The trailing comma keeps the existing widgets valid JSON.
		journey.write(HOME, read(HOME).replace("\"widgets\": [", "\"widgets\": [ { \"type\": \"iconView\", \"width\": 6, \"height\": 3,"
				+ " \"action\": 3, \"heading\": \"Exhibitors\", \"headingColor\": \"#FFFFFF\", \"headingLocation\": \"bottom\", \"bgRGBA\": \"0,84,147,1\" },"
				+ " { \"type\": \"iconView\", \"width\": 6, \"height\": 3, \"action\": 13, \"heading\": \"Scan a code\", \"headingColor\": \"#FFFFFF\","
				+ " \"headingLocation\": \"bottom\", \"bgRGBA\": \"0,84,147,1\" },"));
		// Gives account 1001 a key, which later appears in the queued booth marks and in sent
		// messages.
		journey.write(LAUNCHPAD, read(LAUNCHPAD).replace("<accountID>1001</accountID>", "<accountID>1001</accountID><accountKey>K-1001</accountKey>"));
		// An empty favourites answer, so no booth starts out marked.
		journey.write(FAVOURITES, "");
	}

	/** The same event without the hub: the tile opens the exhibitor menu, whose rows are labels 7 to 9. */
	private void exhibitorEventWithoutHub() throws Exception {
		exhibitorEvent("<noExHub>1</noExHub>");
		String info = read(EVENT_INFO);
		// Replaces the first ten empty label slots with seven empty ones followed by the three
		// menu rows. Both strings have ten commas, so labels 7, 8 and 9 become the rows and later
		// labels keep their index.
		journey.write(EVENT_INFO, info.replace("<label>,,,,,,,,,,", "<label>,,,,,,,Booths,Exhibitors,Sponsors,"));
	}

	private String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(journey.root, path).toPath()), StandardCharsets.UTF_8);
	}

	/** Signs in to the home screen and lets the event's refresh store the booths and the floor plan. */
	private AppHost home() throws Exception {
		AppHost host = journey.toHome();
		// Waits for three booth rows and the cached floor plan, then for one more quiet second.
		waitFor(() -> booths().size() == 3 && ImageCache.getCachedFile(MAP) != null);
		journey.settle(1000);
		return host;
	}

	private void waitFor(Callable<Boolean> condition) throws Exception {
		// The same loop as EventJourney.until; on timeout the message carries the host log.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("Timed out: " + journey.host.log);
			journey.settle(200);
		}
	}

	private static <T> List<T> rows(Class<T> type) throws Exception {
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		// Opens the event database for a single query and closes it even if the query fails.
		try {
			return db.getDao(type).queryForAll();
		} finally {
			db.close();
		}
	}

	/** The stored booths, by id. */
	private static List<BoothData> booths() throws Exception {
		// Sorted by boothID as strings, so index 0 is 101, 1 is 102 and 2 is 103.
		return rows(BoothData.class).stream().sorted((a, b) -> a.getBoothID().compareTo(b.getBoothID())).collect(Collectors.toList());
	}

	private static BoothData booth(String id) throws Exception {
		// Returns null when no stored booth has the id.
		return rows(BoothData.class).stream().filter(b -> b.getBoothID().equals(id)).findFirst().orElse(null);
	}

	private static List<SyncData> queued(String type) throws Exception {
		// SyncData rows of one data type, in query order; tests read their synced flag and post
		// data.
		return rows(SyncData.class).stream().filter(s -> type.equals(s.getDataType())).collect(Collectors.toList());
	}

	/** The screen in front: the last one shown that has not finished. */
	private Activity last() {
		List<Activity> shown = journey.host.shown;
		// Walks back from the newest screen. Index 0 is never tested, so it is returned when every
		// later screen is finishing.
		for (int i = shown.size() - 1; i > 0; i--) {
			if (!shown.get(i).isFinishing()) return shown.get(i);
		}
		return shown.get(0);
	}

	/** The last screen that came up, with its texts. */
	private String lastScreen() {
		List<String> log = journey.host.log;
		// The same backward walk over the log; index 0 is returned if no later line is a screen
		// line.
		for (int i = log.size() - 1; i > 0; i--) {
			if (log.get(i).startsWith("Screen: ")) return log.get(i);
		}
		return log.get(0);
	}

	/** Taps the visible view of the last screen that shows the text (or the view around it that takes the tap). */
	private void tap(String text) throws Exception {
		View view = find(last().getWindow().getDecorView(), text);
		// After the check, the view climbs to its first ancestor with a click listener, because
		// the matching text is usually a label inside a clickable layout; if none has one, it
		// stops at the top view.
		if (view == null) throw new AssertionError("Nothing shows " + text + " in " + journey.host.log);
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
		view.performClick();
		journey.settle(500);
	}

	private static View find(View view, String text) {
		// Hidden or gone views and everything under them are skipped, so a text on a hidden frame
		// is never tapped.
		if (view == null || view.getVisibility() != View.VISIBLE) return null;
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		// Adapter views are not entered: their children are only the rows on screen, which
		// listRows builds again from the adapter.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The texts that the view with the id shows on the last screen, list rows included. */
	private List<String> texts(int id) {
		List<String> texts = new ArrayList<String>();
		AppHost.collect(last().findViewById(id), texts);
		return texts;
	}

	/** The rows of the list inside the view with the id, as the adapter makes them. */
	private List<View> listRows(int id) {
		// The id names a container, and the list inside it carries the platform list id.
		ListView list = (ListView) last().findViewById(id).findViewById(android.R.id.list);
		List<View> rows = new ArrayList<View>();
		// Each row is built with no recycled view, so rows off screen are included.
		for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getView(i, null, list));
		return rows;
	}

	private View row(int id, String text) {
		for (View row : listRows(id)) if (EventJourney.shows(row, text)) return row;
		throw new AssertionError("No row " + text + " in " + texts(id));
	}

	/** Taps the row of the list inside the view with the id that shows the text. */
	private void tapRow(int id, String text) throws Exception {
		ListView list = (ListView) last().findViewById(id).findViewById(android.R.id.list);
		List<View> rows = listRows(id);
		for (int i = 0; i < rows.size(); i++) {
			if (EventJourney.shows(rows.get(i), text)) {
				// Passes the adapter's item id, as a real click would.
				list.performItemClick(rows.get(i), i, list.getAdapter().getItemId(i));
				journey.settle(500);
				return;
			}
		}
		throw new AssertionError("No row " + text + " in " + texts(id));
	}

	private void startService(Intent intent) throws Exception {
		// Started from the application context rather than from a screen.
		RuntimeEnvironment.getApplication().startService(intent);
		journey.settle(500);
	}

	private void back() throws Exception {
		// Calls the back handler of the front screen directly.
		last().onBackPressed();
		journey.settle(500);
	}

	/** The address that the app's web page screen, in front, shows. */
	private String webPage() {
		// Fails with the host log unless the front screen is the web page screen.
		assertEquals(journey.host.log.toString(), WebviewActivity.class, last().getClass());
		return last().getIntent().getStringExtra("webview_url");
	}

	private WebView floorPlan() {
		return (WebView) last().findViewById(R.id.map);
	}

	private String lastScript() {
		// Robolectric keeps the last URL loaded into the WebView, including javascript: calls, so
		// the floor plan scripts can be checked as strings.
		return shadowOf(floorPlan()).getLastLoadedUrl();
	}

	// The refresh that the event's splash starts downloads the booth feed through TaskFactory's
	// type 5 pipeline and the notes feed (https) through type 16.
	@Test
	public void eventRefreshStoresBoothsSpeakersImagesAndNotes() throws Exception {
		exhibitorEvent();
		home();

		// Sorted by id: index 0 is booth 101, 1 is 102, 2 is 103.
		List<BoothData> booths = booths();
		assertEquals("Acme Medical", booths.get(0).getCompanyName());
		assertEquals("Imaging|Devices", booths.get(0).getCompanyKeywords());
		assertEquals("10,10,110,60", booths.get(0).getMapCoords());
		// Booth 102's printed number differs from its id.
		assertEquals("215", booths.get(1).getCompanyBoothNumber());
		assertEquals("Gamma Health", booths.get(2).getCompanyName());
		assertEquals("501", booths.get(2).getAppEventID());
		assertEquals("77", booths.get(2).getAppClientID());
		List<BoothSpeakerData> speakers = rows(BoothSpeakerData.class);
		assertEquals(1, speakers.size());
		// The only speaker belongs to booth 102.
		assertEquals("102", speakers.get(0).getBoothId());
		assertEquals("Beta Labs", speakers.get(0).getSOrg());
		assertNotNull(ImageCache.getCachedFile("http://www.conference-host.example/images/album.png"));
		assertNotNull(ImageCache.getCachedFile("http://www.conference-host.example/images/menu.png"));
		// Notes come from a separate download, so the test waits for them instead of relying on
		// home().
		waitFor(() -> rows(ExhibitorNotesData.class).size() == 1);
		ExhibitorNotesData note = rows(ExhibitorNotesData.class).get(0);
		assertEquals("101", note.getNotesBoothID());
		assertEquals("Ask about the portable scanner.", note.getNotesText());
		// The account records that the exhibitors were downloaded; the failure test checks that
		// this stays false.
		assertTrue(EventScribeApplication.getAccountDetails().isExhibitorsDownloaded());
	}

	// The booth feed's rule that a new download keeps the user's marks: the favourites pull that
	// RetrieveEventInfo starts (https), then "Update data" in the settings.
	@Test
	public void favouritesPullMarksBoothsAndAnUpdateKeepsTheMarks() throws Exception {
		exhibitorEvent();
		home();
		Intent pull = new Intent(RuntimeEnvironment.getApplication(), FavoritesPull.class).putExtra("conferenceId", "501");
		// Pulled once with the empty answer, and no booth gets marked.
		startService(pull);
		assertFalse(booths().stream().anyMatch(b -> "1".equals(b.getBookmarked()) || "1".equals(b.getVisited())));

		// An unknown type is skipped, the others are applied.
		journey.write(FAVOURITES, "nosuch-7&ex-101,102&exv-101");
		startService(pull);
		// Waits on booth 102, then checks the other marks once it is there.
		waitFor(() -> "1".equals(booth("102").getBookmarked()));
		assertEquals("1", booth("101").getBookmarked());
		assertEquals("1", booth("101").getVisited());
		assertFalse("1".equals(booth("102").getVisited()));
		assertFalse("1".equals(booth("103").getBookmarked()));

		// The feed no longer lists booth 102; booth 101 keeps its marks.
		String feed = read(BOOTHS);
		// Cuts booth 102's entry out of the feed by joining everything before its opening tag to
		// everything from booth 103's opening tag.
		journey.write(BOOTHS, feed.substring(0, feed.indexOf("<boothData><boothID>102")) + feed.substring(feed.indexOf("<boothData><boothID>103")));
		// Emptied, so the pull during the update cannot be what brings the marks back.
		journey.write(FAVOURITES, "");
		tap("Settings");
		// The settings row whose text is the app's update-data string.
		tapRow(android.R.id.content, RuntimeEnvironment.getApplication().getString(R.string.update_data));
		// The update drops booth 102.
		waitFor(() -> booths().size() == 2);
		assertEquals(Arrays.asList("101", "103"), booths().stream().map(BoothData::getBoothID).collect(Collectors.toList()));
		assertEquals("1", booth("101").getBookmarked());
		assertEquals("1", booth("101").getVisited());
	}

	// The hub with its expo text and hours, the list by name, category and booth number, a
	// booth's display, and the floor plan page with the booths on it.
	@Test
	public void hubShowsExpoInfoListsAndFloorPlan() throws Exception {
		exhibitorEvent();
		home();
		tap("Exhibitors");
		// The screen line lists texts in view order: the expo text split at "@@@", two days of
		// hours from the sample, then the footer menu.
		assertTrue(lastScreen(), lastScreen().startsWith("Screen: ExhibitorMapActivity [Meet the exhibitors, Open 9 to 5, 04/10/2016, Sunday, 9:00 AM, 5:00 PM,"
				+ " 04/11/2016, Monday, 9:00 AM, 3:00 PM, Hub, Exhibitors, Categories, Booths"));
		// With booths stored, the still-downloading toast is never shown.
		assertFalse(ShadowToast.showedToast(DOWNLOADING.substring("Toast: ".length())));

		// The page is the asset; once it has loaded, the fragment hands it the map and the booths.
		assertEquals("file:///android_asset/exhibitor_map.html", lastScript());
		// Robolectric does not run the page, so the test calls onPageFinished itself to make the
		// fragment send its next script.
		shadowOf(floorPlan()).getWebViewClient().onPageFinished(floorPlan(), lastScript());
		assertEquals("javascript:setCoords()", lastScript());

		tap("Exhibitors");
		// Filtering on "(" keeps only the booth rows, shown as name (booth number), and drops the
		// other texts.
		assertEquals(Arrays.asList("Beta Labs (215)", "Acme Medical (101)", "Gamma Health (12A)"),
				texts(R.id.exhibitor_list_frame).stream().filter(t -> t.contains("(")).collect(Collectors.toList()));
		tapRow(R.id.exhibitor_list_frame, "Acme Medical (101)");
		List<String> display = texts(R.id.exhibitor_display_frame);
		assertEquals(Arrays.asList("Acme Medical", "Booth 101", "555-0101", "info@acme.example"), display.subList(0, 4));
		assertTrue(display.toString(), display.contains("Show on Map"));
		tap("Show on Map");
		assertEquals(View.VISIBLE, last().findViewById(R.id.exhibitor_map_frame).getVisibility());
		// Booth ids are passed as quoted strings wrapped in Number().
		assertEquals("javascript:highlightBooth(Number(\"101\"));", lastScript());

		tap("Booths");
		// In the booth-number view each row reads (number) name, and this list puts 12A first;
		// BoothSearchActivity's number order below puts it last.
		assertEquals(Arrays.asList("(12A) Gamma Health", "(101) Acme Medical", "(215) Beta Labs"),
				texts(R.id.exhibitor_list_frame).stream().filter(t -> t.contains("(")).collect(Collectors.toList()));
		tap("Categories");
		// Categories come from the "|"-separated keywords; "Imaging|Devices" gives two of them.
		// The length filter drops one-character texts.
		assertEquals(Arrays.asList("Devices", "Imaging", "Software"),
				texts(R.id.exhibitor_list_frame).stream().filter(t -> t.length() > 1).collect(Collectors.toList()));
		tapRow(R.id.exhibitor_list_frame, "Imaging");
		assertEquals(View.VISIBLE, last().findViewById(R.id.exhibitor_map_frame).getVisibility());
		// The category is passed with a leading ".".
		assertEquals("javascript:categorySelected('.Imaging');", lastScript());
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("'Imaging' is now selected on map.", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
		alert.dismiss();

		// A booth tapped on the floor plan opens its display.
		Object page = shadowOf(floorPlan()).getJavascriptInterface("ExhibitorMapFunction");
		// The page's JavaScript interface is found on the shadow and called by reflection, as the
		// page would call it with a booth id.
		page.getClass().getMethod("boothSelected", String.class).invoke(page, "102");
		journey.settle(500);
		assertEquals("Beta Labs", texts(R.id.exhibitor_display_frame).get(0));
		back();
		tap("Hub");
		assertEquals(View.VISIBLE, last().findViewById(R.id.exhibitor_hub_frame).getVisibility());

		// Reads the asset from the source tree, relative to the working directory, and checks that
		// each function the fragment calls is defined.
		String html = new String(Files.readAllBytes(new File("src/main/assets/exhibitor_map.html").toPath()), StandardCharsets.UTF_8);
		for (String function : new String[] { "setInitialDimensions", "setInitialColors", "setInitialFont", "setInitialDisplayMode", "setMap",
				"loadCoords", "setCoords", "highlightBooth", "categorySelected", "toggleFavBooth", "toggleVisitedBooth" }) {
			assertTrue(function, html.contains("function " + function + "("));
		}
	}

	// The hub's error paths: without the booth feed the hub says the data is still coming, and
	// without the floor plan image the map says it could not load it; an expo text without hours
	// shows its info alone.
	@Test
	public void withoutTheFeedAndTheFloorPlanTheHubSaysSo() throws Exception {
		exhibitorEvent();
		// Without the booth feed, no booth is stored, so the hub must show the downloading toast.
		new File(journey.root, BOOTHS).delete();
		// Points the map at another image address, and cuts the expo text's "@@@" part so that
		// only its info remains.
		journey.write(EVENT_INFO, read(EVENT_INFO).replace(MAP, "http://www.conference-host.example/images/no-such-map.png")
				.replace("Meet the exhibitors@@@Open 9 to 5", "Meet the exhibitors"));
		journey.toHome();
		// home() is not used here, because it waits for three booths that never come.
		journey.settle(3000);
		tap("Exhibitors");
		journey.settle(2000);
		assertTrue(lastScreen(), lastScreen().startsWith("Screen: ExhibitorMapActivity [Meet the exhibitors, "));
		assertTrue(ShadowToast.showedToast(DOWNLOADING.substring("Toast: ".length())));
		assertTrue(ShadowToast.showedToast("Error Loading Map"));
		assertTrue(booths().isEmpty());
		assertFalse(EventScribeApplication.getAccountDetails().isExhibitorsDownloaded());
	}

	// A booth's bookmark and visited toggles, in the hub's list and on its display, are
	// stored and queued; the sync sends them, and keeps them queued while the server fails.
	@Test
	public void bookmarkAndVisitedTogglesAreStoredAndSynced() throws Exception {
		exhibitorEvent();
		// The sync address is removed first, so the first toggle stays queued and unsynced.
		new File(journey.root, FAV_PUSH).delete();
		home();
		tap("Exhibitors");
		tap("Exhibitors");
		// The bookmark icon inside the row is clicked directly, not the row itself.
		row(R.id.exhibitor_list_frame, "Gamma Health (12A)").findViewById(R.id.bookmarked).performClick();
		journey.settle(1000);
		assertEquals("1", booth("103").getBookmarked());
		assertEquals(1, queued("BoothData").size());
		assertEquals("0", queued("BoothData").get(0).getSynced());
		// The post data joins account key, event, account, booth, bookmark 1 and visited 0 with
		// "@@@".
		assertEquals("K-1001@@@501@@@1001@@@103@@@1@@@0", queued("BoothData").get(0).getPostData());

		// An empty answer restores the sync address, so the queued entries can be sent.
		journey.write(FAV_PUSH, "");
		tapRow(R.id.exhibitor_list_frame, "Acme Medical (101)");
		tap("Mark Visited");
		assertTrue(texts(R.id.exhibitor_display_frame).contains("Visited"));
		assertEquals("javascript:toggleVisitedBooth(Number(\"101\"),Number(\"1\"));", lastScript());
		// Both entries become synced, the one that failed earlier and the new one; the failed
		// entry was kept, not dropped.
		waitFor(() -> queued("BoothData").stream().allMatch(s -> "1".equals(s.getSynced())));
		assertEquals("1", booth("101").getVisited());
		assertEquals(2, queued("BoothData").size());
	}

	// Exhibitors by name, booth number and category, with the bookmark and visited filters;
	// sponsors open their website, a sponsor without one does nothing.
	@Test
	public void boothListsSortAndFilterExhibitorsAndSponsors() throws Exception {
		exhibitorEventWithoutHub();
		String feed = read(BOOTHS);
		// Turns the last booth entry of the feed, the one before the closing exhibitorData tag,
		// into a sponsor.
		journey.write(BOOTHS, feed.replace("<isSponsor>0</isSponsor><BoothOrderModifier>0</BoothOrderModifier></boothData></exhibitorData>",
				"<isSponsor>1</isSponsor><BoothOrderModifier>0</BoothOrderModifier></boothData></exhibitorData>"));
		home();
		tap("Exhibitors");
		assertTrue(lastScreen(), lastScreen().startsWith("Screen: MenuActivity [Booths, Exhibitors, Sponsors"));
		tapRow(android.R.id.content, "Exhibitors");
		assertTrue(lastScreen(), lastScreen().startsWith("Screen: BoothSearchActivity"));
		assertEquals(Arrays.asList("Beta Labs (215)", "Acme Medical (101)", "Gamma Health (12A)"), names());
		EditText search = (EditText) last().findViewById(R.id.search_box);
		assertTrue(search.isShown());
		// The search ignores case: "acme" finds booth 101's name.
		search.setText("acme");
		assertEquals(Arrays.asList("Acme Medical (101)"), names());
		search.setText("");
		// The order buttons are found by their string resources.
		tap(RuntimeEnvironment.getApplication().getString(R.string.booth_order_number));
		// Whole numbers in order, then the numbers with letters.
		assertEquals(Arrays.asList("(101) Acme Medical", "(215) Beta Labs", "(12A) Gamma Health"), names());
		tap(RuntimeEnvironment.getApplication().getString(R.string.booth_order_category));
		assertEquals(Arrays.asList("Devices", "Imaging", "Software"), texts(android.R.id.list));
		// Tapping a category lists its booths; "Devices" is among booth 101's keywords.
		tapRow(android.R.id.content, "Devices");
		assertEquals(Arrays.asList("Beta Labs (215)", "Acme Medical (101)"), names());

		tap(RuntimeEnvironment.getApplication().getString(R.string.booth_order_name));
		row(android.R.id.content, "Gamma Health (12A)").findViewById(R.id.bookmarked).performClick();
		row(android.R.id.content, "Beta Labs (215)").findViewById(R.id.visited).performClick();
		journey.settle(500);
		// Each filter toggles: a second click on bookmark clears it before the visited filter is
		// turned on.
		last().findViewById(R.id.bookmark_filter).performClick();
		journey.settle(300);
		assertEquals(Arrays.asList("Gamma Health (12A)"), names());
		last().findViewById(R.id.bookmark_filter).performClick();
		last().findViewById(R.id.visited_filter).performClick();
		journey.settle(300);
		assertEquals(Arrays.asList("Beta Labs (215)"), names());

		back();
		tapRow(android.R.id.content, "Sponsors");
		assertEquals(Arrays.asList("Gamma Health", "Beta Labs"), texts(android.R.id.list));
		// A sponsor without a website leaves the booth search in front.
		tapRow(android.R.id.content, "Gamma Health");
		assertTrue(lastScreen(), lastScreen().startsWith("Screen: BoothSearchActivity"));
		tapRow(android.R.id.content, "Beta Labs");
		assertEquals("http://www.beta.example", webPage());
	}

	private List<String> names() {
		return texts(android.R.id.list).stream().filter(t -> t.contains("(")).collect(Collectors.toList());
	}

	// A booth's details from the exhibitor list, with the fields it has and without the
	// ones it lacks, its footer buttons and its social links.
	@Test
	public void boothDisplayShowsTheBoothsFields() throws Exception {
		exhibitorEventWithoutHub();
		home();
		tap("Exhibitors");
		tapRow(android.R.id.content, "Exhibitors");
		tapRow(android.R.id.content, "Acme Medical (101)");
		assertTrue(lastScreen(), lastScreen().startsWith("Screen: BoothDisplayActivity [Acme Medical, Booth 101, 555-0101, info@acme.example,"
				+ " Ultrasound and imaging systems."));
		Activity display = last();
		// Logos, social links and the divider appear only for the fields that booth 101 has.
		assertEquals(View.VISIBLE, display.findViewById(R.id.exLogo1).getVisibility());
		assertEquals(View.GONE, display.findViewById(R.id.exLogo2).getVisibility());
		assertEquals(View.GONE, display.findViewById(R.id.twitter_link).getVisibility());
		assertEquals(View.VISIBLE, display.findViewById(R.id.line).getVisibility());
		assertTrue(journey.host.log.toString(), journey.host.log.contains("Service: BitlyService"));
		// Viewing the display stores a reporting row for booth 101.
		assertTrue(rows(ReportingData.class).stream().anyMatch(r -> "ExhibitorViewsData".equals(r.getDataType()) && "101".equals(r.getDataId())));
		assertTrue(texts(R.id.footer_icons).containsAll(Arrays.asList("Visited", "Share", "Bookmark", "Action")));
		tap("Bookmark");
		assertEquals("1", booth("101").getBookmarked());
		tap("Action");
		assertEquals("Feature unavailable on this device.", ShadowToast.getTextOfLatestToast());
		display.findViewById(R.id.facebook_link).performClick();
		journey.settle(300);
		assertEquals("http://www.facebook.example/acme", webPage());

		back();
		back();
		tapRow(android.R.id.content, "Gamma Health (12A)");
		display = last();
		// A booth missing fields hides them: email and social links are gone, phone is INVISIBLE
		// so its space stays, and the divider line is gone.
		assertEquals(View.GONE, display.findViewById(R.id.company_email).getVisibility());
		assertEquals(View.INVISIBLE, display.findViewById(R.id.company_phone).getVisibility());
		assertEquals(View.GONE, display.findViewById(R.id.facebook_link).getVisibility());
		assertEquals(View.GONE, display.findViewById(R.id.line).getVisibility());
	}

	// The message to an exhibitor is queued and posted; a failed post says so and keeps it
	// queued.
	@Test
	public void sendInfoPostsTheMessageOrKeepsItQueued() throws Exception {
		exhibitorEventWithoutHub();
		// The message address is removed, so the first send fails.
		new File(journey.root, SEND_MESSAGE).delete();
		home();
		tap("Exhibitors");
		tapRow(android.R.id.content, "Exhibitors");
		tapRow(android.R.id.content, "Acme Medical (101)");
		send("Please send the brochure");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.send_exhibitor_info_error), ShadowToast.getTextOfLatestToast());
		// The failed message stays queued with synced "0".
		assertEquals("0", queued("SendExhibitorInfo").get(0).getSynced());

		journey.write(SEND_MESSAGE, "");
		send("Call me & my team");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.send_exhibitor_info_success), ShadowToast.getTextOfLatestToast());
		// Both posts reach the server's log, the failed one included, but the first is not sent
		// again.
		List<String> posted = journey.server.posted(SEND_MESSAGE);
		assertEquals(2, posted.size());
		assertTrue(posted.get(1), posted.get(1).contains("AccountKey=K-1001"));
		assertTrue(posted.get(1), posted.get(1).contains("eventID=501"));
		assertTrue(posted.get(1), posted.get(1).contains("companyID=5001"));
		// The message is encoded twice: a space becomes %2B and "&" becomes %2526, that is "+" and
		// "%26" each encoded once more.
		assertTrue(posted.get(1), posted.get(1).contains("exhibitorMessage=Call%2Bme%2B%2526%2Bmy%2Bteam"));
		// The failed message stays unsynced next to the sent one.
		assertEquals(Arrays.asList("0", "1"), queued("SendExhibitorInfo").stream().map(SyncData::getSynced).collect(Collectors.toList()));
	}

	private void send(String text) throws Exception {
		// The form is opened through the options menu item.
		shadowOf(last()).clickMenuItem(R.id.sendInfo);
		journey.settle(500);
		assertTrue(lastScreen(), lastScreen().startsWith("Screen: SendExhibitorInfoActivity"));
		((EditText) last().findViewById(R.id.et_body)).setText(text);
		Activity form = last();
		// Toasts are counted first, so the wait ends on the new toast and not an older one.
		int toasts = ShadowToast.shownToastCount();
		shadowOf(form).clickMenuItem(R.id.send);
		// Waits until the form closes and a new toast appears.
		waitFor(() -> form.isFinishing() && ShadowToast.shownToastCount() > toasts);
	}

	// The booth's note from the notes feed, edited and saved, is stored, queued and sent, and
	// still shown after the refresh that the save starts.
	@Test
	public void notesShowTheDownloadedNoteAndSaveEdits() throws Exception {
		exhibitorEvent();
		home();
		waitFor(() -> rows(ExhibitorNotesData.class).size() == 1);
		tap("Exhibitors");
		tap("Exhibitors");
		tapRow(R.id.exhibitor_list_frame, "Acme Medical (101)");
		tap("Notes");
		assertTrue(lastScreen(), lastScreen().startsWith("Screen: ExhibitorNoteTakingActivity [Event Guide, Ask about the portable scanner."));
		Activity notes = last();
		((EditText) notes.findViewById(R.id.exNoteET)).setText("Scanner price: ask Ann");
		// The save button is found by its string resource.
		find(notes.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.exhibitor_note_save)).performClick();
		// Saving closes the note screen at once.
		assertTrue(notes.isFinishing());
		ExhibitorNotesData note = rows(ExhibitorNotesData.class).get(0);
		assertEquals("Scanner price: ask Ann", note.getNotesText());
		SyncData queuedNote = queued("ExhibitorNotesData").get(0);
		// The queue entry refers to the note by the note's id.
		assertEquals(note.getNotesID(), queuedNote.getDataId());
		assertTrue(queuedNote.getPostData().endsWith("@@@501@@@101@@@5001@@@Scanner price: ask Ann"));
		// Notes feed requests are counted first, so the wait can see the refresh that the save
		// starts.
		int downloads = journey.server.requested(NOTES).size();
		waitFor(() -> "1".equals(queued("ExhibitorNotesData").get(0).getSynced()) && journey.server.requested(NOTES).size() > downloads);
		assertTrue(journey.server.posted(NOTES_SAVE).get(0), journey.server.posted(NOTES_SAVE).get(0).startsWith("notesAccountID=1001&"));
		// The save form ends with the note text percent-encoded (space as %20, ":" as %3A) and
		// then the note's dataId.
		assertTrue(journey.server.posted(NOTES_SAVE).get(0), journey.server.posted(NOTES_SAVE).get(0).endsWith(
				"&appClientID=77&appEventID=501&notesBoothID=101&notesCompanyID=5001&notesText=Scanner%20price%3A%20ask%20Ann&dataId=n-7001"));
		journey.settle(1000);
		tap("Notes");
		assertTrue(lastScreen(), lastScreen().startsWith("Screen: ExhibitorNoteTakingActivity [Event Guide, Scanner price: ask Ann"));
		back();

		// A booth without a note gets a new, empty one.
		back();
		tapRow(R.id.exhibitor_list_frame, "Beta Labs (215)");
		tap("Notes");
		assertTrue(lastScreen(), lastScreen().startsWith("Screen: ExhibitorNoteTakingActivity"));
		// A booth without a note opens an empty editor.
		assertEquals("", ((EditText) last().findViewById(R.id.exNoteET)).getText().toString());
	}

	// A scanned booth code opens that booth in the hub; a code of a booth the event does
	// not have opens as a link.
	@Test
	public void scannedBoothCodeOpensTheBooth() throws Exception {
		exhibitorEvent();
		home();
		// The scanned code is then handed straight to the scanner screen, and its boothid value
		// selects booth 103.
		tap("Scan a code");
		((SimpleScannerActivity) last()).handleResult(new Result("http://www.conference-app.example/ex?boothid=103", null, null, BarcodeFormat.QR_CODE));
		journey.settle(500);
		assertEquals(ExhibitorMapActivity.class, last().getClass());
		// The hub opens on booth 103's display, booth number 12A.
		assertEquals(Arrays.asList("Gamma Health", "Booth 12A"), texts(R.id.exhibitor_display_frame).subList(0, 2));

		back();
		tap("Scan a code");
		((SimpleScannerActivity) last()).handleResult(new Result("http://www.conference-app.example/ex?boothid=999", null, null, BarcodeFormat.QR_CODE));
		journey.settle(500);
		// A booth id the event does not have is opened as a web page at the scanned address.
		assertEquals("http://www.conference-app.example/ex?boothid=999", webPage());
	}
}
