/*
 * Downloads every slide image of one presentation into the image loader's caches, while showing
 * the presentation's thumbnail and a progress line. When the Wifi-only setting is on, onCreate
 * closes the screen at once if there is no Wifi. Otherwise it registers a Wifi receiver, which
 * onPause unregisters and onResume registers again through the wifiReceiverPaused flag. Every
 * slide request, from onCreate or from requestMissingSlides, goes through the one loadListener.
 */
package com.velnevio.mydefaultpname;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.actionbar.ToolbarActivity;
import com.velnevio.mydefaultpname.network.NetworkUtil;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.sbi2016.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

public class SlideDownloader extends ToolbarActivity {
	DisplayImageOptions displayOptions;
	ImageView thumbnailView = null;
	TextView retrievingText = null;
	/**
	 * 1-based slide number shown in the progress text; onCreate resets it to 1.
	 */
	int currentSlide = 1;
	int slidesCount = 0;
	/**
	 * volatile, so a write on one thread is seen by code reading it on another; onBackPressed and
	 * onDestroy set it, and onResume clears it.
	 */
	volatile boolean paused = false;
	volatile boolean cancelled = false;
	BroadcastReceiver wifiReceiver = null;
	/**
	 * True only between an onPause that unregistered the receiver and the next onResume, which
	 * registers it again.
	 */
	boolean wifiReceiverPaused = false;
	boolean slidesUpdated = false;

	private PresentationDao presentationManager = null;
	Presentation presentation = null;

	/**
	 * Requests every slide that is not in the disk cache yet.
	 * 
	 * @return true if all slides were already cached
	 */
	boolean requestMissingSlides() {
		// Counts down from the last slide to 1; with zero slides the loop never runs and the
		// result is true. Example: with 3 slides and only slide 2 missing from the disk cache,
		// only slide 2 is requested and the result is false.
		int slide = presentation.getSlidesCount(slidesUpdated);
		boolean allCached = true;
		for (; slide > 0; slide--) {
			if (DiskCacheUtils.findInCache(presentation.getFilenameURL(String.valueOf(slide), slidesUpdated), imageLoader.getDiskCache()) == null) {
				allCached = false;
				imageLoader.loadImage(presentation.getFilenameURL(String.valueOf(slide), slidesUpdated), displayOptions,
						loadListener);
			}
		}
		return allCached;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presentationManager = new PresentationDao(
				getApplicationContext(), getConference());
		slidesUpdated = this.getIntent().getBooleanExtra("updatedSlides",
				false);

		// downloads are only allowed over Wifi when the setting is on
		if (getSettingsInfo().isWifiOnly()) {
			// Without Wifi the screen is closed and nothing is downloaded.
			if (!NetworkUtil.isWifiConnected(this)) {
				// Returns before the layout is set and before presentation is filled, so nothing
				// below runs on this path.
				abortWithoutWifi(); return;
			}

			this.wifiReceiver = new SlideWifiReceiver(this);

			IntentFilter filter = new IntentFilter();
			filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
			this.registerReceiver(this.wifiReceiver, filter);
		}

		// Keeps the display awake while this screen is shown and the slides load.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.thumbnail_download_popup);

		presentation = presentationManager
				.getPresentation(this.getIntent().getStringExtra(
						"presentationID"));
		this.slidesCount = presentation
				.getSlidesCount(this.slidesUpdated);

		this.thumbnailView = (ImageView) this.findViewById(R.id.thumbnail);
		this.retrievingText = (TextView) this
				.findViewById(R.id.retrieving_thumbnails);
		this.currentSlide = 1;
		this.retrievingText.setText("Downloading slide " + this.currentSlide
				+ "/"
				+ presentation.getSlidesCount(
						this.slidesUpdated));
		this.displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).build();
		imageLoader.displayImage(presentation.getThumbnailURL(),
				this.thumbnailView, this.displayOptions);

		// Queues every slide, last first, whether or not it is already cached, with the same
		// options and listener that requestMissingSlides uses.
		for (int i = this.slidesCount; i > 0; i--) {
			imageLoader.loadImage(
					presentation.getFilenameURL(String.valueOf(i),
							this.slidesUpdated), displayOptions,
					loadListener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.paused = false;
		// Registers again only when onPause removed it, so the first onResume after onCreate does
		// not register the receiver a second time.
		if (this.wifiReceiverPaused) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
			this.registerReceiver(this.wifiReceiver, filter);
			this.wifiReceiverPaused = false;
		}
	}

	/**
	 * Stops the downloads and closes this screen if there is no wifi available.
	 */
	final void abortWithoutWifi() {
		// stop() ends the loader's running tasks, and resume() then lifts any pause so later loads
		// are not held back.
		imageLoader.stop();
		imageLoader.resume();
		AndroidVersionUtils.startLoginError(this, "No Wifi",
				"There is no wifi available.  Please try again later.");
		this.finish();
	}

	@Override
	public void onBackPressed() {
		imageLoader.cancelDisplayTask(thumbnailView);
		super.onBackPressed();
		this.paused = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.paused = true;
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (this.wifiReceiver != null) {
			try {
				// A receiver that is already gone throws, and the exception is ignored.
				this.unregisterReceiver(wifiReceiver);
			} catch (IllegalArgumentException e) {
				// the receiver was not registered
			}
			// Set even when unregistering threw, so onResume registers the receiver again.
			this.wifiReceiverPaused = true;
		}
	}

	/**
	 * Built at construction with this activity, before onCreate runs, so it already exists when
	 * onCreate queues the first loads.
	 */
	ImageLoadingListener loadListener = new PresentationDownloadController(
			this);
}
