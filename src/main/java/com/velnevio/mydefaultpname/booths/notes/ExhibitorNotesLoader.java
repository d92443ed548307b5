/*
 * Conference task that downloads the account's exhibitor notes for the event and parses them with
 * ExhibitorNotesXmlHandler. It is available only when the conference config has exhibitors.
 */
package com.velnevio.mydefaultpname.booths.notes;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

public final class ExhibitorNotesLoader extends ConferenceTask {

	public ExhibitorNotesLoader(Conference conference) {
		super(conference);
	}
	
	@Override
	public final boolean isAvailable() {
		return conference.getConfig().hasExhibitors();
	}
	
	@Override
	protected final String buildUrl() {
		// The event id, the account id and a TimeStamp that is always "0" are placed into the
		// query string.
		return String.format(
				"https://www.notes-host.example/app/exhibitors/ExNotesDocking2013-01.asp?EventID=%s&AccountID=%s&TimeStamp=%s",
				getAccountEventId(),
				conference.getAccount().getAccountID(),
				"0");
	}
	
	@Override
	protected final DefaultHandler createHandler() {
		return new ExhibitorNotesXmlHandler(EventScribeApplication.getAppContext(), conference);
	}

}
