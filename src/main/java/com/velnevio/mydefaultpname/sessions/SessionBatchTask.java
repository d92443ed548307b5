/*
 * Stamps every session of the batch with the owning repository's conference client and event ids,
 * then inserts or updates it through the repository's Dao, keyed by sessionID.
 */
package com.velnevio.mydefaultpname.sessions;

import java.util.concurrent.Callable;

/**
 * Saves sessions of the repository's conference in one batch: each is stamped with the
 * conference's client and event ids, then inserted or updated.
 */
final class SessionBatchTask implements Callable<Void> {

	final SessionRepository owner;
	final Iterable<SessionData> sessions;

	SessionBatchTask(SessionRepository owner, Iterable<SessionData> sessions) {
		this.owner = owner;
		this.sessions = sessions;
	}

	@Override
	public Void call() throws Exception {
		for (SessionData session : sessions) {
			session.setAppClientID(owner.getConference().getClientId());
			session.setAppEventID(owner.getConference().getEventId());
			// An exception here ends the loop and propagates out of call, leaving the later
			// sessions unsaved.
			owner.dao.createOrUpdate(session);
		}
		return null;
	}
}
