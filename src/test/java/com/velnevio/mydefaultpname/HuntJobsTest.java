/*
 * Drives the app under Robolectric against feed files kept under a temporary folder, and checks
 * three jobs: a grab-bag tile added to the downloaded home screen opening its own screen, a
 * leaderboard alarm replacing the stored players, and an achievements feed being stored and linked
 * to its task. Each test builds a fresh EventJourney on the folder root first, and stop() ends it
 * after every test. Stored rows are read back through rows(), which opens the database helper and
 * closes it around each single query.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.remote.http.HttpClientManager;
import com.velnevio.mydefaultpname.tasks.TaskDao;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementXmlHandler;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The grab bag that a home tile opens, and the scavenger hunt's leaderboard and achievements.
 */
@RunWith(RobolectricTestRunner.class)
public class HuntJobsTest {

	/**
	 * Path of the home-screen JSON under the journey's root; the grab-bag test reads this file
	 * straight after building the journey and writes it back edited, so it must already exist
	 * there.
	 */
	private static final String HOME = "www.conference-host.example/app/homescreen/HomeScreen501.json";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private EventJourney journey;

	@After
	public void stop() {
		// Runs after every test, so each test assigns journey as its first step.
		journey.stop();
	}

	/**
	 * Reads every row of the given entity type; the finally closes the helper even when the query
	 * throws, which matters because polling conditions call this over and over.
	 */
	private static <T> List<T> rows(Class<T> type) throws Exception {
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			return db.getDao(type).queryForAll();
		} finally {
			db.close();
		}
	}

	/**
	 * Ids in the order the query returns them, since the leaderboard test compares against an
	 * exact list.
	 */
	private static List<String> playerIds() throws Exception {
		List<String> ids = new ArrayList<String>();
		for (PlayerData p : rows(PlayerData.class)) ids.add(p.getId());
		return ids;
	}

	@Test
	public void grabBagTileOpensTheDownloadedGrabBag() throws Exception {
		journey = new EventJourney(folder.getRoot());
		String home = new String(Files.readAllBytes(new File(folder.getRoot(), HOME).toPath()), StandardCharsets.UTF_8);
		// Splices a grabBag widget in front of the existing ones by replacing the array's opening
		// text; the trailing comma keeps the JSON valid only while the array already holds a
		// widget.
		journey.write(HOME, home.replace("\"widgets\": [", "\"widgets\": [{\"type\": \"grabBag\", \"width\": 6, \"height\": 3,"
				+ " \"iconName\": \"sponsor.png\", \"heading\": \"Goodies\", \"headingColor\": \"#FFFFFF\", \"bgRGBA\": \"0,84,147,1\","
				+ " \"grabBagJsonProd\": \"http://www.conference-host.example/app/grabbag/bag501.json\"},"));
		// The bag's own feed has one icon widget whose heading is the text the last assertion
		// looks for on the opened screen.
		journey.write("www.conference-host.example/app/grabbag/bag501.json", "{\"imageBaseUrl\": \"http://www.conference-host.example/images/home\","
				+ " \"widgets\": [{\"type\": \"iconView\", \"width\": 6, \"height\": 3, \"iconName\": \"posters.png\", \"heading\": \"Free coffee\","
				+ " \"headingColor\": \"#FFFFFF\", \"bgRGBA\": \"120,40,20,1\"}]}");
		journey.toHome();
		// Refreshes event 501 so the edited home screen and its bag are fetched; the wait then
		// polls the download checker until it reports the event current.
		Navigator.refreshEvent(journey.last(), "501");
		journey.until(() -> new com.velnevio.mydefaultpname.download.DownloadStatusChecker(Conference.getConference("501")).isUpToDate(24));
		journey.settle(1000);

		journey.tapText("Goodies");
		// The host's log is the failure message, so a wrong screen shows what the host recorded.
		assertEquals(journey.host.log.toString(), "GrabBagActivity", journey.last().getClass().getSimpleName());
		assertTrue(EventJourney.shows(journey.last().getWindow().getDecorView(), "Free coffee"));
	}

	@Test
	public void leaderboardAlarmReplacesThePlayers() throws Exception {
		journey = new EventJourney(folder.getRoot());
		journey.toHome();
		journey.host.fireAlarm(com.velnevio.mydefaultpname.tasks.players.PlayerDownloadService.class);
		// The sample leaderboard yields two players; the wait polls until both are stored before
		// their order is checked.
		journey.until(() -> playerIds().size() == 2);
		assertEquals(java.util.Arrays.asList("P1", "P2"), playerIds());

		// The feed now names only P2, so after the second alarm the store must hold just P2:
		// players missing from a new feed are removed, not kept beside it.
		journey.write("www.conference-app.example/app/hunt/leaderboard501.xml", "<huntData><player><id>P2</id></player></huntData>");
		journey.host.fireAlarm(com.velnevio.mydefaultpname.tasks.players.PlayerDownloadService.class);
		journey.until(() -> playerIds().size() == 1);
		assertEquals(java.util.Arrays.asList("P2"), playerIds());
	}

	@Test
	public void achievementsFeedIsStoredAndLinkedToItsTask() throws Exception {
		journey = new EventJourney(folder.getRoot());
		journey.signIn();
		Conference conference = Conference.getConference("501");
		TaskData task = new TaskData();
		task.setId("T1");
		// The task carries the event and client ids; the achievement rows are later expected to
		// report the same client id.
		task.setAppEventID("501");
		task.setAppClientID("77");
		TaskDao tasks = new TaskDao(RuntimeEnvironment.getApplication(), conference);
		tasks.save(task);
		tasks.close();
		// A1 names task T1, which was saved; A2 names T404, which never was, yet both rows are
		// expected to be stored.
		journey.write("www.conference-app.example/app/hunt/achievements501.xml",
				"<aList><a><id>A1</id><tid>T1</tid><status>gold</status></a><a><id>A2</id><tid>T404</tid></a></aList>");

		// The handler is run directly through the HTTP manager rather than by a scheduled service,
		// and the call must report success.
		assertTrue(HttpClientManager.getInstance().downloadAndParse("http://www.conference-app.example/app/hunt/achievements501.xml",
				new AchievementXmlHandler(RuntimeEnvironment.getApplication(), conference)));

		List<AchievementData> achievements = rows(AchievementData.class);
		assertEquals(2, achievements.size());
		assertEquals("77", achievements.get(0).getAppClientID());
		tasks = new TaskDao(RuntimeEnvironment.getApplication(), conference);
		// A fresh DAO reads the task again, so the link to A1 comes from storage and not from the
		// object saved above.
		assertEquals("A1", tasks.findByTid("T1").getAchievement().getId());
		tasks.close();
	}
}
