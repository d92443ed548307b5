/*
 * Runs the message inbox, the social feeds, the web view and the poster share flow on the event
 * that PeopleJobsTest.eventWithPeopleAndSocial sets up, reusing that class's static helpers for
 * taps, rows, stored entities and the host's log. A fresh journey is built on the temporary folder
 * before each test and stopped after it. Tests start from the home screen, act through taps,
 * clicks, menu items or Navigator calls, wait with settle or until, then check the screen's rows,
 * the stored entities, the log entries after a remembered mark, or the intent sent out of the app.
 * Rewriting a feed file under the journey's root changes what the next download of that feed gets.
 */
package com.velnevio.mydefaultpname;

import static com.velnevio.mydefaultpname.PeopleJobsTest.dialog;
import static com.velnevio.mydefaultpname.PeopleJobsTest.home;
import static com.velnevio.mydefaultpname.PeopleJobsTest.queued;
import static com.velnevio.mydefaultpname.PeopleJobsTest.rows;
import static com.velnevio.mydefaultpname.PeopleJobsTest.screenTexts;
import static com.velnevio.mydefaultpname.PeopleJobsTest.search;
import static com.velnevio.mydefaultpname.PeopleJobsTest.since;
import static com.velnevio.mydefaultpname.PeopleJobsTest.stored;
import static com.velnevio.mydefaultpname.PeopleJobsTest.tap;
import static com.velnevio.mydefaultpname.PeopleJobsTest.tapRow;
import static com.velnevio.mydefaultpname.PeopleJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.dataset.MessageData;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.sbi2016.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The messages, Twitter, social page, web view and share jobs ([N]) from the event's home screen,
 * on the sample event as PeopleJobsTest sets it up.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

	/**
	 * Feed paths under the journey's root; tests rewrite these files to change what the next
	 * request for them returns.
	 */
	private static final String MESSAGES = "www.conference-app.example/app/messages/messageDocking.asp";
	private static final String TWEETS = "search.twitter.com/search.json@q=%23SBI2016";
	/**
	 * SEND is only read back, as the server's record of posted bodies for that path.
	 */
	private static final String SEND = "www.conference-app.example/app/messages/messageSend.asp";
	private static final String SHORT_LINK = "api.bit.ly/v3/shorten@format=txt";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private EventJourney journey;

	@Before
	public void content() throws Exception {
		// Shared setup, so these tests see the same sample event, people and social config as
		// PeopleJobsTest.
		journey = PeopleJobsTest.eventWithPeopleAndSocial(folder.getRoot());
	}

	@After
	public void stop() {
		journey.stop();
	}

	/** Pulls the list down past the refresh distance and lets go, as a finger does. */
	private void pull(View swipe) throws Exception {
		// One gesture: all three events share the down time, y goes from 10 to 900 at x 100, a
		// drag of 890 pixels, and the up at the same point releases it; the settle then lets the
		// refresh the release starts finish before callers read rows.
		long now = SystemClock.uptimeMillis();
		swipe.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		swipe.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
		swipe.onTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 900, 0));
		journey.settle(1500);
	}

	/** The inbox from the home screen's message tile, filled by a pull to refresh. */
	private Activity inbox(Activity home) throws Exception {
		// The empty list before the pull shows that the rows come from the pull's download, not
		// from data stored earlier.
		tap(journey, home, "All messages");
		Activity inbox = journey.last();
		assertEquals(MessageSearchActivity.class, inbox.getClass());
		assertTrue(rows(inbox).isEmpty());
		pull(inbox.findViewById(R.id.swipe_container));
		return inbox;
	}

	/**
	 * Linear search over every stored message; null means no row has the id, which the tests use
	 * to check that a message was dropped.
	 */
	private static MessageData message(String id) throws Exception {
		for (MessageData message : stored(MessageData.class)) {
			if (id.equals(message.getId())) return message;
		}
		return null;
	}

	/** The intent the last tap sent out of the app, before the host handles it. */
	private static Intent sentOut() {
		// peek leaves the intent in the queue, so later calls return the same intent until
		// something takes it.
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	private static void click(Activity screen, int id) {
		// performClick runs the view's click listener directly, without a touch event.
		screen.findViewById(id).performClick();
	}

	@Test
	public void messagesAreDownloadedIntoTheInboxOnPull() throws Exception {
		Activity inbox = inbox(home(journey, true));

		// Message 103 is in the feed but not in its list of active ids.
		assertEquals(2, stored(MessageData.class).size());
		// Only messages in the feed's active id list are kept, so 103 is never stored and the
		// count is two.
		assertNull(message("103"));
		assertEquals("501", message("101").getAppEventID());
		// Rows come as subject then time for each message, the later one first; four strings mean
		// two messages.
		assertEquals(Arrays.asList("Message from Ana Alvarez", "Sunday, April 10 - 12:00PM",
				"Welcome to the Spring Heart Symposium", "Sunday, April 10 - 9:00AM"), rows(inbox));
		assertTrue(screenTexts(inbox).containsAll(Arrays.asList("All", "Unread", "Read")));

		// The search narrows the list to the one message that matches; the empty search restores
		// all rows before the tabs are tried.
		search(journey, inbox, "lobby");
		assertEquals(Arrays.asList("Welcome to the Spring Heart Symposium", "Sunday, April 10 - 9:00AM"), rows(inbox));
		search(journey, inbox, "");
		// Nothing has been opened yet, so Read is empty and Unread shows both messages as four
		// rows; the bookmark filter then empties the list because nothing is bookmarked.
		tap(journey, inbox, "Read");
		assertTrue(rows(inbox).isEmpty());
		tap(journey, inbox, "Unread");
		assertEquals(4, rows(inbox).size());
		click(inbox, R.id.bookmark_filter);
		assertTrue(rows(inbox).isEmpty());
	}

	@Test
	public void messageIsShownMarkedReadBookmarkedAndAnswered() throws Exception {
		Activity inbox = inbox(home(journey, true));
		tapRow(journey, inbox, "Message from Ana Alvarez");
		Activity message = journey.last();
		assertEquals(MessageView.class, message.getClass());
		assertTrue(screenTexts(message).containsAll(Arrays.asList("Message from Ana Alvarez", "Sunday, April 10 - 12:00PM",
				"Shall we meet at the poster session this afternoon?")));
		// Opening the message stores its viewed flag as the string 1; the bookmark icon's click
		// stores bookmarked the same way.
		assertEquals("1", message("102").getViewed());
		click(message, R.id.bookmark_iv);
		assertEquals("1", message("102").getBookmarked());

		tap(journey, message, "Reply");
		AlertDialog reply = dialog();
		EditText text = (EditText) reply.getWindow().getDecorView().findFocus();
		// The reply box starts with the quoted original, its time, a colon, a newline and its
		// body; the test replaces all of it with its own text.
		assertTrue(text.getText().toString().endsWith("Sunday, April 10 - 12:00PM:\nShall we meet at the poster session this afternoon?"));
		text.setText("Yes, at three.");
		// The log size before the send is the mark that the checks below read entries after.
		int mark = journey.host.log.size();
		reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		journey.settle(1500);
		SyncData queued = queued("MessageData").get(0);
		// The queued post is one string of fields joined by @@@; the -1 limit keeps trailing empty
		// fields, so indexes stay fixed even when the last fields are blank.
		String[] fields = queued.getPostData().split("@@@", -1);
		// The first four fields match the account, event, client and recipient ids of the posted
		// body below, and field 5 is the typed text.
		assertEquals(Arrays.asList("1001", "501", "77", "9001"), Arrays.asList(fields).subList(0, 4));
		assertEquals("Yes, at three.", fields[5]);
		// The reply is posted with its fields in their order and marked synced.
		assertTrue(since(journey, mark), since(journey, mark).contains("Toast: Message Sent"));
		String posted = journey.server.posted(SEND).get(0);
		// The body is form-encoded with spaces as %20 and the comma as %2C, and guid and uuid go
		// out empty.
		assertTrue(posted, posted.startsWith("accountID=1001&eventID=501&clientID=77&to=9001&from=From%20"));
		assertTrue(posted, posted.contains("&msg=Yes%2C%20at%20three.&guid=&uuid="));
		// Polls until the queued row's synced flag turns to 1, which the post's success sets.
		journey.until(() -> "1".equals(queued("MessageData").get(0).getSynced()));

		// The inbox's tabs now tell the read message from the unread one.
		tap(journey, inbox, "Unread");
		// Only the unopened message is still unread: one subject and one time.
		assertEquals("Welcome to the Spring Heart Symposium", rows(inbox).get(0));
		assertEquals(2, rows(inbox).size());
		tap(journey, inbox, "Read");
		assertEquals("Message from Ana Alvarez", rows(inbox).get(0));

		// Another download keeps what the user did; a message left out of the active ids goes.
		Navigator.downloadSection("501", 14);
		journey.settle(1500);
		// A second download of section 14 leaves viewed and bookmarked as the user set them.
		assertEquals("1", message("102").getViewed());
		assertEquals("1", message("102").getBookmarked());
		String feed = new String(Files.readAllBytes(new File(journey.root, MESSAGES).toPath()), StandardCharsets.UTF_8);
		// The active ids are URL-encoded in the feed; dropping 102 from them makes the next
		// download delete its stored row.
		journey.write(MESSAGES, feed.replace("<ids>101%2C102</ids>", "<ids>101</ids>"));
		Navigator.downloadSection("501", 14);
		journey.settle(1500);
		assertNull(message("102"));
		assertEquals(1, stored(MessageData.class).size());
	}

	@Test
	public void twitterFeedLoadsMoreOpensATweetAndWritesOne() throws Exception {
		Activity home = home(journey, true);
		tap(journey, home, "Twitter");
		Activity twitter = journey.last();
		assertEquals(TwitterActivity.class, twitter.getClass());
		assertTrue(screenTexts(twitter).contains("#SBI2016 Tweets"));
		// Waits in 200 ms steps, at most 50 times, for the toast that ends paging; the assert
		// below fails with the whole log if it never came.
		for (int i = 0; i < 50 && !journey.host.log.contains("Toast: No more tweets available."); i++) {
			journey.settle(200);
		}
		// The first page's two tweets, then the second page's one as the list reaches its end.
		assertEquals(Arrays.asList("Great opening keynote at #SBI2016 this morning", "from heartnews, Thu, 14 Apr 2016 15:04:05 ",
				"Poster hall is open until 6pm #SBI2016", "from symposiumdesk, Thu, 14 Apr 2016 14:30:00 ",
				"Registration is quick this year #SBI2016", "from anaalvarez, Thu, 14 Apr 2016 12:10:00 "), rows(twitter));
		assertTrue(journey.host.log.toString(), journey.host.log.contains("Toast: No more tweets available."));

		// A tweet's row opens its status page in the app's web view.
		tapRow(journey, twitter, "Poster hall is open until 6pm #SBI2016");
		assertEquals(WebviewActivity.class, journey.last().getClass());
		assertEquals("http://twitter.com/symposiumdesk/status/720612345678901002",
				shadowOf((WebView) journey.last().findViewById(R.id.social_webview)).getLastLoadedUrl());

		tap(journey, twitter, "Tweet");
		AlertDialog tweet = dialog();
		EditText text = (EditText) tweet.getWindow().getDecorView().findFocus();
		// The tweet box starts with the hashtag; the text is sent as a tweet intent URL in which
		// the # becomes %23 and each space becomes +.
		assertEquals("#SBI2016", text.getText().toString());
		text.append(" great day");
		tweet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		journey.settle(800);
		assertEquals("http://twitter.com/intent/tweet?text=%23SBI2016+great+day",
				shadowOf((WebView) journey.last().findViewById(R.id.social_webview)).getLastLoadedUrl());
	}

	@Test
	public void twitterReportsAnUnreadableAnswerAndAMissingNetwork() throws Exception {
		Activity home = home(journey, true);
		// An HTML answer where tweets are expected can't be read: the error toast shows and the
		// screen stays open.
		journey.write(TWEETS, "<html>Service retired</html>");
		int mark = journey.host.log.size();
		tap(journey, home, "Twitter");
		assertTrue(since(journey, mark), since(journey, mark).contains("Toast: There was an error downloading tweets.  Please try again later."));
		assertFalse(journey.last().isFinishing());

		// After the journey is stopped the same tap gives the Internet-required toast and the
		// Twitter screen finishes.
		journey.stop();
		mark = journey.host.log.size();
		tap(journey, home, "Twitter");
		assertTrue(since(journey, mark), since(journey, mark).contains("Toast: Internet is required for Twitter feeds"));
		assertTrue(journey.last().isFinishing());
	}

	@Test
	public void facebookTileOpensTheSocialPage() throws Exception {
		Activity home = home(journey, true);
		tap(journey, home, "Facebook");
		assertEquals(SocialActivity.class, journey.last().getClass());
		WebView page = (WebView) journey.last().findViewById(R.id.social_webview);
		assertEquals("http://www.facebook.com/springheart", shadowOf(page).getLastLoadedUrl());
		// The social page runs with JavaScript turned on.
		assertTrue(page.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void whosWhoOpensInTheWebViewAndFromThereInTheBrowser() throws Exception {
		Activity home = home(journey, true);
		// The navigation menu, as a tap on the screen's banner opens it: People, then Who's Who.
		Navigator.showNavigation(home);
		journey.settle(800);
		ExpandableListView menu = (ExpandableListView) home.findViewById(android.R.id.list);
		ExpandableListAdapter items = menu.getExpandableListAdapter();
		// Walks the groups to the one showing People, expands it, then clicks its Who's Who child;
		// the packed position turns group and child into the flat list position that
		// performItemClick expects.
		for (int group = 0; group < items.getGroupCount(); group++) {
			if (texts(items.getGroupView(group, false, null, menu)).contains("People")) {
				menu.expandGroup(group);
				for (int child = 0; child < items.getChildrenCount(group); child++) {
					if (texts(items.getChildView(group, child, false, null, menu)).contains("Who's Who")) {
						menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
					}
				}
			}
		}
		journey.settle(800);
		Activity web = journey.last();
		assertEquals(WebviewActivity.class, web.getClass());
		WebView page = (WebView) web.findViewById(R.id.social_webview);
		assertEquals("http://www.conference-host.example/whoswho501.html", shadowOf(page).getLastLoadedUrl());
		// The loading view stays until the web client reports the page finished; calling
		// onPageFinished directly hides it and shows the page.
		assertEquals(View.VISIBLE, web.findViewById(R.id.loading).getVisibility());
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		assertEquals(View.GONE, web.findViewById(R.id.loading).getVisibility());
		assertEquals(View.VISIBLE, page.getVisibility());

		// The open-in-browser item sends a VIEW intent with the same URL out of the app, which the
		// host records as its last log entry.
		web.onOptionsItemSelected(new RoboMenuItem(R.id.open_browser));
		journey.settle(300);
		assertEquals("Outside the app: android.intent.action.VIEW http://www.conference-host.example/whoswho501.html",
				journey.host.log.get(journey.host.log.size() - 1));
	}

	/** A sample poster (the first is 0), downloaded by the app, opened as the poster list opens it. */
	private Activity poster(Activity home, int index) throws Exception {
		// Reads the poster rows directly and takes the one at index, so posters must be downloaded
		// first; an index past the end throws.
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		PosterData poster;
		try {
			poster = db.getPosterDao().queryForAll().get(index);
		} finally {
			db.close();
		}
		// Opens the poster as the list does, which is also what gets its short link stored.
		Navigator.openPoster(home, poster);
		journey.settle(1500);
		return journey.last();
	}

	@Test
	public void posterIsSharedWithItsShortLink() throws Exception {
		Activity home = home(journey, true);
		// Section 2's download stores the posters that poster() reads.
		Navigator.downloadSection("501", 2);
		journey.settle(1500);
		Activity poster = poster(home, 0);
		List<BitlyData> links = stored(BitlyData.class);
		// Opening one poster stores exactly one short link, typed PosterData; trim drops the
		// newline that the stored value keeps.
		assertEquals(1, links.size());
		String link = links.get(0).getBitlyUrl().trim();
		assertTrue(link, link.startsWith("http://bit.ly/"));
		assertEquals("PosterData", links.get(0).getDataType());

		poster.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		journey.settle(800);
		Activity popup = journey.last();
		assertEquals(ShareableActivity.class, popup.getClass());
		click(popup, R.id.tweet);
		// Each share button sends a chooser whose wrapped intent holds the text; the tweet's text
		// carries the link and the hashtag, and the share screen finishes once the choice is made.
		Intent chooser = sentOut();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent tweet = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT), tweet.getStringExtra(Intent.EXTRA_TEXT).contains(link));
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains("#SBI2016"));
		assertTrue(popup.isFinishing());
		journey.settle(300);

		poster.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		journey.settle(800);
		popup = journey.last();
		click(popup, R.id.email);
		Intent email = sentOut().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Biomarkers of Early Heart Failure", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(link));
		journey.settle(300);

		poster.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		journey.settle(800);
		click(journey.last(), R.id.facebook);
		Intent facebook = sentOut().getParcelableExtra(Intent.EXTRA_INTENT);
		// For Facebook the subject and the text are the same string: a fixed phrase, the link,
		// then a newline and a space.
		assertEquals("A poster at the Spring Heart Symposium " + link + "\n ", facebook.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(facebook.getStringExtra(Intent.EXTRA_TEXT), facebook.getStringExtra(Intent.EXTRA_SUBJECT));
		journey.settle(300);

		poster.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		journey.settle(800);
		int mark = journey.host.log.size();
		// The photoroll button saves one image into the public pictures folder and says so in a
		// toast.
		click(journey.last(), R.id.photoroll);
		journey.settle(800);
		assertTrue(since(journey, mark), since(journey, mark).contains("Toast: The image was saved to your photos."));
		File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		assertEquals(1, saved.length);

		// The stored link is used again: no second request, whatever bit.ly would answer now.
		journey.write(SHORT_LINK, "http://bit.ly/other\n");
		poster(home, 0);
		// The stored value, newline included, is unchanged and there is still a single row.
		assertEquals(link + "\n", stored(BitlyData.class).get(0).getBitlyUrl());
		assertEquals(1, stored(BitlyData.class).size());
	}

	@Test
	public void shortLinkThatFailsIsAskedForAgain() throws Exception {
		Activity home = home(journey, true);
		Navigator.downloadSection("501", 2);
		journey.settle(1500);
		// An empty answer is still stored, as an empty link, so the row exists but holds no URL.
		journey.write(SHORT_LINK, "");
		Activity poster = poster(home, 0);
		assertEquals("", stored(BitlyData.class).get(0).getBitlyUrl());

		// Without a link the tweet goes without one.
		poster.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		journey.settle(800);
		click(journey.last(), R.id.tweet);
		Intent tweet = sentOut().getParcelableExtra(Intent.EXTRA_INTENT);
		assertFalse(tweet.getStringExtra(Intent.EXTRA_TEXT).contains("bit.ly"));
		journey.settle(300);

		// Because the stored link is empty, reopening the poster asks again and updates that row
		// instead of adding one.
		journey.write(SHORT_LINK, "http://bit.ly/1SbIshr\n");
		poster(home, 0);
		assertEquals(1, stored(BitlyData.class).size());
		assertEquals("http://bit.ly/1SbIshr\n", stored(BitlyData.class).get(0).getBitlyUrl());
	}

	@Test
	public void eachLinkGetsAShortLinkOfItsOwnAndTheSameLinkTheSameOne() throws Exception {
		Activity home = home(journey, true);
		Navigator.downloadSection("501", 2);
		journey.settle(1500);
		poster(home, 0);
		poster(home, 1);
		List<BitlyData> links = stored(BitlyData.class);
		assertEquals(2, links.size());
		// Two posters give two rows with different links.
		assertFalse(links.get(0).getBitlyUrl(), links.get(0).getBitlyUrl().equals(links.get(1).getBitlyUrl()));

		// With the first poster's stored link gone, as after the app's data is cleared, its link is asked for again.
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			// Deletes only the first poster's row, leaving the second poster's as the only one.
			db.getBitlyDao().delete(links.get(0));
		} finally {
			db.close();
		}
		poster(home, 0);
		// The new request is stored after the remaining row, at index 1, and gets the same link as
		// before for the same poster.
		assertEquals(links.get(0).getBitlyUrl(), stored(BitlyData.class).get(1).getBitlyUrl());
	}
}
