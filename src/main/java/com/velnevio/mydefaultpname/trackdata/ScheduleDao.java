/*
 * Data access for schedules in one conference, backed by the event helper's schedule DAO and keyed
 * on scheduleID. createOrUpdateAll runs ScheduleBatchTask inside callBatchTasks, so the upserts
 * and the service start happen in one batch call; failures go to both the analytics log and
 * Crashlytics and are not rethrown. getScheduleForPresentation finds this conference's schedule
 * for a presentation id.
 */
package com.velnevio.mydefaultpname.trackdata;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.ScheduleData;
import com.velnevio.mydefaultpname.reporting.AnalyticsLogger;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public final class ScheduleDao extends ConferenceDao<ScheduleData, String> {

	/**
	 * Package-private so that ScheduleBatchTask can query and write through it.
	 */
	Dao<ScheduleData, String> dao = null;
	
	public ScheduleDao(Context context, Conference conference) {
		super(context, conference);
		dao = getDataHelper().getScheduleDao();
	}

	@Override
	public final void createOrUpdateAll(final Iterable<ScheduleData> dataset) {
		try {
			dao.callBatchTasks(new ScheduleBatchTask(this, dataset));
		} catch (Exception e) {
			AnalyticsLogger.log("Schedule dao create or update failed: " + e.getMessage());
			Crashlytics.logException(e);
		}
	}
	
	/**
	 * Returns null when no schedule matches. Unlike most BaseDao methods, a database error is
	 * rethrown as RuntimeException here.
	 */
	public final ScheduleData getScheduleForPresentation(String presentationId) {
		QueryBuilder<ScheduleData, String> qb = dao.queryBuilder();
		try {
			qb.where().eq("appClientID", getConference().getClientId()).and()
			.eq("appEventID", getConference().getEventId()).and()
			.eq("schedulePresentationID", presentationId);
			return dao.queryForFirst(qb.prepare());

		} catch (SQLException e) {
			Crashlytics.log("Error Access Database from ScheduleDao getScheduleForPresentation");
			Crashlytics.logException(e);
			throw new RuntimeException("Error accessing database");
		}
	}

	@Override
	protected final String getIdColumn() {
		return "scheduleID";
	}

	@Override
	protected final Dao<ScheduleData, String> getDao() {
		return dao;
	}
	
	

}
