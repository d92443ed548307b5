/*
 * Stores home screen grids through an ORMLite DAO fetched from the shared database helper, giving
 * BaseDao that DAO and the id column name. saveGrid inserts new grids and logs any SQL failure to
 * Crashlytics rather than throwing it.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Context;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Allows for storing HomeScreenGrid objects to the Sqlite database via {@link Dao}
 */
public final class HomeScreenGridRepository extends BaseDao {

	Dao<HomeScreenGrid,Integer> gridDao;
	
	public HomeScreenGridRepository(Context context) {
		this.gridDao = EventDatabaseHelper.getInstance(context).getHomeScreenGridDao();
	}

	@Override
	protected Dao<HomeScreenGrid, Integer> getDao() {
		return this.gridDao;
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}

	/**
	 * Create a new HomeScreenGrid
	 */
	public void saveGrid(HomeScreenGrid grid) {
		try {
			gridDao.create(grid);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	public void save(Object object) {
		// Casts without a check, so an object that is not a grid throws ClassCastException.
		saveGrid((HomeScreenGrid) object);
	}
}
