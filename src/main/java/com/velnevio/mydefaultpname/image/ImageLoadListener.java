package com.velnevio.mydefaultpname.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Callbacks of one image load or display.
 */
public interface ImageLoadListener {

	/** Called when the load starts. */
	void onLoadingStarted(View view);

	/** Called when the image is loaded (and shown, when a view was given). */
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	/** Called when the image could not be loaded. */
	void onLoadingFailed(String imageUri, View view, FailReason failReason);
}
