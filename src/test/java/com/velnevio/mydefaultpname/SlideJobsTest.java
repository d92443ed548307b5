/*
 * Exercises slide and audio jobs of sample event 501 by reusing PresentationJobsTest's sample
 * feeds, configuration writer and sign-in helpers on an EventJourney that serves files from a
 * temporary folder. Before each test, the MediaPlayer shadow is set so every data source reports a
 * fixed length and is recorded in played, and every created player is recorded in players. Tests
 * reach screens through Navigator or by clicking views, call journey.settle to let the app run,
 * then check the journey's screen log, the image cache and the player state. journey.stop after
 * each test ends the serving.
 */
package com.velnevio.mydefaultpname;

import static com.velnevio.mydefaultpname.PresentationJobsTest.FEED;
import static com.velnevio.mydefaultpname.PresentationJobsTest.click;
import static com.velnevio.mydefaultpname.PresentationJobsTest.config;
import static com.velnevio.mydefaultpname.PresentationJobsTest.sample;
import static com.velnevio.mydefaultpname.PresentationJobsTest.signInAndDownload;
import static com.velnevio.mydefaultpname.PresentationJobsTest.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.service.PlayerService;
import com.velnevio.sbi2016.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The slide and audio jobs of the sample event 501: downloading a presentation's slides from its
 * screen's Slides button, the slide show with the slides' audio, the thumbnail grid and the
 * event's intro audio. Robolectric's MediaPlayer plays every audio file for 30 seconds of the main
 * looper's clock, which the tests move on when a file is to end.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideJobsTest {

	/**
	 * Slides live under presentation ID and slide number, with an image n.jpg and audio n.mp3 per
	 * slide.
	 */
	private static final String SLIDES = "http://www.event-media.example/Uploads/slides/77/501/";
	/** Every audio file plays this long, longer than the app needs to settle. */
	private static final int AUDIO_MILLIS = 30000;
	/**
	 * The part after "@" is the posted body, so this file answers the login of account 1001.
	 */
	private static final String LAUNCHPAD = "www.eventapp.example/app/accounts/launchpad2015-03.asp@aid=1001";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private EventJourney journey;
	/**
	 * Every audio source the MediaPlayer shadow was asked about, in order; tests compare it
	 * against SLIDES paths to see what played.
	 */
	private final List<DataSource> played = new ArrayList<DataSource>();
	/**
	 * Every MediaPlayer created during the test, used by the intro audio test to reach the player
	 * directly.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void content() throws Exception {
		journey = new EventJourney(folder.getRoot());
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			// A length of AUDIO_MILLIS and a preparation delay of 0 for every source, so playback
			// starts at once.
			return new ShadowMediaPlayer.MediaInfo(AUDIO_MILLIS, 0);
		});
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@After
	public void stop() {
		journey.stop();
	}

	/** The sample account with slide audio playing on by itself. */
	private void autoPlayAccount() throws Exception {
		// Adds autoPlayAudio to the sample account response so slide audio starts without a tap.
		journey.write(LAUNCHPAD, sample(LAUNCHPAD).replace("</AccountDetails>", "<autoPlayAudio>1</autoPlayAudio></AccountDetails>"));
	}

	private Activity openPresentation(String id) throws Exception {
		// Opens from whichever screen is last and waits 1500 ms for the new screen to become last.
		Navigator.openPresentation(journey.last(), id);
		journey.settle(1500);
		return journey.last();
	}

	private void tapSlides(Activity detail) throws Exception {
		click(view(detail.getWindow().getDecorView(), "Slides"));
		journey.settle(1500);
	}

	/** Lets the audio that plays come to its end. */
	private static void playToTheEnd() {
		// Moves the main looper's clock by a full audio length, so the playing file completes and
		// its completion handling runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AUDIO_MILLIS));
	}

	private static String slideIndex(Activity show) {
		return ((TextView) show.findViewById(R.id.slide_index_tv)).getText().toString();
	}

	@Test
	public void slidesButtonDownloadsTheSlidesOverWifiOnlyAsSetThenShowsThem() throws Exception {
		config(journey, "");
		// 1002 has a slide that the server does not have.
		journey.write(FEED, sample(FEED).replace("<presentationSlidesCount>0</presentationSlidesCount>",
				"<presentationSlidesCount>1</presentationSlidesCount>"));
		journey.toHome("Download over Wi-Fi only");
		// Reloads the event so the changed feed is the one the screens read.
		Navigator.refreshEvent(RuntimeEnvironment.getApplication(), "501");
		journey.settle(3000);

		// Away from Wi-Fi nothing is downloaded, and the download screen says why.
		Activity detail = openPresentation("1001");
		tapSlides(detail);
		assertTrue(journey.host.log.toString(), journey.host.log.stream().anyMatch(l -> l.startsWith("Screen: SlideDownloader")));
		String error = journey.host.log.get(journey.host.log.size() - 1);
		// The download failure is shown on the LoginError screen.
		assertTrue(error, error.startsWith("Screen: LoginError") && error.contains("There is no wifi available."));
		assertNull(ImageCache.getCachedFile(SLIDES + "1001/1.jpg"));

		// On Wi-Fi the download screen fetches every slide and closes; then the button opens the show.
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes the active network a connected Wi-Fi network, which the wifi-only setting needs.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, true));
		tapSlides(detail);
		Activity downloader = journey.last();
		assertEquals(SlideDownloader.class, downloader.getClass());
		// The counter stops on the last slide, so 2/2 means both slides were fetched before the
		// screen finished.
		assertEquals("Downloading slide 2/2", ((TextView) downloader.findViewById(R.id.retrieving_thumbnails)).getText().toString());
		assertTrue(downloader.isFinishing());
		assertNotNull(ImageCache.getCachedFile(SLIDES + "1001/1.jpg"));
		assertNotNull(ImageCache.getCachedFile(SLIDES + "1001/2.jpg"));
		// With all slides cached, the same button now opens the slide show instead of the
		// downloader.
		tapSlides(detail);
		assertEquals(SlideShowActivity.class, journey.last().getClass());

		// A slide that can't be downloaded ends the download with a toast.
		tapSlides(openPresentation("1002"));
		assertEquals(SlideDownloader.class, journey.last().getClass());
		assertTrue(journey.last().isFinishing());
		assertTrue(journey.host.log.toString(), journey.host.log.contains("Toast: Presentation was unable to be downloaded."));

		// The downloaded list (option 2) holds the presentation whose slides are all downloaded.
		Navigator.openPresentationList(journey.last(), 2, false);
		journey.settle(1000);
		assertEquals(Arrays.asList("Imaging the Failing Heart (A1)"), PresentationJobsTest.titlesOnly(journey.last()));
	}

	@Test
	public void slideShowPlaysEachSlidesAudioAndTurnsThePageWhenItEnds() throws Exception {
		autoPlayAccount();
		config(journey, "");
		signInAndDownload(journey);
		Activity detail = openPresentation("1001");
		// Opening a presentation for an autoplay account already starts PlayerService.
		assertTrue(journey.host.log.toString(), journey.host.log.contains("Service: PlayerService"));
		tapSlides(detail);
		Activity show = journey.last();
		assertEquals(SlideShowActivity.class, show.getClass());
		assertEquals(2, ((ViewPager) show.findViewById(R.id.slide_pager)).getAdapter().getCount());
		assertEquals("Slide 1 of 2", slideIndex(show));
		// Only slide 1's audio has been requested so far.
		assertEquals(Arrays.asList(DataSource.toDataSource(SLIDES + "1001/1.mp3")), played);
		assertTrue(PlayerService.mediaPlayer.isPlaying());

		// When slide 1's audio ends the show turns to slide 2 and requests slide 2's audio.
		playToTheEnd();
		assertEquals("Slide 2 of 2", slideIndex(show));
		assertEquals(DataSource.toDataSource(SLIDES + "1001/2.mp3"), played.get(1));
		assertTrue(PlayerService.mediaPlayer.isPlaying());

		// A tap on a slide in the list turns to it and plays its audio from the start.
		ListView list = (ListView) show.findViewById(R.id.slide_list);
		// getView builds a fresh row for position 0; the click goes to its list_slide view.
		list.getAdapter().getView(0, null, list).findViewById(R.id.list_slide).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Slide 1 of 2", slideIndex(show));
		assertTrue(PlayerService.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(SLIDES + "1001/1.mp3"), played.get(2));

		// Leaving the show pauses the audio.
		openPresentation("1002");
		// Opening another presentation leaves the show, and the shared player stops.
		assertFalse(PlayerService.mediaPlayer.isPlaying());
	}

	@Test
	public void slideShowSaysWhichSlidesAreNotDownloadedAndSkipsTheTurnWhenTheEventSaysSo() throws Exception {
		autoPlayAccount();
		config(journey, "<skipAudioAutoPlay>1</skipAudioAutoPlay>");
		// Removing slide 1's image from the served folder keeps it out of the cache after the
		// download.
		new File(journey.root, "www.event-media.example/Uploads/slides/77/501/1001/1.jpg").delete();
		signInAndDownload(journey);
		Activity detail = openPresentation("1001");
		// The show as the Slides button opens it, with slide 1 missing from the cache.
		detail.startActivity(new android.content.Intent(detail, SlideShowActivity.class).putExtra("presentationID", "1001"));
		journey.settle(1500);
		Activity show = journey.last();
		assertTrue(journey.host.log.toString(), journey.host.log.contains("Toast: Slide was not downloaded"));
		assertEquals("Slide 1 of 2", slideIndex(show));
		assertTrue(PlayerService.mediaPlayer.isPlaying());
		// With skipAudioAutoPlay set, the end of the audio neither turns the page nor requests
		// slide 2's audio, and the player stops.
		playToTheEnd();
		assertEquals("Slide 1 of 2", slideIndex(show));
		assertEquals(1, played.size());
		assertFalse(PlayerService.mediaPlayer.isPlaying());
	}

	@Test
	public void thumbnailsOfPresentationsWithSlidesOpenTheirPresentation() throws Exception {
		config(journey, "<showThumbsPage>1</showThumbsPage>");
		signInAndDownload(journey);
		Navigator.openMenu(journey.last(), 4, false);
		journey.settle(1000);
		ListView menu = (ListView) journey.last().findViewById(android.R.id.list);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// Clicks every item with this label; the loop does not stop at the first match.
			if ("Presentation Thumbnails".equals(menu.getAdapter().getItem(i))) {
				menu.performItemClick(null, i, i);
			}
		}
		journey.settle(1000);
		Activity thumbnails = journey.last();
		assertEquals(ThumbnailSearchActivity.class, thumbnails.getClass());
		GridView grid = (GridView) thumbnails.findViewById(R.id.thumbnail_grid);
		// One cell per presentation with slides; position 1 opens the second of them.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		journey.settle(1000);
		assertEquals(PresentationDisplayActivity.class, journey.last().getClass());
		assertEquals("Nursing the Post-Operative Patient", ((TextView) journey.last().findViewById(R.id.title)).getText().toString());

		// The poster grid opens a poster.
		thumbnails.startActivity(new android.content.Intent(thumbnails, ThumbnailSearchActivity.class).putExtra("posters", true));
		journey.settle(1000);
		grid = (GridView) journey.last().findViewById(R.id.thumbnail_grid);
		assertTrue(grid.getAdapter().getCount() > 0);
		grid.performItemClick(null, 0, 0);
		journey.settle(1000);
		// Compared by simple name only.
		assertEquals("PosterDisplayActivity", journey.last().getClass().getSimpleName());
	}

	@Test
	public void introAudioIsDownloadedAndPlayedOnceThenReleased() throws Exception {
		String intro = "www.event-media.example/Uploads/audio/intro.mp3";
		config(journey, "<audioIntro>http://" + intro + "</audioIntro>");
		journey.signIn();
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "intro.mp3");
		// The intro is copied into the app's files directory byte for byte and played from there,
		// not from the URL.
		assertArrayEquals(Files.readAllBytes(new File(journey.root, intro).toPath()), Files.readAllBytes(file.toPath()));
		assertEquals(1, players.size());
		assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(players.get(0)).getDataSource());
		assertTrue(players.get(0).isPlaying());
		playToTheEnd();
		// END is the state a released player reaches, so the player was let go once the file
		// ended.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

		// An intro that can't be downloaded plays nothing.
		config(journey, "<audioIntro>http://www.event-media.example/Uploads/audio/missing.mp3</audioIntro>");
		Navigator.downloadSection("501", 8);
		journey.settle(2000);
		// The intro service ran once per configuration, but the second run, whose file could not
		// be downloaded, created no player.
		assertEquals(2, journey.host.log.stream().filter(l -> l.equals("Service: IntroAudioService")).count());
		assertEquals(1, players.size());
	}
}
