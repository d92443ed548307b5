/*
 * Gives BaseDao access to ConfigInfo rows, using the config DAO taken from the data helper and
 * "id" as the identifier column.
 */
package com.velnevio.mydefaultpname.config;

import android.content.Context;

import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

public final class ConfigInfoDao extends BaseDao<ConfigInfo, Integer> {
	
	private Dao<ConfigInfo, Integer> dao = null;

	public ConfigInfoDao(Context context) {
		super(context);
		dao = getDataHelper().getConfigDao();
	}

	@Override
	protected final String getIdColumn() {
		return "id";
	}

	@Override
	protected final Dao getDao() {
		return dao;
	}

}
