package com.velnevio.mydefaultpname.tiles;

import android.content.Context;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.j256.ormlite.dao.Dao;

public final class TileRowStore extends ConferenceDao<TileRow, Integer> {

	/**
	 * Constructor
	 */
	public TileRowStore(Context context) {
		// Not scoped to a conference, since null is passed.
		super(context, null);	
		dao = EventDatabaseHelper.getInstance(context).getTileRowDao();
	}
	
	/**
	 * The backing object helper
	 */
	Dao<TileRow, Integer> dao;
	
	/**
	 * @return The backing object helper
	 */
	@Override
	protected Dao<TileRow, Integer> getDao() {
		return dao;
	}
	
	/**
	 * @return The id column
	 */
	@Override
	protected String getIdColumn() {
		return "id";
	}
}
