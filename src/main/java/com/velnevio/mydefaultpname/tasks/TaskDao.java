/*
 * Data access for one conference's scavenger-hunt tasks: getTask serves QR scans and matches both
 * the id and the event, findByTid looks up by key alone, and save logs and swallows database
 * errors so its callers never see them.
 */
package com.velnevio.mydefaultpname.tasks;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * The scavenger-hunt tasks of one conference.
 */
public final class TaskDao extends ConferenceDao<TaskData, String> {

	private Dao<TaskData, String> dao = null;

	public TaskDao(Context context, Conference conference) {
		super(context, conference);
		dao = getDataHelper().getTaskDao();
	}

	/**
	 * The conference's task with the scanned id, or null.
	 */
	public TaskData getTask(String taskId) {
		QueryParams params = new QueryParams();
		// A task stored under the same id for another event is therefore not returned.
		params.equalTo("id", taskId).equalTo("appEventID", getConference().getEventId());
		return queryFirst(params);
	}

	/**
	 * The task that an achievement's tid names; a task's id is that tid.
	 */
	public TaskData findByTid(String tid) {
		// Unlike getTask, no event filter is applied here.
		return queryById(tid);
	}

	public void update(TaskData task) {
		update2(task);
	}

	/**
	 * Inserts the task, or updates it when it is stored already.
	 */
	public void save(TaskData task) {
		try {
			// Inserts when no row has the task's id, and otherwise overwrites that row.
			dao.createOrUpdate(task);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}

	@Override
	protected Dao<TaskData, String> getDao() {
		return dao;
	}
}
