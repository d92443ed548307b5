/*
 * Data access for tracks in one conference, backed by the event helper's track DAO, with "t" as
 * the id column. createOrUpdateAll passes the set to TrackDataSyncTask inside callBatchTasks and
 * logs failures without rethrowing. deleteMissing removes this conference's stored tracks whose
 * ids are absent from a feed, in the same way as CourseDao.
 */
package com.velnevio.mydefaultpname.trackdata;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.TrackData;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class TrackDao extends ConferenceDao<TrackData, String> {

	/**
	 * Package-private, so classes in this package can use it.
	 */
	Dao<TrackData, String> dao = null;
	
	public TrackDao(Context context, Conference conference) {
		super(context, conference);
		dao = getDataHelper().getTrackDao();
	}
	@Override
	public final void createOrUpdateAll(Iterable<TrackData> dataset) {
		try {
			dao.callBatchTasks(new TrackDataSyncTask(this, dataset));
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
		
	}
	/**
	 * For example, with tracks A, B and C stored for this conference and a feed of A alone, B and
	 * C are deleted.
	 */
	public final void deleteMissing(Iterable<TrackData> tracks) throws SQLException {
		List<String> trackIds = new ArrayList<String>();
		for (TrackData data : tracks) {
			trackIds.add(data.getTrackId());
		}
		
		QueryBuilder<TrackData, String> qb = dao.queryBuilder();
		// "t" is the id column, compared against the getTrackId values collected above.
		qb.where().eq("appClientID", getConference().getClientId())
			.and().eq("appEventID", getConference().getEventId())
			.and().notIn("t", trackIds); 
		
		List<TrackData> unmatchedData = dao.query(qb.prepare());
		dao.delete(unmatchedData);
	}
	
	@Override
	protected final String getIdColumn() {
		return "t";
	}
	@Override
	protected final Dao<TrackData, String> getDao() {
		return dao;
	}

}
