/*
 * A BaseDao for PhotoData rows keyed by a generated Integer id. The photo Dao comes from the data
 * helper at construction and reaches the base class through getDao.
 */
package com.velnevio.mydefaultpname.photos;

import android.content.Context;

import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * The photos taken for the events.
 */
public final class PhotoDao extends BaseDao<PhotoData, Integer> {

	private Dao<PhotoData, Integer> dao = null;

	public PhotoDao(Context context) {
		super(context);
		dao = getDataHelper().getPhotoDao();
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}

	@Override
	protected Dao<PhotoData, Integer> getDao() {
		return dao;
	}
}
