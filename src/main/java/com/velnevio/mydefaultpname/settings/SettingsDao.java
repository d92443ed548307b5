/*
 * Data access for the single device-wide settings row: it takes the settings Dao from the app
 * helper and gives that Dao, with the "id" key column, to its base class.
 */
package com.velnevio.mydefaultpname.settings;

import android.content.Context;

import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

public final class SettingsDao extends BaseDao<SettingsInfo, Integer> {

	private Dao<SettingsInfo, Integer> dao = null;

	public SettingsDao(Context context) {
		super(context);
		// Settings are device-wide, so they live in the app database.
		dao = getAppHelper().getSettingsDao();
	}

	@Override
	protected final String getIdColumn() {
		return "id";
	}

	@Override
	protected final Dao<SettingsInfo, Integer> getDao() {
		return dao;
	}
}
