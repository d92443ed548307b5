/*
 * Adds the event to the base handler and brackets each parse with the event database:
 * startDocument takes an EventDatabaseHelper instance for daoHelper, and endDocument closes it. A
 * subclass that overrides either method must call super.
 */
package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;

import org.xml.sax.SAXException;

/**
 * Base of the handlers for one event's feeds: holds the event and opens the event database while
 * a document is parsed.
 */
public class ConferenceXmlHandler extends BaseXmlHandler {

	protected final Conference conference;
	protected EventDatabaseHelper daoHelper = null;

	public ConferenceXmlHandler(Context context, Conference conference) {
		super(context);
		this.conference = conference;
	}

	public final Conference getConference() {
		return conference;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// This is taken after the base reset, so daoHelper is ready before the first element
		// arrives.
		daoHelper = EventDatabaseHelper.getInstance(context);
	}

	@Override
	public void endDocument() throws SAXException {
		daoHelper.close();
	}
}
