/*
 * One Universal Image Loader callback serves every slide load of a SlideDownloader. It keeps no
 * state of its own: it reads and writes the activity's paused, cancelled, currentSlide and
 * slidesCount fields. Only completion and failure do any work; start and cancel are ignored.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Follows the slide downloads of a SlideDownloader: counts the slides on its progress text as they
 * arrive, checks the cache once the last one is in (asking again for any that is missing) and
 * closes the screen when every slide is cached. A slide that can't be downloaded ends the
 * download with a toast. Nothing is done once the screen is paused or the download cancelled.
 */
final class PresentationDownloadController implements ImageLoadingListener {

	final SlideDownloader activity;

	PresentationDownloadController(SlideDownloader activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (activity.paused || activity.cancelled) {
			return;
		}
		// Set before finishing, so completions and failures of slides still in flight return
		// early.
		activity.cancelled = true;
		activity.runOnUiThread(new PresentationDownloadErrorToast(this));
		activity.finish();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (activity.paused || activity.cancelled) {
			return;
		}
		// While currentSlide is below slidesCount, each completion adds one; for example 9 of 10
		// becomes 10 of 10. Once the two are equal, later completions go to the cache check
		// instead.
		if (activity.currentSlide < activity.slidesCount) {
			activity.currentSlide++;
			activity.retrievingText.setText("Downloading slide " + activity.currentSlide + "/"
					+ activity.slidesCount);
		} else if (activity.requestMissingSlides()) {
			activity.finish();
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
