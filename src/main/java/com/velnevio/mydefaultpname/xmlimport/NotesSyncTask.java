package com.velnevio.mydefaultpname.xmlimport;

import com.velnevio.mydefaultpname.dataset.NotesData;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.concurrent.Callable;

/**
 * This class updates the notes data cached in the database with
 * the notes fetched from the API. Will update the value in the 
 * database if the notes with the same presentationid and slide
 * number in the parsed notes already exists. If no notes exist
 * matching the id and slide number it will create a new entry in
 * the database.
 *
 */
final class NotesSyncTask implements Callable<Object> {
	final NotesParser parser;
	
	NotesSyncTask(NotesParser parser) {
		this.parser = parser;
	}

	@Override
	public Object call() throws Exception {
		QueryBuilder<NotesData, Integer> qb = parser.notesDao.queryBuilder();
		for (NotesData note : parser.notes) {
			// The single query builder is reused, so it must be cleared before each note or the
			// conditions would pile up.
			qb.clear();
			qb.where().eq("notesPresentationID", note.getNotesPresentationID()).and().eq("notesSlideNumber", note.getNotesSlideNumber());
			NotesData doubleCheck = parser.notesDao.queryForFirst(qb.prepare());

			if (doubleCheck != null) {
				// A note matching presentation and slide reuses the stored ID, so createOrUpdate
				// updates that row instead of inserting a duplicate.
				note.setID(doubleCheck.getId());
			}
			
			note.setAppClientID(parser.conference.getClientId());
			note.setAppEventID(parser.conference.getEventId());
			
			parser.notesDao.createOrUpdate(note);
		}
		
		return null;
	}
}
