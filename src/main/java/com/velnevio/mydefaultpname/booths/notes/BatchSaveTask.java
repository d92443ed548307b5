/*
 * Batch job run by ExhibitorNotesDao.createOrUpdateAll: for each note, it stamps the owner's
 * conference client and event ids, then creates or updates the row.
 */
package com.velnevio.mydefaultpname.booths.notes;

import java.util.concurrent.Callable;

final class BatchSaveTask implements Callable<Object> {
	
	final ExhibitorNotesDao owner;
	final Iterable notes;
	
	BatchSaveTask(ExhibitorNotesDao owner, Iterable notes) {
		this.owner = owner;
		this.notes = notes;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object call() throws Exception {
		// The unchecked cast means a non-note element throws ClassCastException and aborts the
		// batch.
		for (ExhibitorNotesData note : (Iterable<ExhibitorNotesData>) notes) {
			owner.dao.queryForSameId(note);
			
			note.setAppClientID(owner.getConference().getClientId());
			note.setAppEventID(owner.getConference().getEventId());
			
			owner.dao.createOrUpdate(note);
		}
		return null;
	}

}
