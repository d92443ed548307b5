/*
 * A ConferenceTask for the event's app users. It runs only when the conference's config has app
 * users, builds the feed URL from the conference ids and the account, and gives the base task a
 * new AppUserParser for each call.
 */
package com.velnevio.mydefaultpname.xmlimport;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads the event's app users (content type 3) into the AppUser table through AppUserParser.
 */
public final class AppUserDownloadTask extends ConferenceTask {

	/**
	 * Filled in order with event id, client id, account id and account access level.
	 */
	private String appUserUrl = "http://www.conference-app.example/app/appusers/"
			+ "appUserDocking.asp?EventID=%s&ClientID=%s&AccountID=%s&aal=%s";

	public AppUserDownloadTask(Conference conference) {
		super(conference);
	}

	@Override
	public final boolean isAvailable() {
		return conference.getConfig().hasAppUsers();
	}

	@Override
	protected final String buildUrl() {
		// The values go into the query string as plain text without URL encoding, and getAccount()
		// is called on directly, so an account is required here.
		return String.format(appUserUrl, conference.getEventId(), conference.getClientId(),
				conference.getAccount().getAccountID(), conference.getAccount().getAccountAccessLevel());
	}

	@Override
	protected final DefaultHandler createHandler() {
		return new AppUserParser(EventScribeApplication.getAppContext(), conference);
	}
}
