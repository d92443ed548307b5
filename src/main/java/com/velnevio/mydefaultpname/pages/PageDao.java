/*
 * A BaseDao for PageData rows keyed by an Integer id. The constructor fetches the page Dao from
 * the data helper, and the base class reaches it through getDao, with id as the id column.
 */
package com.velnevio.mydefaultpname.pages;

import android.content.Context;

import com.velnevio.mydefaultpname.dataset.PageData;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * The events' "More Info" pages (table PageData), in the event database.
 */
public final class PageDao extends BaseDao<PageData, Integer> {

	private Dao<PageData, Integer> dao = null;

	public PageDao(Context context) {
		super(context);
		dao = getDataHelper().getPageDao();
	}

	@Override
	protected final String getIdColumn() {
		return "id";
	}

	@Override
	protected final Dao<PageData, Integer> getDao() {
		return dao;
	}
}
