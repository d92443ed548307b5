/*
 * Each test writes a container feed into a temporary folder, starts ContentServer over it,
 * launches the app, and checks what the container screens list, where taps lead and what the app
 * stores. Helpers build one appInfo element per event, read a screen's list rows through
 * AppHost.collect, and tap rows directly on the ListView. After a tap, host.step builds the new
 * screen when the test needs it; otherwise started() reads the intent and consumes it. The server
 * is stopped after each test.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.sbi2016.R;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The container jobs, from the launcher, against the content server stand-in with content that
 * each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerJobsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ContentServer server;

	/**
	 * Filter tabs as id,label pairs. Tests that need other tabs pass their own filters element.
	 */
	private static final String FILTERS = "<filters>1,All,2,Year,3,Topic,4,Audience</filters>";

	/**
	 * Builds one appInfo element. eventDate is the name plus a year picked from the first three
	 * digits of start, so "Heart" with a start beginning with 146 shows "Heart 2016". topic may
	 * hold several values joined by @@@, and loggedIn becomes 1 or 0.
	 */
	private static String app(String id, String name, String bucket, String start, String topic, String order, boolean loggedIn) {
		return "<appInfo><eventID>" + id + "</eventID><clientID>7</clientID><eventName>" + name + "</eventName>"
				+ "<eventDate>" + name + (start.startsWith("146") ? " 2016" : " 2015") + "</eventDate><startUnixTimeStamp>" + start + "</startUnixTimeStamp>"
				+ "<eventTopic>" + topic + "</eventTopic><eventAudience>All</eventAudience><eventBucket>" + bucket
				+ "</eventBucket><order>" + order + "</order><loggedIn>" + (loggedIn ? 1 : 0) + "</loggedIn></appInfo>";
	}

	/** Serves the connection check and the given container feeds (container id to feed body). */
	private void serve(String... idsAndBodies) throws Exception {
		File root = folder.getRoot();
		// The connection check is served with fixed text in every test.
		write(new File(root, "www.conference-app.example/app/connectioncheck.asp"), "Quillhaven");
		for (int i = 0; i < idsAndBodies.length; i += 2) {
			// Each feed is a file whose name carries ContainerID=<id> after the @. Its body is
			// wrapped in a container root element.
			write(new File(root, "www.conference-host.example/app/containers/ContainerInfo2015-03.asp@ContainerID="
					+ idsAndBodies[i]), "<?xml version=\"1.0\"?><container>" + idsAndBodies[i + 1] + "</container>");
		}
		// The server starts only after all the files are written.
		server = ContentServer.start(root);
	}

	private static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void stopServer() {
		// server is null when a test stopped before serve.
		if (server != null) server.stop();
	}

	private static AppHost launch() throws Exception {
		return new AppHost(false).run(AppHost.launcherIntent(), 1500, 30000);
	}

	private static Activity last(AppHost host) {
		return host.shown.get(host.shown.size() - 1);
	}

	/**
	 * Rows come out as flat texts: each event row gives its name and then its date.
	 */
	private static List<String> rows(Activity activity) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		List<String> texts = new ArrayList<String>();
		AppHost.collect(list, texts);
		return texts;
	}

	/**
	 * Pops the next started activity intent, so each call consumes one, and the host's step will
	 * no longer see it.
	 */
	private static String started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * The click is passed no view and an id equal to the position. Idling lets the work the click
	 * posted run, but the started screen is built only by host.step or host.run.
	 */
	private static void tap(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bucketsShowBucketListAndABucketOpensItsEvents() throws Exception {
		serve("1000", "<containerInfo><title>Meetings</title>" + FILTERS + "</containerInfo>"
				+ app("1", "Heart", "Medicine", "1460246400", "Cardio", "2", false)
				+ app("2", "Bridges", "Engineering", "1464739200", "Steel", "1", false)
				+ app("3", "Lungs", "Medicine", "1443830400", "Pulmo", "3", false)
				+ app("4", "Open Day", "", "1443830400", "Misc", "4", false));
		AppHost host = launch();
		Activity buckets = last(host);
		assertEquals(BucketListActivity.class, buckets.getClass());
		// The events with an empty bucket are gathered under "Other Events", which comes last.
		assertEquals(Arrays.asList("Engineering", "Medicine", "Other Events"), rows(buckets));
		buckets.findViewById(R.id.manage_content).performClick();
		// started() consumes these intents, so the screens these buttons start are never built.
		assertEquals("com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity", started());
		buckets.findViewById(R.id.settings).performClick();
		assertEquals("com.velnevio.mydefaultpname.SettingsActivity", started());

		// Row 1 is Medicine. step builds the event list the tap started.
		tap(buckets, 1);
		host.step();
		Activity events = last(host);
		assertEquals(ContainerSearchActivity.class, events.getClass());
		assertEquals("Medicine", events.getIntent().getStringExtra("bucketExtra"));
		// Two events give four texts: Lungs then Heart, each followed by its eventDate.
		assertEquals(Arrays.asList("Lungs", "Lungs 2015", "Heart", "Heart 2016"), rows(events));

		// The bucket list is tapped again while it sits behind the event list. Row 2, "Other
		// Events", lists only the event with an empty bucket.
		tap(buckets, 2);
		host.step();
		assertEquals(Arrays.asList("Open Day", "Open Day 2015"), rows(last(host)));
	}

	@Test
	public void eventListFiltersByYearTopicAndMyEvents() throws Exception {
		serve("1000", "<containerInfo><title>Meetings</title><filters>1,All,2,Year,3,Topic,5,My Events</filters></containerInfo>"
				+ app("1", "Heart", "", "1460246400", "Cardio@@@Imaging", "2", true)
				+ app("2", "Lungs", "", "1443830400", "Pulmo", "1", false));
		AppHost host = launch();
		Activity events = last(host);
		assertEquals(ContainerSearchActivity.class, events.getClass());
		// The footer tabs show only the labels of the filters element, in order.
		RadioGroup footer = (RadioGroup) events.findViewById(R.id.footer_filter_group);
		List<String> tabs = new ArrayList<String>();
		AppHost.collect(footer, tabs);
		assertEquals(Arrays.asList("All", "Year", "Topic", "My Events"), tabs);
		events.findViewById(R.id.manage_content).performClick();
		assertEquals("com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity", started());
		assertEquals(Arrays.asList("Heart", "Heart 2016", "Lungs", "Lungs 2015"), rows(events));

		((RadioButton) footer.getChildAt(1)).performClick();
		// After the Year tab, the rows are the distinct years. Tapping row 1 ("2015") lists Lungs,
		// and onBackPressed returns to the years inside the same activity.
		assertEquals(Arrays.asList("2016", "2015"), rows(events));
		tap(events, 1);
		assertEquals(Arrays.asList("Lungs", "Lungs 2015"), rows(events));
		events.onBackPressed();
		assertEquals(Arrays.asList("2016", "2015"), rows(events));

		((RadioButton) footer.getChildAt(2)).performClick();
		// Topics are split on @@@, so Heart's Cardio@@@Imaging gives two entries. Row 1, Imaging,
		// lists only Heart.
		assertEquals(Arrays.asList("Cardio", "Imaging", "Pulmo"), rows(events));
		tap(events, 1);
		assertEquals(Arrays.asList("Heart", "Heart 2016"), rows(events));

		((RadioButton) footer.getChildAt(3)).performClick();
		// Only Heart, the event with loggedIn 1, is listed under My Events.
		assertEquals(Arrays.asList("Heart", "Heart 2016"), rows(events));
	}

	@Test
	public void pickingAnEventOpensItsSplashOrItsSignIn() throws Exception {
		serve("1000", "<containerInfo><title>Meetings</title>" + FILTERS + "</containerInfo>"
				+ app("1", "Heart", "", "1460246400", "Cardio", "2", true)
				+ app("2", "Lungs", "", "1443830400", "Pulmo", "1", false));
		AppHost host = launch();
		Activity events = last(host);

		// Row 1 is Lungs, with loggedIn 0. The tap starts DelegatedActivity with delegate id 1 and
		// has already stored the event's info and settings.
		tap(events, 1);
		Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DelegatedActivity.class.getName(), signIn.getComponent().getClassName());
		assertEquals(1, signIn.getIntExtra("activityDelegateExtraId", 0));
		assertEquals("2", EventScribeApplication.getAppInfo().getEventID());
		assertTrue(EventScribeApplication.getSettingsInfo() != null);

		// Row 0 is Heart, with loggedIn 1. The tap starts BannerActivity and replaces the stored
		// event info.
		tap(events, 0);
		Intent banner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BannerActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals("1", EventScribeApplication.getAppInfo().getEventID());
	}

	@Test
	public void listedContainersArePickedBeforeLoading() throws Exception {
		// The first feed lists its containers as id,name pairs separated by semicolons. The picker
		// shows the names, and only container 13 is given a feed.
		serve("1000", "<containerInfo><title>All</title>" + FILTERS + "<containers>12,Spring;13,Fall</containers></containerInfo>",
				"13", "<containerInfo><title>Fall</title>" + FILTERS + "</containerInfo>"
				+ app("5", "Harvest", "", "1443830400", "Crops", "1", false)
				+ app("6", "Orchards", "", "1443830400", "Trees", "2", false));
		AppHost host = launch();
		Activity picker = last(host);
		assertEquals(ContainerSelectActivity.class, picker.getClass());
		assertEquals(Arrays.asList("Spring", "Fall"), rows(picker));

		tap(picker, 1);
		// The host runs the intent the tap started: a ContainerLoadActivity for container 13 and
		// then the event list it opens. That makes the load screen the one before last.
		host.run(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 1500, 30000);
		Activity reload = host.shown.get(host.shown.size() - 2);
		assertEquals(ContainerLoadActivity.class, reload.getClass());
		assertEquals("13", reload.getIntent().getStringExtra("containerEventIdExtra"));
		assertEquals(Arrays.asList("Orchards", "Orchards 2015", "Harvest", "Harvest 2015"), rows(last(host)));
	}

	@Test
	public void containerWithoutEventsReportsAnError() throws Exception {
		// A container with no appInfo elements.
		serve("1000", "<containerInfo><title>Empty</title>" + FILTERS + "</containerInfo>");
		AppHost host = launch();
		assertEquals(1, host.shown.size());
		assertTrue(host.log.toString(), host.log.contains("Toast: Error loading app"));
		assertTrue(host.shown.get(0).isFinishing());
	}

	@Test
	public void imagesThatNeverArriveTimeOutAndTheLoadGoesOn() throws Exception {
		// The banner URL has no file on the server, so the image never arrives.
		serve("1000", "<containerInfo><title>Meetings</title>" + FILTERS
				+ "<portBanner>http://www.conference-host.example/missing.png</portBanner></containerInfo>"
				+ app("1", "Heart", "", "1460246400", "Cardio", "2", false)
				+ app("2", "Lungs", "", "1443830400", "Pulmo", "1", false));
		AppHost host = launch();
		// After launch's quiet window, only the load screen is shown, because the load is still
		// waiting for the image.
		assertEquals(1, host.shown.size());

		// Twenty seconds of looper time let the image wait run out. step then builds the event
		// list the load screen started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		host.step();
		assertEquals(ContainerSearchActivity.class, last(host).getClass());
	}
}
