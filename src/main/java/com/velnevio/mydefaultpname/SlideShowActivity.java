/*
 * onCreate loads the presentation by id, fills slides with keys 1 to N, and wires the pager and
 * the slide list. Pager positions and list rows start at 0, and everything else starts at 1, hence
 * the plus or minus one at each crossing. loadSlide posts a SlideShowImageUpdater to the handler,
 * and prepareSlide decodes the current and next slides from the image cache. Audio goes through
 * the static PlayerService player, and its completion posts a SlideShowAutoAdvance. onPause sets
 * paused and stops both the pending page turn and playback; onResume only clears the flag.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.adapters.PresentationSlideAdapter;
import com.velnevio.mydefaultpname.audio.AudioPlayer;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.interfaces.SlideChangeListener;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.slides.SlideIndexProvider;
import com.velnevio.mydefaultpname.service.PlayerService;
import com.velnevio.sbi2016.R;
import com.crashlytics.android.Crashlytics;

import java.io.File;

/**
 * The downloaded slides of one presentation (extras "presentationID" and "updatedSlides") in a
 * pager, one page per slide, with the list of all slides below it; tapping one there turns to it.
 * When the presentation has slide audio it plays through the PlayerService player, and with the
 * account's audio autoplay on, the show turns to the next slide when a slide's audio ends.
 */
public class SlideShowActivity extends BaseActivity implements SlideChangeListener {

	/** The page shown, counted from 1 like the slides. */
	int currentPage = 1;
	/** The image view of the page shown. */
	ImageView slideImage = null;
	/**
	 * The decoded bitmap of the current slide, set by prepareSlide; null when the slide is not
	 * cached.
	 */
	Bitmap currentBitmap = null;
	/**
	 * The bitmap of the following slide; null on the last page or when that slide is not cached.
	 */
	Bitmap nextBitmap = null;
	/** Turn the page when a slide's audio ends. */
	boolean audioAutoPlay = false;
	/** The slides by number. */
	final SparseArray<Slide> slides = new SparseArray<Slide>();

	private Presentation presentation = null;
	/**
	 * Chooses the updated slide set over the original in every presentation call.
	 */
	private boolean updatedSlides = false;
	private boolean hasAudio = false;
	/**
	 * The URL of the slide last passed to loadSlide, which prepareSlide reads.
	 */
	private String currentUrl = null;
	private ViewPager pager = null;
	private ListView slideList = null;
	private TextView slideIndex = null;
	/**
	 * Created with the activity, so it posts to the UI thread. It carries image updates, toasts
	 * and page turns.
	 */
	private final Handler handler = new Handler();
	/**
	 * The queued page turn, kept so stopAutoAdvance can remove it from the handler.
	 */
	private SlideShowAutoAdvance pendingAdvance = null;
	/** Between onPause and onResume. */
	private boolean paused = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.slide_show);

		// Falls back to the original set when the extra is missing.
		updatedSlides = getIntent().getBooleanExtra("updatedSlides", false);
		PresentationDao presentationDao = new PresentationDao(getApplicationContext(), getConference());
		presentation = presentationDao.getPresentation(getIntent().getStringExtra("presentationID"));
		presentationDao.close();

		hasAudio = presentation.hasAudio(updatedSlides);
		// Autoplay needs both slide audio and the account setting; without audio it stays false
		// whatever the account says.
		audioAutoPlay = hasAudio && getAccountDetails().isAutoPlayAudio();
		// Slides are numbered from 1 to the count, so a count of 12 gives keys 1 to 12 and a
		// 12-page pager. A count of 0 leaves the map empty.
		for (int i = 1; i <= presentation.getSlidesCount(updatedSlides); i++) {
			// The filename part is the slide number as text, for example "3".
			slides.put(i, new Slide(presentation.getFilenameURL(String.valueOf(i), updatedSlides), i));
		}

		slideIndex = (TextView) findViewById(R.id.slide_index_tv);
		pager = (ViewPager) findViewById(R.id.slide_pager);
		// The adapter reads slides, so the map must be filled before this line.
		pager.setAdapter(new SimplePagerAdapter(this));
		pager.setOnPageChangeListener(new SlideShowPageChangeListener(this));

		PresentationSlideAdapter slideAdapter = new PresentationSlideAdapter(this, imageLoader, presentation, 0,
				updatedSlides);
		// Taps in the list come back through onSlideSelected.
		slideAdapter.setSlideChangeListener(this);
		slideList = (ListView) findViewById(R.id.slide_list);
		slideList.setAdapter(slideAdapter);

		// With no slides nothing is loaded, and the index text is never set.
		if (slides.get(1) != null) {
			// Starts slide 1's audio when the presentation has some; the page gets its image from
			// the adapter.
			loadSlide(slides.get(1).getSlideUrl(), 1, hasAudio);
			notifyPageSelected(1);
			updateNavigation();
		}
	}

	@Override
	protected CharSequence getTitleText() {
		// presentation is null until onCreate has read it.
		return presentation == null ? null : presentation.getTitle();
	}

	@Override
	public boolean hasBanner() {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// paused also stops a slide whose audio is still preparing from starting in onPrepared.
		paused = true;
		stopAutoAdvance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the flag is cleared; neither audio nor the page turn is restarted here.
		paused = false;
	}

	/**
	 * Turns to the page; a page past the last slide is not turned to. The pager's page change
	 * listener comes back here once the pager shows the page, and only then is it the current
	 * page, so that the listener still sees the page it came from.
	 */
	final void setCurrentPage(int page) {
		// A page with no slide, such as 0 or one past the count, returns without changing
		// anything.
		if (slides.get(page) == null) {
			return;
		}
		// For example, turning to page 5 while the pager shows item 2 calls setCurrentItem(4) and
		// returns. When the listener calls back with 5, the pager already shows item 4, and
		// currentPage becomes 5.
		if (pager.getCurrentItem() != page - 1) {
			pager.setCurrentItem(page - 1);
			return;
		}
		currentPage = page;
	}

	/**
	 * Shows the slide at the URL on the current page and, when asked, plays its audio.
	 */
	final void loadSlide(String url, int slideNumber, boolean playAudio) {
		// Stored first, so a posted image update reads this URL.
		currentUrl = url;
		// Before the pager has shown its first page there is no page view yet; the page shows the
		// slide itself.
		if (slideImage != null) {
			handler.post(new SlideShowImageUpdater(this));
		}
		// Audio plays only when the caller asks for it and the presentation has audio.
		if (playAudio && hasAudio) {
			// An unknown slide number gives null here, and playSlideAudio then does nothing.
			playSlideAudio(slides.get(slideNumber));
		}
	}

	/**
	 * Reads the current slide, and the next one for the page turn, from the image cache.
	 */
	final void prepareSlide() {
		currentBitmap = decodeCached(currentUrl);
		// Keys start at 1, so currentPage + 1 is the key of the next slide.
		Slide next = slides.get(currentPage + 1);
		nextBitmap = next == null ? null : decodeCached(next.getSlideUrl());
	}

	private static Bitmap decodeCached(String url) {
		File file = ImageCache.getCachedFile(url);
		// A cache miss returns null without decoding; BitmapFactory.decodeFile also returns null
		// for a file it cannot decode.
		return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * Shows "Slide N of M" for the page.
	 */
	final void notifyPageSelected(int page) {
		// The total is the number of slides in the map, as in page 3 of 12.
		slideIndex.setText(getString(R.string.slide_of, page, slides.size()));
	}

	/**
	 * Scrolls the slide list to the current slide.
	 */
	final void updateNavigation() {
		// List rows start at 0, so slide 1 is row 0.
		slideList.setSelection(currentPage - 1);
	}

	/**
	 * Stops a pending page turn and pauses the slide audio.
	 */
	final void stopAutoAdvance() {
		if (pendingAdvance != null) {
			// Removing the callback keeps a queued page turn from running after the pause.
			handler.removeCallbacks(pendingAdvance);
			pendingAdvance = null;
		}
		AudioPlayer player = PlayerService.mediaPlayer;
		// A player that is still preparing is left alone; its onPrepared listener checks paused
		// instead.
		if (player != null && player.isPrepared() && player.isPlaying()) {
			player.pause();
		}
	}

	/**
	 * After the user left the given page: the audio of the current slide starts from its beginning
	 * when the page changed, or goes on where it was paused.
	 */
	final void resumeAt(int previousPage) {
		if (!hasAudio) {
			return;
		}
		AudioPlayer player = PlayerService.mediaPlayer;
		// For example, leaving page 4 for page 5 starts slide 5's audio from the beginning. If the
		// page stayed 4, the paused player resumes.
		if (previousPage != currentPage) {
			playSlideAudio(slides.get(currentPage));
		} else if (player != null && player.isPrepared() && PlayerService.instance != null) {
			PlayerService.instance.play();
		}
	}

	/**
	 * Plays the slide's audio on the PlayerService player; when it ends, the page turns if audio
	 * autoplay is on.
	 */
	private void playSlideAudio(final Slide slide) {
		AudioPlayer player = PlayerService.mediaPlayer;
		// The player and service are static on PlayerService and may be missing; the slide then
		// shows without sound.
		if (player == null || PlayerService.instance == null || slide == null) {
			return;
		}
		try {
			// reset comes before setDataSource, so the earlier slide's source is replaced.
			player.reset();
			// The audio URI is built from the slide's number and the chosen slide set.
			player.setDataSource(this, Uri.parse(presentation.getSlideAudioURI(slide.getSlideNumber(), updatedSlides)));
			player.setPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Playback starts once preparation finishes, and is skipped while the activity
					// is paused.
					if (PlayerService.instance != null && !paused) {
						PlayerService.instance.play();
					}
				}
			});
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Stored so stopAutoAdvance can remove it, then posted to the handler instead
					// of running inside the player's callback.
					pendingAdvance = new SlideShowAutoAdvance(SlideShowActivity.this, slide);
					handler.post(pendingAdvance);
				}
			});
			// prepareAsync returns at once, and the prepared listener starts playback later.
			player.prepareAsync();
		} catch (Exception e) {
			// Any failure while setting up the audio is only logged to Crashlytics; the slide
			// still shows, without sound.
			Crashlytics.logException(e);
		}
	}

	@Override
	public void onSlideSelected(int slide) {
		// Taken as a 1-based page number; setCurrentPage ignores numbers that have no slide.
		setCurrentPage(slide);
	}

	/**
	 * One slide: its image URL and number.
	 */
	static final class Slide implements SlideIndexProvider {
		private final String slideUrl;
		private final int slideNumber;

		Slide(String slideUrl, int slideNumber) {
			this.slideUrl = slideUrl;
			this.slideNumber = slideNumber;
		}

		String getSlideUrl() {
			return slideUrl;
		}

		int getSlideNumber() {
			return slideNumber;
		}

		@Override
		public int getIndex() {
			// For example, slide 1 has index 0.
			return slideNumber - 1;
		}
	}

	/**
	 * One page per slide, each an image view showing the downloaded slide; a slide that is not in
	 * the image cache shows nothing and a toast says so.
	 */
	static final class SimplePagerAdapter extends PagerAdapter {
		final SlideShowActivity activity;

		SimplePagerAdapter(SlideShowActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// One page per map entry. The keys run from 1 to N with no gaps, so the size equals
			// the last slide number.
			return activity.slides.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = new ImageView(activity);
			// Pager positions start at 0, so position 0 shows slide 1.
			String url = activity.slides.get(position + 1).getSlideUrl();
			// When the cache has no file, the toast is posted and the view stays empty; it is
			// still added so the page exists.
			if (ImageCache.getCachedFile(url) == null) {
				activity.handler.post(new SlideShowDownloadErrorToast(this));
			} else {
				activity.imageLoader.displayImage(view, url);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// The page the pager marks as primary becomes slideImage, the view that later image
			// updates go to.
			activity.slideImage = (ImageView) object;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its own view, so an identity check is enough.
			return view == object;
		}
	}
}
