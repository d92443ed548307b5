/*
 * Drives two views from load callbacks: the start shows the progress view, success shows the image
 * view, and both success and failure hide the progress view again.
 */
package com.velnevio.mydefaultpname.images.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Default image listener: makes the view visible once its image is loaded, and shows an optional
 * progress view while loading.
 */
public class ImageLoadListener implements com.velnevio.mydefaultpname.image.ImageLoadListener {
	private final View progress;

	public ImageLoadListener() {
		this(null);
	}

	/**
	 * @param progress shown while the image loads, hidden afterwards; may be null.
	 */
	public ImageLoadListener(View progress) {
		this.progress = progress;
	}

	@Override
	public void onLoadingStarted(View view) {
		if (progress != null) {
			progress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Nothing is shown for a null bitmap or a load with no view; the view is never hidden
		// here, so it only appears if the caller hid it first.
		if (view != null && loadedImage != null) {
			view.setVisibility(View.VISIBLE);
		}
		if (progress != null) {
			progress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (progress != null) {
			progress.setVisibility(View.GONE);
		}
	}
}
