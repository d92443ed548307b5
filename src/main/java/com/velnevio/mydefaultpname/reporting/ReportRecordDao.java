/*
 * Gives BaseDao the ORMLite DAO of the reporting rows, taken from the shared data helper, and
 * names id as the key column.
 */
package com.velnevio.mydefaultpname.reporting;

import android.content.Context;

import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * The recorded views of items (table ReportingData), in the event database.
 */
public final class ReportRecordDao extends BaseDao<ReportingData, Integer> {

	private Dao<ReportingData, Integer> dao = null;

	public ReportRecordDao(Context context) {
		super(context);
		// Fetched after super returns, since the data helper comes from the base class.
		dao = getDataHelper().getReportingDao();
	}

	@Override
	protected final String getIdColumn() {
		return "id";
	}

	@Override
	protected final Dao<ReportingData, Integer> getDao() {
		return dao;
	}
}
