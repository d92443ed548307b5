/*
 * Data access for survey answers; unlike the survey and question Daos it is built from the context
 * alone, with no conference, and hands the response Dao and "id" column to its base class.
 */
package com.velnevio.mydefaultpname.surveys.questions.responses;

import android.content.Context;

import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * The answers given to survey questions.
 */
public final class QuestionResponseDao extends BaseDao<QuestionResponseData, Integer> {

	private Dao<QuestionResponseData, Integer> dao = null;

	public QuestionResponseDao(Context context) {
		super(context);
		dao = getDataHelper().getQuestionResponseDao();
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}

	@Override
	protected Dao<QuestionResponseData, Integer> getDao() {
		return dao;
	}
}
