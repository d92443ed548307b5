package com.velnevio.mydefaultpname.xmlimport;

import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * This class updates the poster notes cached in the database with
 * the notes fetched from the API. Posters that have sync records
 * for their notes are left unchanged.
 *
 */
final class PosterNotesSyncTask
	implements Callable<Object> {

	final PosterNotesParser parser;
	
	PosterNotesSyncTask(PosterNotesParser parser) {
		this.parser = parser;
	}
	
	@Override
	public Object call() throws Exception {
		SyncManager syncHelper = new SyncManager(parser.context, parser.conference);
		
		for (String posterId : parser.notesByPosterId.keySet()) {
			// If the poster is not stored, poster is null and setNotes throws, which aborts the
			// batch.
			PosterData poster = parser.posterDao.queryForId(posterId);
			
			List<SyncData> saveList = syncHelper.getSyncData("PosterNotesData", posterId);
			// Posters with pending local note sync records are skipped, so local edits are not
			// overwritten by the feed.
			if (saveList == null || saveList.size() == 0) {
				poster.setNotes(parser.notesByPosterId.get(posterId));
				parser.posterDao.update(poster);
			}
		}
		
		syncHelper.close();
		
		return null;
	}
}
