/*
 * Data access for courses in one conference, backed by the event helper's course DAO and keyed on
 * courseID. createOrUpdateAll hands the whole set to CourseBatchTask inside callBatchTasks and
 * logs any failure instead of throwing. deleteMissing removes this conference's stored courses
 * that are absent from a feed, so a sync can upsert and then prune with the same data.
 */
package com.velnevio.mydefaultpname.trackdata;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.CourseData;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class CourseDao extends ConferenceDao<CourseData, String> {

	/**
	 * Package-private so that CourseBatchTask can write through it.
	 */
	Dao<CourseData, String> dao = null;
	
	public CourseDao(Context context, Conference conference) {
		super(context, conference);
		dao = getDataHelper().getCourseDao();
	}

	@Override
	public final void createOrUpdateAll(final Iterable<CourseData> courses) {
		try {
			dao.callBatchTasks(new CourseBatchTask(this, courses));
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}
	/**
	 * For example, with courses A, B and C stored for this conference and a feed of A and C, only
	 * B is deleted. Rows of other conferences are never touched.
	 */
	public final void deleteMissing(Iterable<CourseData> courses) throws SQLException {
		List<String> courseIDs = new ArrayList<String>();
		for (CourseData data : courses) {
			courseIDs.add(data.getCourseID());
		}
		
		QueryBuilder<CourseData, String> qb = dao.queryBuilder();
		qb.where().eq("appClientID", getConference().getClientId())
			.and().eq("appEventID", getConference().getEventId())
			.and().notIn("courseID", courseIDs); 
		
		List<CourseData> unmatchedData = dao.query(qb.prepare());
		dao.delete(unmatchedData);
	}
	
	@Override
	protected final String getIdColumn() {
		return "courseID";
	}

	@Override
	protected final Dao<CourseData, String> getDao() {
		return dao;
	}
	

}
