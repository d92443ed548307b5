/*
 * Data access for one conference's survey questions: it takes the question Dao from the conference
 * data helper and passes it, with the string key column "id", to its base class.
 */
package com.velnevio.mydefaultpname.surveys.questions;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.j256.ormlite.dao.Dao;

/**
 * The questions of the event's surveys.
 */
public final class QuestionDao extends ConferenceDao<QuestionData, String> {

	private Dao<QuestionData, String> dao = null;

	public QuestionDao(Context context, Conference conference) {
		super(context, conference);
		dao = getDataHelper().getQuestionDao();
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}

	@Override
	protected Dao<QuestionData, String> getDao() {
		return dao;
	}
}
