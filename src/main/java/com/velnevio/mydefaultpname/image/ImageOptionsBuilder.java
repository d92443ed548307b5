/*
 * Collects display settings in one library DisplayImageOptions builder and wraps the result in
 * ImageOptions for ImageLoader. Every method changes that single builder and returns this, so
 * calls chain, and a later call overwrites an earlier one on the same setting: reduceQuality
 * followed by applyDefaults ends with ARGB_8888 bitmaps. Unlike the loader's defaults, which cache
 * in memory and on disk, options from here cache only what was asked for.
 */
package com.velnevio.mydefaultpname.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Builds {@link ImageOptions}. Nothing is cached unless asked for.
 */
public final class ImageOptionsBuilder {
	/** Length of the fade-in, in milliseconds. */
	private static final int FADE_IN_MILLIS = 300;

	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** Keeps loaded images in the memory cache. */
	public ImageOptionsBuilder cacheInMemory() {
		return cacheInMemory(true);
	}

	public ImageOptionsBuilder cacheInMemory(boolean cache) {
		builder.cacheInMemory(cache);
		return this;
	}

	/** Keeps downloaded images in the disk cache (see ImageCache). */
	public ImageOptionsBuilder cacheOnDisk(boolean cache) {
		builder.cacheOnDisk(cache);
		return this;
	}

	/** Caches in memory and on disk, or in neither. */
	public ImageOptionsBuilder setCached(boolean cache) {
		// Both flags take the same value; use cacheInMemory and cacheOnDisk to set them
		// separately.
		builder.cacheInMemory(cache).cacheOnDisk(cache);
		return this;
	}

	/** Clears the view before its new image loads. */
	public ImageOptionsBuilder resetViewBeforeLoading() {
		builder.resetViewBeforeLoading(true);
		return this;
	}

	/** Turns the image as its EXIF orientation says. */
	public ImageOptionsBuilder considerExifParams() {
		builder.considerExifParams(true);
		return this;
	}

	public ImageOptionsBuilder imageScaleType(ImageScaleType scaleType) {
		builder.imageScaleType(scaleType);
		return this;
	}

	/** Handler the callbacks and display run on; needed when loading from a background thread. */
	public ImageOptionsBuilder handler(Handler handler) {
		builder.handler(handler);
		return this;
	}

	/** Fades the image in when it is shown. */
	public ImageOptionsBuilder fadeIn() {
		builder.displayer(new FadeInBitmapDisplayer(FADE_IN_MILLIS));
		return this;
	}

	/** Shows a light grey placeholder while the image loads. */
	public ImageOptionsBuilder showLoading() {
		builder.showImageOnLoading(new ColorDrawable(Color.LTGRAY));
		return this;
	}

	/** Decodes smaller, 16-bit bitmaps to save memory. */
	public ImageOptionsBuilder reduceQuality() {
		// RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888 and has no alpha, so a 1000 by
		// 1000 image needs about 2 MB instead of 4 MB; power-of-2 sampling decodes at a half, a
		// quarter and so on of full size.
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565);
		return this;
	}

	/** The app's usual decoding: EXIF orientation, power-of-2 sampling, full colour. */
	public ImageOptionsBuilder applyDefaults() {
		builder.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888);
		return this;
	}

	public ImageOptions build() {
		// Can be called more than once; each call wraps a freshly built set.
		return new ImageOptions(builder.build());
	}
}
