package com.velnevio.mydefaultpname.attendees;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.xmlimport.ConferenceXmlHandler;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the attendee XML and stores all of its {@link AttendeeData}.
 */
public final class AttendeeXmlHandler
		extends ConferenceXmlHandler {	

	/**
	 * Whether parsing is inside an attendee element.
	 */
	private boolean inAttendee = false;

	/**
	 * The attendee being read. 
	 */
	private AttendeeData currentAttendee = new AttendeeData();

	/**
	 * The attendees being read.
	 */
	List<AttendeeData> attendees = null;
	
	/**
	 * Dao for storing attendee data.
	 */
	Dao<AttendeeData, String> dao = null;
	
	/**
	 * 
	 * @param context the Context
	 * @param conference the Conference
	 */
	public AttendeeXmlHandler(final Context context, final Conference conference) {
		super(context, conference);
	}

	@Override
	public final void startDocument() throws SAXException {
		super.startDocument();
		dao = daoHelper.getAttendeeDao();
		attendees = new ArrayList<AttendeeData>();
	}

	/**
	 * Set the necessary booleans when the beginning of an element is found.
	 * Creates the necessary objects when their upper tags are found.
	 */
	@Override
	public final void startElement(final String uri, final String localName, final String name,
			final Attributes attributes) throws SAXException {
		try {
			// Names compared are "attendeeInformation" for the root and "Atendee" for each record,
			// spelled as the XML uses them.
			if(localName.equals("attendeeInformation")){
				//For the root element, nothing needs to be done.
			}else if (localName.equals("Atendee")){
				// A fresh object per record keeps fields from one attendee out of the next.
				inAttendee = true;
				currentAttendee = new AttendeeData();
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * Utilizing the booleans set in the startElement method, store each piece of information
	 * into the correct variable.
	 */
	@Override
	public final void endElement(final String uri, final String localName, final String name)
			throws SAXException {
		try {
			// The text buffer is cleared at every end tag so each element gets only its own text.
			String value = textBuffer.toString();
			textBuffer.setLength(0);

			if(localName.equals("attendeeInformation")){
				// All collected attendees are written in one batch once the root element closes.
				dao.callBatchTasks(new AttendeeBatchTask(this));					
				done = true;
			}else if (localName.equals("Atendee")){
				inAttendee = false;
				attendees.add(currentAttendee);
			}else if(inAttendee){
				setProperty(
						currentAttendee,
						localName,
						value
					);
			}
		} catch (Exception e) {
			throw new SAXException(e);
		}
	}
}
