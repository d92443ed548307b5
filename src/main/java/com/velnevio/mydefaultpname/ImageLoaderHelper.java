/*
 * Static pass-throughs to ImageLoader.getInstance(), so callers need no reference to the loader.
 * Each overload forwards its arguments unchanged to the same shared instance.
 */
package com.velnevio.mydefaultpname;

import android.widget.ImageView;

import com.velnevio.mydefaultpname.image.ImageLoadListener;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageOptions;

/**
 * Static shortcuts to the shared {@link ImageLoader}.
 */
public final class ImageLoaderHelper {

	/**
	 * Private, so the class is never instantiated.
	 */
	private ImageLoaderHelper() {}

	/** Shows the image at the URI in the view, cached in memory and on disk. */
	public static void displayImage(ImageView view, String uri) {
		ImageLoader.getInstance().displayImage(view, uri);
	}

	/**
	 * Same as the two-argument form, but with options chosen by the caller.
	 */
	public static void displayImage(ImageView view, String uri, ImageOptions options) {
		ImageLoader.getInstance().displayImage(view, uri, options);
	}

	/**
	 * The full form: options, plus a listener that is told how the load goes.
	 */
	public static void displayImage(ImageView view, String uri, ImageOptions options, ImageLoadListener listener) {
		ImageLoader.getInstance().displayImage(view, uri, options, listener);
	}

	/** Shows the image with the default options, reporting to the listener. */
	public static void displayImageWithListener(ImageView view, String uri, ImageLoadListener listener) {
		ImageLoader.getInstance().displayImage(view, uri, null, listener);
	}
}
