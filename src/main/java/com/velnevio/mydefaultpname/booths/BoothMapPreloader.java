/*
 * Prefetch step whose only URL is the exhibitor map image named in the conference config, queued
 * through addUrl for AbstractPrefetchTask to download.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.prefetch.AbstractPrefetchTask;
import com.velnevio.mydefaultpname.prefetch.PrefetchStep;

/**
 * Background task to preload the exhibitor map image.
 */
public final class BoothMapPreloader extends AbstractPrefetchTask {

	public BoothMapPreloader(PrefetchStep step, Conference conference) {
		super(step, conference);
	}

	@Override
	public void buildUrls() {
		addUrl(conference.getConfig().getExMapImage());
	}
}
