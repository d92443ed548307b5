/*
 * Gives BaseDao's shared query and write operations access to the coordinates table. It uses the
 * DAO held by the event database helper and keys rows on the "id" column.
 */
package com.velnevio.mydefaultpname.coords;

import android.content.Context;

import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

public final class CoordsDao extends BaseDao<CoordsData, Integer> {
	
	private Dao<CoordsData,Integer> dao = null;
	
	public CoordsDao(Context context) {
		super(context);
		dao = getDataHelper().getCoordsDao();
	}
	
	@Override
	protected final String getIdColumn() {
		return "id";
	}
	
	@Override
	protected final Dao<CoordsData, Integer> getDao() {
		return dao;
	}

}
