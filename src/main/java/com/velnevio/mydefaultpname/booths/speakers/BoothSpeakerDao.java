/*
 * Scopes booth speaker storage to one conference. The constructor takes the ORMLite DAO from the
 * shared helper, the base ConferenceDao works through getDao and getIdColumn, and sync makes the
 * conference's stored speakers match a feed's list.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

/**
 * Data access for the speakers of the conference's exhibitor booths.
 */
public final class BoothSpeakerDao extends ConferenceDao<BoothSpeakerData, String> {

	private Dao<BoothSpeakerData, String> dao = null;

	public BoothSpeakerDao(Context context, Conference conference) {
		super(context, conference);
		dao = getDataHelper().getBoothSpeakerDao();
	}

	@Override
	protected final Dao<BoothSpeakerData, String> getDao() {
		return dao;
	}

	@Override
	protected final String getIdColumn() {
		return "sID";
	}

	/**
	 * Stores the speakers of the booth feed for this conference and removes the conference's
	 * stored speakers that the feed no longer has. Errors are logged.
	 */
	public final void sync(List<BoothSpeakerData> speakers) {
		try {
			// The ids are collected as SelectArg, so each one is bound as a parameter instead of
			// being placed in the SQL text.
			Object[] ids = new Object[speakers.size()];
			for (int i = 0; i < speakers.size(); i++) {
				BoothSpeakerData speaker = speakers.get(i);
				// Each speaker is stamped with this conference's ids before saving, so the delete
				// below counts it as this conference's row.
				speaker.setAppClientID(getConference().getClientId());
				speaker.setAppEventID(getConference().getEventId());
				dao.createOrUpdate(speaker);
				ids[i] = new SelectArg(speaker.getSID());
			}

			// Deletes only this client's and event's rows whose sID the feed lacks; with A, B and
			// C stored and a feed of A and C, B is removed.
			DeleteBuilder<BoothSpeakerData, String> db = dao.deleteBuilder();
			db.where().eq("appClientID", new SelectArg(getConference().getClientId()))
					.and().eq("appEventID", new SelectArg(getConference().getEventId()))
					.and().notIn("sID", ids);
			db.delete();
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}
}
