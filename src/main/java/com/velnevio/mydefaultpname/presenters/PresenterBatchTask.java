/*
 * Run by PresenterDao.createOrUpdateAll inside Dao.callBatchTasks. The loop writes every feed
 * presenter and collects its id. The delete runs only after the loop, because it needs the
 * complete id list.
 */
package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Saves the presenters of a feed in one batch: each is stamped with the conference's client and
 * event ids and keeps the bookmark and the added-to-contacts mark of its stored row; the stored
 * presenters of the event that the feed no longer has are deleted.
 */
final class PresenterBatchTask implements Callable<Void> {

	final PresenterDao owner;
	final Iterable<PresenterData> presenters;

	PresenterBatchTask(PresenterDao owner, Iterable<PresenterData> presenters) {
		this.owner = owner;
		this.presenters = presenters;
	}

	@Override
	public Void call() throws Exception {
		List<String> ids = new ArrayList<String>();
		for (PresenterData presenter : presenters) {
			ids.add(presenter.getId());
			// Looked up before the write so that the stored marks can be copied over; otherwise
			// createOrUpdate would replace them with the feed's values.
			PresenterData stored = owner.getDao().queryForSameId(presenter);
			if (stored != null) {
				presenter.setBookmarked(stored.getBookmarked());
				presenter.setAddedToContacts(stored.getAddedToContacts());
			}
			// Stamped before the write because both columns are declared not null.
			presenter.setAppClientID(owner.getConference().getClientId());
			presenter.setAppEventID(owner.getConference().getEventId());
			owner.getDao().createOrUpdate(presenter);
		}

		QueryBuilder<PresenterData, String> qb = owner.getDao().queryBuilder();
		// Only rows of this conference's client and event are pruned; e.g. stored ids A, B and C
		// with a feed of A and C deletes B.
		qb.where().eq("appClientID", owner.getConference().getClientId()).and()
				.eq("appEventID", owner.getConference().getEventId()).and().notIn("presenterID", ids);
		owner.getDao().delete(owner.getDao().query(qb.prepare()));
		return null;
	}
}
