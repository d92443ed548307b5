/*
 * Prefetch task that collects sponsor image addresses from the three sponsor fields of the config
 * and adds them through addUrl.
 */
package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.prefetch.AbstractPrefetchTask;
import com.velnevio.mydefaultpname.prefetch.PrefetchStep;

public final class SponsorImageTask extends AbstractPrefetchTask {

	public SponsorImageTask(PrefetchStep prefetchStep, Conference conference) {
		super(prefetchStep, conference);
	}
	
	@Override
	public final void buildUrls() {
		// Nothing is added without a config; with one, each sponsor getter must return non-null or
		// split throws.
		if (conference.getConfig() != null) {
			addSponsorUrl(conference.getConfig().getSponsor1().split(","));
			addSponsorUrl(conference.getConfig().getSponsor2().split(","));
			addSponsorUrl(conference.getConfig().getSponsor3().split(","));
		}
	}
	
	
	private void addSponsorUrl(String[] sponsor) {
		// Each sponsor field is comma separated and its third field is the image name; for
		// example, a value with three fields ending in "c.png" adds the upload address ending in
		// c.png, while one or two fields add nothing.
		if (sponsor.length >= 3) {
			addUrl("http://www.conference-host.example/upload/app/sponsors/"
					+ sponsor[2]);
		}
	}

}
