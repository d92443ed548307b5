/*
 * Wraps the Universal Image Loader singleton behind app types: ImageOptions become
 * DisplayImageOptions, and an adapter bridges ImageLoadListener callbacks. init configures the
 * shared library loader once with the app's disk cache and default options, and every later call
 * goes to that same library instance, which throws if it is used before init. displayImage shows
 * an image in a view, loadImage only fetches and caches it, and cancelDisplayTask and the scroll
 * listener manage work for recycled list rows.
 */
package com.velnevio.mydefaultpname.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * The app's image loader, over Universal Image Loader. {@link #init(Context)} must run once
 * (the Application does it) before images are shown.
 */
public final class ImageLoader {
	/**
	 * One instance for the process; getInstance and ImageLoaderFactory both return it.
	 */
	private static final ImageLoader INSTANCE = new ImageLoader();

	/** Options used when the caller gives none: cached in memory and on disk. */
	private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	/**
	 * Taken at class load; the library returns the same object before and after init, so this
	 * reference stays valid once init runs.
	 */
	private final com.nostra13.universalimageloader.core.ImageLoader loader =
			com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	private ImageLoader() {}

	/**
	 * Sets up Universal Image Loader with the disk cache of {@link ImageCache}. Later calls do
	 * nothing.
	 */
	public static synchronized void init(Context context) {
		com.nostra13.universalimageloader.core.ImageLoader uil =
				com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (uil.isInited()) {
			return;
		}
		// The configuration lives as long as the process, so it gets the application context; the
		// passed context is used only when that is null.
		Context appContext = context.getApplicationContext();
		if (appContext == null) {
			appContext = context;
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
				.diskCache(ImageCache.getDiskCache(appContext))
				.defaultDisplayImageOptions(DEFAULT_OPTIONS)
				.build();
		uil.init(config);
	}

	/** The shared loader. */
	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	/** Shows the image at the URI (http://, file://, drawable://…) in the view. */
	public void displayImage(ImageView view, String uri) {
		// With no options the library falls back to DEFAULT_OPTIONS, which init set as its
		// default, so this behaves like passing null options.
		loader.displayImage(uri, view);
	}

	public void displayImage(ImageView view, String uri, ImageOptions options) {
		loader.displayImage(uri, view, toDisplayOptions(options));
	}

	public void displayImage(ImageView view, String uri, ImageOptions options, ImageLoadListener listener) {
		loader.displayImage(uri, view, toDisplayOptions(options), wrap(listener));
	}

	/** Downloads the image into the caches without showing it. */
	public void loadImage(String uri) {
		loadImage(uri, null, null);
	}

	public void loadImage(String uri, ImageLoadListener listener) {
		loadImage(uri, null, listener);
	}

	/**
	 * Downloads and decodes the image without showing it. It is always kept in the disk cache, so
	 * {@link ImageCache#getCachedFile(String)} finds it afterwards.
	 */
	public void loadImage(String uri, ImageOptions options, ImageLoadListener listener) {
		// Disk caching is forced on after the options are copied, while memory caching and the
		// rest keep the caller's choice; e.g. options built with setCached(false) still write to
		// disk but not to memory.
		DisplayImageOptions loadOptions = new DisplayImageOptions.Builder()
				.cloneFrom(toDisplayOptions(options))
				.cacheOnDisk(true)
				.build();
		loader.loadImage(uri, loadOptions, wrap(listener));
	}

	/** Stops a pending display into the view, e.g. when a list row is reused. */
	public void cancelDisplayTask(ImageView view) {
		loader.cancelDisplayTask(view);
	}

	/** A list scroll listener that pauses loading while the list is flung. */
	public AbsListView.OnScrollListener getScrollListener() {
		// Touch scrolling keeps loading (false); only a fling pauses it (true). Each call makes a
		// new listener.
		return new PauseOnScrollListener(loader, false, true);
	}

	private static DisplayImageOptions toDisplayOptions(ImageOptions options) {
		return options == null ? DEFAULT_OPTIONS : options.getDisplayOptions();
	}

	private static ImageLoadingListener wrap(ImageLoadListener listener) {
		// A null listener gets no adapter, and null is passed on to the library.
		return listener == null ? null : new ListenerAdapter(listener);
	}

	/** Passes Universal Image Loader callbacks to an {@link ImageLoadListener}. */
	private static final class ListenerAdapter implements ImageLoadingListener {
		private final ImageLoadListener listener;

		ListenerAdapter(ImageLoadListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			// The URI is dropped; the app's listener gets only the view.
			listener.onLoadingStarted(view);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			listener.onLoadingFailed(imageUri, view, failReason);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			listener.onLoadingComplete(imageUri, view, loadedImage);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			// A cancelled load is replaced by a newer one, whose listener takes over.
		}
	}
}
