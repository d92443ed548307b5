/*
 * Hooks the time saver table into BaseDao: the constructor takes its ORMLite DAO from the data
 * helper, and id is named as the key column.
 */
package com.velnevio.mydefaultpname.reporting;

import android.content.Context;

import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * The stored time savers of the usage report.
 */
public final class TimeSaverDao extends BaseDao<TimeSaver, Integer> {

	private Dao<TimeSaver, Integer> dao = null;

	public TimeSaverDao(Context context) {
		super(context);
		dao = getDataHelper().getTimeSaverDao();
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}

	@Override
	protected Dao<TimeSaver, Integer> getDao() {
		return dao;
	}
}
