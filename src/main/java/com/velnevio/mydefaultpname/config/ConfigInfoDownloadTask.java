/*
 * Prefetch step that downloads the event info document for a conference and parses it with
 * EventInfoParser, which receives the current Conference. After a successful parse, the step
 * reloads the Conference from the database.
 */
package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;
import com.velnevio.mydefaultpname.xmlimport.EventInfoParser;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads the event info document to set up the event.
 * 
 *
 */
public final class ConfigInfoDownloadTask extends ConferenceTask {

	
	private String eventInfoUrl = "http://www.conference-host.example/app/events/"
			+ "EventInfo2015-07.asp?EventID=%s&ClientID=%s&AccountID=%s&aal=%s";
	
	
	public ConfigInfoDownloadTask(Conference conference) {
		super(conference);
	}
	
	
	/**
	 * Always available, so the step runs whenever it is scheduled, even before any config exists.
	 */
	@Override
	public final boolean isAvailable() {
		return true;
	}

	@Override
	protected final String buildUrl() {
		// Fills the four placeholders in order: event and client ID from the app row, then account
		// ID and access level from the account row. All of these must be non-null.
		return String.format(eventInfoUrl, conference.getEventId(), conference.getClientId(),
				 conference.getAccount().getAccountID(),
				 conference.getAccount().getAccountAccessLevel());
	}


	@Override
	protected final DefaultHandler createHandler() {
		return new EventInfoParser(EventScribeApplication.getAppContext(), conference);
	}
	
	
	/**
	 * Replaces the inherited conference field, so later reads through this task see the reloaded
	 * config.
	 */
	@Override
	protected final void onSuccess() {
		/**
		 * Rebuild the conference instance with the newly populated config info.
		 */
		conference = Conference.getConference(conference.getEventId());
	}
}
