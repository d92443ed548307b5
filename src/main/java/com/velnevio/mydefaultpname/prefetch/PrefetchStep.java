package com.velnevio.mydefaultpname.prefetch;

/**
 * One step of a download pipeline: a feed download, or a decorator that runs another step and
 * then preloads what it stored.
 */
public interface PrefetchStep {

	/**
	 * Whether this step has anything to do for its conference (the feature is on, the data is
	 * stale).
	 */
	boolean isAvailable();

	/**
	 * Runs the step on the calling thread, which must not be the UI thread.
	 *
	 * @return true when the data was fetched and stored
	 */
	boolean fetch();
}
