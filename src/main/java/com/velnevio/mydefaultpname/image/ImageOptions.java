/*
 * Carries one built set of library display options from ImageOptionsBuilder to ImageLoader, which
 * passes them on unchanged; only this package can construct it.
 */
package com.velnevio.mydefaultpname.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options of an image, built with {@link ImageOptionsBuilder}.
 */
public final class ImageOptions {
	private final DisplayImageOptions displayOptions;

	ImageOptions(DisplayImageOptions displayOptions) {
		this.displayOptions = displayOptions;
	}

	/** The Universal Image Loader options. */
	public DisplayImageOptions getDisplayOptions() {
		return displayOptions;
	}
}
