/*
 * Stores Subwidget rows keyed by integer id, passing a null conference to ConferenceDao and taking
 * the subwidget DAO from EventDatabaseHelper.getInstance.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.j256.ormlite.dao.Dao;

public final class SubwidgetStore extends ConferenceDao<Subwidget, Integer> {

	public SubwidgetStore(Context context) {
		super(context, null);	
		dao = EventDatabaseHelper.getInstance(context).getSubwidgetDao();
	}
	
	private Dao<Subwidget, Integer> dao = null;
	
	@Override
	protected Dao<Subwidget, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}
}
