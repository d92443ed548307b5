/*
 * Runs as a Callable over the attendees the handler has collected: it merges each one with its
 * stored row and writes it through the handler's DAO. It returns null, since only the writes
 * matter.
 */
package com.velnevio.mydefaultpname.attendees;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.concurrent.Callable;

/**
 * Stores the attendees read by an {@link AttendeeXmlHandler} in one batch, for the handler's
 * event; the bookmark set on this device is kept from the stored copy.
 */
final class AttendeeBatchTask implements Callable<Object> {

	final AttendeeXmlHandler handler;

	AttendeeBatchTask(AttendeeXmlHandler handler) {
		this.handler = handler;
	}

	@Override
	public Object call() throws Exception {
		Conference conference = handler.getConference();
		for (AttendeeData attendee : handler.attendees) {
			// Looks up the stored row with the same attendeeID, so the incoming copy does not
			// overwrite the local bookmark; a new attendee keeps the parsed value.
			AttendeeData stored = handler.dao.queryForSameId(attendee);
			if (stored != null) {
				attendee.setBookmarked(stored.getBookmarked());
			}
			// Event and client ids come from the handler's conference and replace any parsed
			// values, so every row of the batch belongs to the current event.
			attendee.setAppEventID(conference.getEventId());
			attendee.setAppClientID(conference.getClientId());
			handler.dao.createOrUpdate(attendee);
		}
		return null;
	}
}
