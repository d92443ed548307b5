/*
 * Gives the shared BaseDao logic access to the expo schedule table, using the schedule DAO fetched
 * from the data helper at construction and "id" as its id column.
 */
package com.velnevio.mydefaultpname.booths.hub;

import android.content.Context;

import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

public final class ScheduleDao extends BaseDao<ExpoScheduleData, Integer> {
	 
	private Dao<ExpoScheduleData, Integer> dao = null;

	public ScheduleDao(final Context context) {
		super(context);

		dao = getDataHelper().getExpoScheduleDao();
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected final Dao getDao() {
		return dao;
	}

	@Override
	protected final String getIdColumn() {
		return "id";
	}
}
