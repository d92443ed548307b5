package com.velnevio.mydefaultpname.maps;

import android.content.Context;

import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * Data access for {@link MapData} objects.
 * 
 */
public final class MapDataStore extends BaseDao<MapData, Integer> {

	@Override
	protected final String getIdColumn() {
		return "id";
	}
	
	@Override
	protected final Dao getDao() {
		return dao;
	}

	/**
	 * Assigned in the constructor after super returns, so getDao yields null for any call made
	 * during the BaseDao constructor.
	 */
	private Dao<MapData, Integer> dao = null;

	/**
	 * Constructor - Creates a new mapDataStore object.
	 * 
	 * @param context
	 *            - {@link Context} to create the mapDataStore object with.
	 */
	public MapDataStore(final Context context) {
		super(context);
		dao = getDataHelper().getMapDao();
	}
}
