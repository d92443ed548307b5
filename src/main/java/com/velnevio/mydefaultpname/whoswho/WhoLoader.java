/*
 * Points the BaseDao query code at the Who's Who table. The constructor takes that table's DAO
 * from the data helper, and whoID is named as its id column.
 */
package com.velnevio.mydefaultpname.whoswho;

import android.content.Context;

import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * Access to the stored Who's Who entries (WhoData rows, one per whoID).
 */
public final class WhoLoader extends BaseDao<WhoData, String> {

	private Dao<WhoData, String> dao = null;

	public WhoLoader(Context context) {
		super(context);
		dao = getDataHelper().getWhoDao();
	}

	@Override
	protected final String getIdColumn() {
		return "whoID";
	}

	@Override
	protected final Dao<WhoData, String> getDao() {
		return dao;
	}
}
