/*
 * Decorates another PrefetchStep. Availability is the wrapped step's, and fetch runs that step,
 * asks the subclass for image URLs, and loads those not already cached. The URL list is instance
 * state that is refilled on each fetch, so a single instance must not run fetch on two threads at
 * once.
 */
package com.velnevio.mydefaultpname.prefetch;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the step it wraps, then preloads into the image cache the images of what that step
 * stored, so screens show them without a wait. Subclasses name the images in
 * {@link #buildUrls()}.
 */
public abstract class AbstractPrefetchTask implements PrefetchStep {

	protected final Conference conference;
	private final PrefetchStep step;
	private final List<String> urls = new ArrayList<String>();

	public AbstractPrefetchTask(PrefetchStep step, Conference conference) {
		this.step = step;
		this.conference = conference;
	}

	@Override
	public final boolean isAvailable() {
		return step.isAvailable();
	}

	/**
	 * Returns the wrapped step's result; preloading never changes it. Images already on disk are
	 * not loaded again.
	 */
	@Override
	public final boolean fetch() {
		boolean result = step.fetch();

		// The list is cleared first so URLs from an earlier fetch are not loaded again. buildUrls
		// runs even when the wrapped step returned false.
		urls.clear();
		buildUrls();

		EventScribeApplication.initialize();
		ImageLoader imageLoader = ImageLoaderFactory.getLoader(0);
		for (String url : urls) {
			// A URL with a cached file is skipped, so repeated runs request only the missing
			// images.
			if (ImageCache.getCachedFile(url) == null) {
				imageLoader.loadImage(url);
			}
		}
		return result;
	}

	/**
	 * Names the images to preload, through {@link #addUrl(String)}.
	 */
	public abstract void buildUrls();

	protected final void addUrl(String url) {
		urls.add(url);
	}
}
