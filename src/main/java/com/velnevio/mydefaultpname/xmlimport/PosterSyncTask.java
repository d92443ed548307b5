/*
 * Brings the stored posters of one event in line with a newly parsed feed, reading the parsed
 * list, the DAO and the conference directly from the parser's fields. Each parsed poster takes
 * over the user's bookmarks, notes and contacts mark from its stored row. It is then stamped with
 * the event and client ids and written with createOrUpdate. Afterwards, every stored poster of
 * that event and client whose id was not in the feed is deleted.
 */
package com.velnevio.mydefaultpname.xmlimport;

import com.velnevio.mydefaultpname.posters.PosterData;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * This class is used to sync the parsed PosterData with the items
 * already in the database.
 *
 */
final class PosterSyncTask implements Callable<Object> {

	final PosterParser parser;

	PosterSyncTask(PosterParser parser) {
		this.parser = parser;
	}

	@Override
	public Object call() throws Exception {
		List<String> idList = new ArrayList<String>();

		// Stored posters of this event that are missing from the feed are deleted.
		for (PosterData poster : parser.posters) {
			idList.add(poster.getPosterID());
			// This finds the stored row with the same posterID, or null for a poster the feed
			// adds.
			final PosterData stored = parser.posterDao.queryForSameId(poster);

			if (stored != null) {
				// Bookmarks, notes and the added-to-contacts mark are local user state and are
				// kept from the stored row.
				poster.setBookmarked(stored.getBookmarked());
				poster.setSpeakerBookmarked(stored.getSpeakerBookmarked());
				poster.setNotes(stored.getNotes());
				poster.setAddedToContacts(stored.getAddedToContacts());
			}

			// The ids come from the conference, not from the feed, so the row is always filed
			// under this event.
			poster.setAppClientID(parser.conference.getClientId());
			poster.setAppEventID(parser.conference.getEventId());
			parser.posterDao.createOrUpdate(poster);
		}

		QueryBuilder<PosterData, String> qb = parser.posterDao.queryBuilder();
		// Scoped to this client and event, so other events' posters in the same table are
		// untouched. For example, stored A, B and C with feed A and C deletes only B.
		qb.where().eq("appClientID", parser.conference.getClientId()).and()
				.eq("appEventID", parser.conference.getEventId()).and().notIn("posterID", idList);
		parser.posterDao.delete(parser.posterDao.query(qb.prepare()));

		return null;
	}
}
