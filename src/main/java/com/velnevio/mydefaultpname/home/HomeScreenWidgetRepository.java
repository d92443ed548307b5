/*
 * Persists home screen widgets through ConferenceDao using an ORMLite DAO from the shared database
 * helper. Its batch save wraps every widget's create-or-update in one callBatchTasks run, and any
 * failure there is logged to Crashlytics instead of reaching the caller.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Context;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;

/**
 * Allows for persisting {@link HomeScreenWidget} objects in the database.
 *
 */
public final class HomeScreenWidgetRepository extends ConferenceDao<HomeScreenWidget,Integer> {
	
	/**
	 * Package-private so that WidgetBatchCallable can call it directly.
	 */
	Dao<HomeScreenWidget,Integer> widgetDao;

	public HomeScreenWidgetRepository(Context context) {
		super(context, null);
		this.widgetDao = EventDatabaseHelper.getInstance(context).getHomeScreenWidgetDao();
	}

	@Override
	protected Dao<HomeScreenWidget, Integer> getDao() {
		return this.widgetDao;
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}
    
	           
    @Override
	public void createOrUpdateAll(Iterable<HomeScreenWidget> tiles) {
		try {
			widgetDao.callBatchTasks(new WidgetBatchCallable(this, tiles));
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

}
