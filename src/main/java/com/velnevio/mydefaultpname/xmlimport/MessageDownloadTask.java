/*
 * A ConferenceTask that always runs for the event. It fills the message feed URL with the event,
 * client and account ids, and hands the response to a new MessageParser.
 */
package com.velnevio.mydefaultpname.xmlimport;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads the account's messages (content type 14) into the MessageData table through
 * MessageParser.
 */
public final class MessageDownloadTask extends ConferenceTask {

	/**
	 * Filled in order with event id, client id and account id.
	 */
	private String messageUrl = "http://www.conference-app.example/app/messages/"
			+ "messageDocking.asp?EventID=%s&ClientID=%s&AccountID=%s";

	public MessageDownloadTask(Conference conference) {
		super(conference);
	}

	@Override
	public final boolean isAvailable() {
		// Messages are not gated by any config flag, unlike app users.
		return true;
	}

	@Override
	protected final String buildUrl() {
		// Requires an account, because getAccount() is called on directly.
		return String.format(messageUrl, conference.getEventId(), conference.getClientId(),
				conference.getAccount().getAccountID());
	}

	@Override
	protected final DefaultHandler createHandler() {
		// A new parser is made for each call, so no parse state carries over between runs.
		return new MessageParser(EventScribeApplication.getAppContext(), conference);
	}
}
