/*
 * Wraps the SyncData table for one conference: save stamps a record and queues it as unsynced,
 * startSync passes the event id to AutoSyncService, and the query methods read this conference's
 * records back, oldest first. getEventId decides the scoping; when the conference or its app info
 * is missing, saved records keep whatever ids the caller set and queries cover every conference's
 * records. add and the pending lookups log database errors instead of throwing, while save, query
 * and update throw SQLException.
 */
package com.velnevio.mydefaultpname.sync;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.AutoSyncService;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The queue of local changes waiting to be sent to the server (table SyncData), for one
 * conference. Records are added with synced "0"; AutoSyncService sends them through
 * SyncHandlerRegistry and marks them synced "1". Must be closed after use.
 */
public final class SyncManager extends ConferenceDao<SyncData, Integer> {

	/**
	 * Kept as the application context so a service can be started later without holding on to the
	 * creating activity.
	 */
	private final Context context;
	private Dao<SyncData, Integer> dao = null;

	public SyncManager(Context context, Conference conference) {
		super(context, conference);
		this.context = context.getApplicationContext();
		dao = getDataHelper().getSyncDao();
	}

	@Override
	protected Dao<SyncData, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}

	/**
	 * Queues the record; a database error is logged and the record is lost.
	 */
	public void add(SyncData data) {
		try {
			save(data);
		} catch (SQLException e) {
			Crashlytics.log("Error queueing sync data of type " + data.getDataType());
			Crashlytics.logException(e);
		}
	}

	/**
	 * Queues the record as unsynced, stamped with this conference's event and client ids.
	 */
	public void save(SyncData data) throws SQLException {
		// Forced to "0" on every save, so saving an already sent record again with its id puts it
		// back in the queue.
		data.setSynced("0");
		String eventId = getEventId();
		if (eventId != null) {
			data.setAppEventID(eventId);
			data.setAppClientID(getConference().getClientId());
		}
		dao.createOrUpdate(data);
	}

	/**
	 * Starts AutoSyncService for this conference, which sends every unsynced record once the
	 * network is up.
	 */
	public void startSync() {
		String eventId = getEventId();
		// Without an event id the service could not be told which conference to sync, so nothing
		// is started.
		if (eventId == null) {
			return;
		}
		Intent intent = new Intent(context, AutoSyncService.class);
		intent.putExtra("conferenceId", eventId);
		context.startService(intent);
	}

	/**
	 * The records of this conference whose columns equal the given values.
	 */
	public List<SyncData> query(Map<String, String> columnValues) throws SQLException {
		QueryBuilder<SyncData, Integer> qb = dao.queryBuilder();
		// The where begins with an always-true not-null check on the key, so every later
		// condition, whether or not it is present, can be joined with and().
		Where<SyncData, Integer> where = qb.where();
		where.isNotNull(getIdColumn());
		String eventId = getEventId();
		if (eventId != null) {
			where.and().eq("appEventID", new SelectArg(eventId));
		}
		// Conditions are ANDed, so the HashMap's iteration order does not matter; each value is
		// bound through SelectArg.
		for (String column : columnValues.keySet()) {
			where.and().eq(column, new SelectArg(columnValues.get(column)));
		}
		// Ascending generated id returns records in queue order.
		qb.orderBy(getIdColumn(), true);
		return dao.query(qb.prepare());
	}

	public void update(SyncData data) throws SQLException {
		// Writes every column of the stored row with this record's id and, unlike save, leaves
		// synced as the caller set it.
		dao.update(data);
	}

	/**
	 * The unsynced records of the given type; empty when the query fails.
	 */
	public List<SyncData> findByDataType(String dataType) {
		return queryPending(dataType, null);
	}

	/**
	 * The unsynced records of the given type and data id; empty when the query fails.
	 */
	public List<SyncData> getSyncData(String dataType, String dataId) {
		return queryPending(dataType, dataId);
	}

	/**
	 * For example, getSyncData("PresentationData", "42") asks for synced "0", that dataType and
	 * dataId "42", plus this conference's event id when it has one.
	 */
	private List<SyncData> queryPending(String dataType, String dataId) {
		Map<String, String> columnValues = new HashMap<String, String>();
		columnValues.put("synced", "0");
		columnValues.put("dataType", dataType);
		if (dataId != null) {
			columnValues.put("dataId", dataId);
		}
		try {
			return query(columnValues);
		} catch (SQLException e) {
			Crashlytics.logException(e);
			return new ArrayList<SyncData>();
		}
	}

	/**
	 * Null when the conference has no app info (it was not found in the database).
	 */
	private String getEventId() {
		Conference conference = getConference();
		if (conference == null || conference.getApp() == null) {
			return null;
		}
		return conference.getEventId();
	}
}
