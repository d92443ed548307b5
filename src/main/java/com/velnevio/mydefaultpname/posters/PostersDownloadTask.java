/*
 * Plugs the posters feed into the ConferenceTask base: buildUrl supplies the posterZip URL from
 * the config, and createHandler supplies the PosterParser that reads it. isAvailable and onSuccess
 * share one tracking value per event, which holds the URL of the last feed that succeeded.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.TrackingUtils;
import com.velnevio.mydefaultpname.xmlimport.PosterParser;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads the posters feed of a conference (content type 2) from the URL the config gives
 * (posterZip), and tracks that URL per event so the same feed is not downloaded twice; unlinking
 * the event resets it.
 */
public final class PostersDownloadTask extends ConferenceTask {

	public PostersDownloadTask(final Conference conference) {
		super(conference);
	}

	@Override
	protected String buildUrl() {
		return conference.getConfig().getPosterZip();
	}

	@Override
	protected DefaultHandler createHandler() {
		return new PosterParser(EventScribeApplication.getAppContext(), conference);
	}

	@Override
	public boolean isAvailable() {
		// All three must hold. Example: after a success with posterZip "a.zip", the task stays
		// unavailable until the config gives a different URL. An empty URL or posters turned off
		// also keep it unavailable.
		return conference.getConfig().hasPosters()
				&& StringUtils.isNotEmpty(conference.getConfig().getPosterZip())
				&& !TrackingUtils.getValue(getTrackingKey()).equals(conference.getConfig().getPosterZip());
	}

	@Override
	protected void onSuccess() {
		TrackingUtils.setValue(getTrackingKey(), conference.getConfig().getPosterZip());
	}

	/**
	 * The event id is in the key, so each event keeps its own last URL.
	 */
	private String getTrackingKey() {
		return "posterZip" + conference.getAccount().getAppEventID();
	}
}
