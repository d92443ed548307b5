/*
 * Robolectric tests of the universal search screen over the sample event's downloaded content.
 * openSearch rewrites the event info (four labels, the expo and Who's Who settings, then the
 * caller's edits), signs in through EventJourney and lets the refresh download the sections. It
 * then stores Who's Who entries and an attendee directly and opens the search from the home
 * options menu. search types a query and sends Done, shown reads the texts around the result list,
 * and expandAll opens every result group. Each test builds its own journey, and stop() shuts it
 * down afterwards.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.sbi2016.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The universal search, opened from the home screen's search item, over the sample event's
 * content as the app downloads it (the event info asks for a refresh, so every section is fetched
 * on sign-in), with the Who's Who switched on.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalSearchJobsTest {

	private static final String EVENT_INFO = "www.conference-host.example/app/events/EventInfo2015-07.asp@EventID=501&ClientID=77";
	/**
	 * Written into the config as the Who's Who URL and expected back as the web view's URL when a
	 * member hit is opened.
	 */
	private static final String WHOS_WHO = "http://www.conference-host.example/whoswho";
	/**
	 * The text the screen shows when no query has been run, and again after an empty query.
	 */
	private static final String HELP = "Type a word and tap Done to search the whole event: presentations, speakers, posters, "
			+ "exhibitors and people.";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private EventJourney journey;
	private AppHost host;

	@After
	public void stop() {
		// journey is created inside openSearch, so it is still null if a test fails before that.
		if (journey != null) journey.stop();
	}

	/**
	 * Signs in to the sample event with the Who's Who on and the given config changes (pairs of
	 * old and new text), goes home, stores the Who's Who entries (the app has no Who's Who
	 * download) and an attendee (the attendee feed is https, which the content server does not
	 * serve), and taps the search item of the home menu.
	 */
	private UniversalSearchActivity openSearch(String... edits) throws Exception {
		journey = new EventJourney(folder.getRoot());
		String info = new String(Files.readAllBytes(new File(journey.root, EVENT_INFO).toPath()), StandardCharsets.UTF_8);
		// The offset 7 skips the opening "<label>" tag itself.
		String labels = info.substring(info.indexOf("<label>") + 7, info.indexOf("</label>"));
		// The -1 limit keeps trailing empty slots, so the join writes back the same number of
		// entries with only indexes 1, 2, 10 and 12 changed.
		String[] names = labels.split(",", -1);
		names[1] = "Speaker";
		names[2] = "Poster Presenter";
		names[10] = "Exhibitors";
		names[12] = "Posters";
		// The extra settings are attached where suppressCalSync sits, which also sets that flag to
		// 1.
		info = info.replace(labels, String.join(",", names)).replace("<suppressCalSync>0</suppressCalSync>",
				"<suppressCalSync>1</suppressCalSync><expoMenu>60,56,58,62</expoMenu><expoText>Meet the exhibitors@@@Open 9 to 5</expoText>"
				+ "<hasWhosWho>1</hasWhosWho><whosWhoLabel>Member</whosWhoLabel><whosWhoURL>" + WHOS_WHO + "</whosWhoURL>");
		// Edits come as old/new pairs applied after the base changes, so an odd number of
		// arguments throws on the missing last value.
		for (int i = 0; i < edits.length; i += 2) {
			info = info.replace(edits[i], edits[i + 1]);
		}
		journey.write(EVENT_INFO, info);
		host = journey.toHome();
		// Gives the sign-in refresh time to download the sections the search covers.
		journey.settle(2000);
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			db.getWhoDao().create(who("W1", "501", "Lina", "Martin", "Heartline Society"));
			// This entry belongs to event 502, so a search in event 501 must count only one
			// member.
			db.getWhoDao().create(who("W2", "502", "Lina", "Martinez", "Other Event Society"));
			AttendeeData attendee = new AttendeeData();
			attendee.setAttendeeID("7001");
			attendee.setAppEventID("501");
			attendee.setAppClientID("77");
			attendee.setFirstName("Ben");
			attendee.setLastName("Baker");
			attendee.setCompany("Northside Clinic");
			attendee.setExpertizeArea("Cardiac rehabilitation");
			db.getAttendeeDao().createOrUpdate(attendee);
		} finally {
			db.close();
		}

		Activity home = journey.last();
		// Builds the real options menu of the front home activity and selects its search item, as
		// a user tapping it would.
		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		MenuItem search = menu.findItem(R.id.search);
		assertEquals("Search", search.getTitle());
		home.onOptionsItemSelected(search);
		journey.settle(500);
		return (UniversalSearchActivity) journey.last();
	}

	private static WhoData who(String id, String eventId, String first, String last, String organization) {
		WhoData who = new WhoData();
		who.setWhoID(id);
		who.setAppEventID(eventId);
		who.setAppClientID("77");
		who.setFirstName(first);
		who.setLastName(last);
		who.setOrganization(organization);
		return who;
	}

	/** Types the text and taps Done; gives what the screen shows below the search box. */
	private List<String> search(Activity activity, String text) throws Exception {
		EditText box = (EditText) activity.findViewById(R.id.search_box);
		box.setText(text);
		// Setting the text alone does not search; sending the Done action runs the query.
		box.onEditorAction(EditorInfo.IME_ACTION_DONE);
		journey.settle(300);
		return shown(activity);
	}

	private static List<String> shown(Activity activity) {
		List<String> texts = new ArrayList<String>();
		// Reads from the list's parent, so the help text and the empty list around it are
		// collected along with the results.
		AppHost.collect((View) activity.findViewById(android.R.id.list).getParent(), texts);
		return texts;
	}

	/** Opens every group of the results; gives what the screen then shows. */
	private static List<String> expandAll(Activity activity) {
		ExpandableListView list = (ExpandableListView) activity.findViewById(android.R.id.list);
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			// Groups start collapsed, so rows are only shown once each group is expanded.
			list.expandGroup(g);
		}
		return shown(activity);
	}

	// The home menu's search item opens the search; a query lists one group per
	// content type with hits, in the code's order, each with its count and its rows. Dana Diaz
	// (Austin) does not share her details and the second Who's Who entry is of another event.
	@Test
	public void searchItemOpensTheSearchThatListsOneGroupPerTypeWithHits() throws Exception {
		// Adds the attendee flag next to the app users flag, so the attendee group can appear.
		UniversalSearchActivity activity = openSearch("<hasAppUsers>1</hasAppUsers>", "<hasAppUsers>1</hasAppUsers><hasAttendees>1</hasAttendees>");
		assertEquals("Screen: UniversalSearchActivity [" + HELP + "]", host.log.get(host.log.size() - 1));

		// A group appears only when its type has hits, each heading shows its count, and only the
		// headings show until the groups are expanded.
		assertEquals("[Presentations (2), Speakers (1), Exhibitors (2), Posters (3), Poster Presenters (2), App Users (1), "
				+ "Attendees (1), Members (1)]", search(activity, "in").toString());
		assertEquals("[Presentations (2), Imaging the Failing Heart, 0 B, Nursing the Post-Operative Patient, 0 B, "
				+ "Speakers (1), Ines Moreau, Exhibitors (2), Acme Medical, Gamma Health, "
				+ "Posters (3), Biomarkers of Early Heart Failure, 0 B, Exercise After Valve Repair, 0 B, Wearable ECG in Rural Clinics, 0 B, "
				+ "Poster Presenters (2), Luis Ortega, Nora Quinn, App Users (1), Alvarez, Ana, Mercy Heart Institute, "
				+ "Attendees (1), Baker, Ben, Members (1), Martin, Lina, Heartline Society]", expandAll(activity).toString());
	}

	// Each group's first hit opens its screen (the exhibitor in the exhibitor hub, the Who's
	// Who entry on the Who's Who page); the banner opens the navigation.
	@Test
	public void eachHitOpensItsScreenAndTheBannerTheNavigation() throws Exception {
		UniversalSearchActivity activity = openSearch("<hasAppUsers>1</hasAppUsers>", "<hasAppUsers>1</hasAppUsers><hasAttendees>1</hasAttendees>");
		search(activity, "in");

		activity.findViewById(R.id.banner).performClick();
		journey.settle(500);
		// The banner adds the navigation fragment, and popping it right away brings the result
		// list back in front.
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Navigation"));
		List<String> navigation = new ArrayList<String>();
		AppHost.collect(activity.getWindow().getDecorView(), navigation);
		assertTrue(navigation.toString(), navigation.containsAll(Arrays.asList("Home", "Settings")));
		activity.getSupportFragmentManager().popBackStackImmediate();

		String[][] opened = { { "PresentationDisplayActivity", "Imaging the Failing Heart" }, { "PresenterView", "Ines Moreau" },
				{ "ExhibitorMapActivity", "Acme Medical" }, { "PosterDisplayActivity", "Biomarkers of Early Heart Failure" },
				{ "SpeakerBio", "Luis Ortega" }, { "AppUserView", "Ana Alvarez" }, { "AttendeeView", "Ben Baker" },
				{ "WebviewActivity", "" } };
		ExpandableListView list = (ExpandableListView) activity.findViewById(android.R.id.list);
		assertEquals(opened.length, list.getExpandableListAdapter().getGroupCount());
		for (int g = 0; g < opened.length; g++) {
			list.expandGroup(g);
			// Only log entries after the click are searched for the first "Screen: " line, so
			// earlier screens cannot match.
			int before = host.log.size();
			list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0)), 0);
			journey.settle(500);
			String screen = host.log.subList(before, host.log.size()).stream().filter(l -> l.startsWith("Screen: ")).findFirst().orElse("none");
			assertTrue(screen, screen.startsWith("Screen: " + opened[g][0] + " [") && screen.contains(opened[g][1]));
			Activity detail = journey.last();
			// Group 2 is exhibitors, whose first hit must pass its booth id; group 7 is members,
			// which must open the Who's Who URL.
			if (g == 2) assertEquals("101", detail.getIntent().getStringExtra("boothId"));
			if (g == 7) assertEquals(WHOS_WHO, detail.getIntent().getStringExtra("webview_url"));
			// Closing the detail screen puts the search back in front before the next group is
			// clicked.
			detail.finish();
			journey.settle(300);
		}
	}

	// The config decides the groups and their rows: without presentations and posters their
	// groups (and the speakers' and poster presenters') are left out, booth numbers and attendee
	// companies show when the config says so. No hits lists no group; an empty query shows the
	// help again.
	@Test
	public void configPicksTheGroupsAndNoHitsOrNoQueryShowNoGroup() throws Exception {
		// Switches presentations and posters off and turns on attendees, attendee organizations
		// and exhibitor booths.
		UniversalSearchActivity activity = openSearch("<hasPresentations>1</hasPresentations>", "<hasPresentations>0</hasPresentations>",
				"<hasPosters>1</hasPosters>", "<hasPosters>0</hasPosters>",
				"<hasAppUsers>1</hasAppUsers>", "<hasAppUsers>1</hasAppUsers><hasAttendees>1</hasAttendees><showAttendeeOrg>1</showAttendeeOrg><showExBooths>1</showExBooths>");

		assertEquals("[Exhibitors (2), App Users (1), Attendees (1), Members (1)]", search(activity, "in").toString());
		// Booth numbers now follow the exhibitor names and the attendee's company follows the
		// name.
		assertEquals("[Exhibitors (2), Acme Medical (101), Gamma Health (12A), App Users (1), Alvarez, Ana, Mercy Heart Institute, "
				+ "Attendees (1), Baker, Ben, Northside Clinic, Members (1), Martin, Lina, Heartline Society]", expandAll(activity).toString());

		// A query with no hits leaves the list empty with no help text; an empty query brings the
		// help back.
		assertEquals("[]", search(activity, "zzq").toString());
		assertEquals("[" + HELP + "]", search(activity, "").toString());
	}
}
