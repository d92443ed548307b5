/*
 * Adapts the PrefetchStep contract for subclasses that load directly. isAvailable and fetch are
 * final and delegate to shouldLoad and load, so a subclass supplies only those two, using the
 * conference given at construction.
 */
package com.velnevio.mydefaultpname.prefetch;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * A download step of one conference that loads its data itself rather than through an XML feed.
 */
public abstract class AbstractLoadTask implements PrefetchStep {

	protected final Conference conference;

	public AbstractLoadTask(Conference conference) {
		this.conference = conference;
	}

	@Override
	public final boolean isAvailable() {
		return shouldLoad();
	}

	@Override
	public final boolean fetch() {
		return load();
	}

	/**
	 * Whether the conference has anything for this task to load.
	 */
	public abstract boolean shouldLoad();

	/**
	 * Loads and stores the data on the calling thread.
	 *
	 * @return true when it was loaded and stored
	 */
	public abstract boolean load();
}
