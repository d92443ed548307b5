/*
 * Stores banner rows through the ORMLite dao taken from the app helper at construction, adding
 * batch insert and delete-all on top of BaseDao.
 */
package com.velnevio.mydefaultpname.banners;

import android.content.Context;

import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public final class BannerDao extends BaseDao<BannerData, Integer> {

	Dao<BannerData, Integer> dao = null;
	
	public BannerDao(Context cxt) {
		super(cxt);
		dao = getAppHelper().getBannerDao();
	}
	
	public final void saveAll(final Iterable<BannerData> banners) throws SQLException {

		try {
			// Any failure inside the batch, not only SQL ones, is rethrown as SQLException so
			// callers handle one type.
			dao.callBatchTasks(new BatchCreateCallable(this, banners));
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}
	
	public final void deleteAll() throws SQLException {
		dao.deleteBuilder().delete();		
	}
	
	@Override
	protected final Dao<BannerData, Integer> getDao() {
		return dao;
	}

	@Override
	protected final String getIdColumn() {
		return "id";
	}
}
