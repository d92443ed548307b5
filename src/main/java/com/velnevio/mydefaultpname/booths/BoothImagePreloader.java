/*
 * Collects image URLs for every booth of the conference's event so that AbstractPrefetchTask can
 * download them; buildUrls only queues URLs through addUrl.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.prefetch.AbstractPrefetchTask;
import com.velnevio.mydefaultpname.prefetch.PrefetchStep;

import java.util.List;

/**
 * Preloads all booth images.
 */
public final class BoothImagePreloader extends AbstractPrefetchTask {

	public BoothImagePreloader(PrefetchStep step, Conference conference) {
		super(step, conference);
	}

	@Override
	public void buildUrls() {
		final BoothDao boothDao = new BoothDao(
				EventScribeApplication.getAppContext(), conference);
		
		QueryParams params = new QueryParams();
		params.equalTo("appEventID", conference.getEventId());
		
		List<BoothData> boothList = boothDao.queryList(params);
		
		for(BoothData booth : boothList){
			// The main bitmap is queued only when the booth has a logo, but both exhibitor logo
			// URLs are queued for every booth.
			if(booth.hasLogo()){
				addUrl(booth.getBitmapURL());
			}
			addUrl(booth.getExLogo1());
			addUrl(booth.getExLogo2());
		}
	}
}
