/*
 * Data access for one conference's surveys: it takes the survey Dao from the conference data
 * helper and gives it, with the string key column "id", to its base class.
 */
package com.velnevio.mydefaultpname.surveys;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.j256.ormlite.dao.Dao;

/**
 * The event's surveys.
 */
public final class SurveyDao extends ConferenceDao<SurveyData, String> {

	private Dao<SurveyData, String> dao = null;

	public SurveyDao(Context context, Conference conference) {
		super(context, conference);
		dao = getDataHelper().getSurveyDao();
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}

	@Override
	protected Dao<SurveyData, String> getDao() {
		return dao;
	}
}
