package com.velnevio.mydefaultpname.attendees;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Task for downloading and storing the attendees of a conference.
 */
public final class AttendeeDownloadTask extends ConferenceTask {

	/**
	 * The URL used to get the XML file of attendees.
	 */
	private String urlFormat = "https://www.events-portal.example/app/attendees/attendeeDocking2013-04.asp?EventID=%s&unixStamp=0&AccountID=%s&aal=%s";

	/**
	 * Constructor.
	 * 
	 * @param abf
	 *            the conference whose information should be downloaded.
	 */
	public AttendeeDownloadTask(Conference abf) {
		super(abf);
	}

	@Override
	public final boolean isAvailable() {
		// Download runs only when the conference config enables attendees.
		return conference.getConfig().hasAttendees();
	}

	@Override
	protected final String buildUrl() {
		// Placeholders fill in order: event ID, account ID, then account access level.
		return String.format(urlFormat, getAccountEventId(),
				conference.getAccount().getAccountID(),
				conference.getAccount().getAccountAccessLevel());
	}

	@Override
	protected final DefaultHandler createHandler() {
		return new AttendeeXmlHandler(EventScribeApplication.getAppContext(), conference);
	}
}
