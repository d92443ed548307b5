/*
 * Exposes the app-info table through BaseDao's generic operations. Unlike the event DAOs, it takes
 * its DAO from the app-level DatabaseHelper and keys rows on "id".
 */
package com.velnevio.mydefaultpname.trackdata;

import android.content.Context;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.j256.ormlite.dao.Dao;

public final class AppInfoDao extends BaseDao<AppInfo, Integer> {
	
	private Dao<AppInfo, Integer> dao = null;
	
	public AppInfoDao(Context context) {
		super(context);
		dao = getAppHelper().getAppInfoDao();
	}
	
	@Override
	protected final String getIdColumn() {
		return "id";
	}
	
	@Override
	protected final Dao<AppInfo, Integer> getDao() {
		return dao;
	}
}
