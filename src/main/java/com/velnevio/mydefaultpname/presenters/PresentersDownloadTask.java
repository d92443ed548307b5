/*
 * Fetches the presenters feed from the config's speakerZip URL and parses it with PresenterParser.
 * isAvailable and onSuccess share one tracking value per event, which holds the last URL fetched,
 * so a feed is fetched again only after the config gives a new URL.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.TrackingUtils;
import com.velnevio.mydefaultpname.xmlimport.PresenterParser;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads the presenters (speakers) feed of a conference (content type 6) from the URL the config
 * gives (speakerZip), and tracks that URL per event so the same feed is not downloaded twice;
 * unlinking the event resets it.
 */
public final class PresentersDownloadTask extends ConferenceTask {

	public PresentersDownloadTask(final Conference conference) {
		super(conference);
	}

	@Override
	protected String buildUrl() {
		return conference.getConfig().getSpeakerZip();
	}

	@Override
	protected DefaultHandler createHandler() {
		return new PresenterParser(EventScribeApplication.getAppContext(), conference);
	}

	@Override
	public boolean isAvailable() {
		// True only when presentations are on, speakerZip is not empty, and the stored value
		// differs from it; for example, a stored "a.zip" with a config of "b.zip" allows a
		// download.
		return conference.getConfig().hasPresentations()
				&& StringUtils.isNotEmpty(conference.getConfig().getSpeakerZip())
				&& !TrackingUtils.getValue(getTrackingKey()).equals(conference.getConfig().getSpeakerZip());
	}

	@Override
	protected void onSuccess() {
		TrackingUtils.setValue(getTrackingKey(), conference.getConfig().getSpeakerZip());
	}

	private String getTrackingKey() {
		// The key includes the event id, so each event keeps its own last URL; id "42" gives
		// "speakerZip42".
		return "speakerZip" + conference.getAccount().getAppEventID();
	}
}
