/*
 * Persists home screen icons by giving ConferenceDao an ORMLite DAO from the shared database
 * helper and the id column name; the loader uses it to delete and insert icons for each event.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Context;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.j256.ormlite.dao.Dao;

/**
 * Allows for persisting {@link HomeScreenIcon} objects in the database.
 *
 */
public final class HomeScreenIconRepository extends ConferenceDao<HomeScreenIcon,Integer> {
	
	Dao<HomeScreenIcon,Integer> iconDao;

	public HomeScreenIconRepository(Context context) {
		super(context, null);
		this.iconDao = EventDatabaseHelper.getInstance(context).getHomeScreenIconDao();
	}

	@Override
	protected Dao<HomeScreenIcon, Integer> getDao() {
		return this.iconDao;
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}
}
