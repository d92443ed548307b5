/*
 * Binds BaseDao to the notes table: the constructor takes the notes DAO from the data helper, and
 * the two overrides hand that DAO and its key column to BaseDao.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import android.content.Context;

import com.velnevio.mydefaultpname.dataset.NotesData;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * The notes taken on the slides of the presentations, by presentation and slide number.
 */
public final class SlideDao extends BaseDao<NotesData, Integer> {

	private Dao<NotesData, Integer> dao = null;

	public SlideDao(Context context) {
		super(context);
		dao = getDataHelper().getNotesDao();
	}

	@Override
	protected String getIdColumn() {
		// Returned to BaseDao as the key column of the notes table.
		return "id";
	}

	@Override
	protected Dao<NotesData, Integer> getDao() {
		return dao;
	}
}
