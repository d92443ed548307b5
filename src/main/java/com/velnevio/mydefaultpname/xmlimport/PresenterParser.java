/*
 * Supplies RecordListHandler with a fresh PresenterData for each presenterData element and writes
 * the finished list in one batch. The base class fills each field from its child element by name,
 * so this class keeps no parsing state of its own.
 */
package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.List;

/**
 * Parses the presenters (speakers) feed of a conference: each presenterData element is one
 * presenter, with one child element per field, named as the field (id, fn, ln, fulln, fulln2, cred,
 * position, org, bio, photo, city, state, country, twitter...). At the end of the feed the
 * presenters are saved through PresenterDao.
 */
public final class PresenterParser extends RecordListHandler<PresenterData> {

	public PresenterParser(Context context, Conference conference) {
		super(context, conference, "presenterData");
	}

	@Override
	protected PresenterData newRecord() {
		return new PresenterData();
	}

	@Override
	protected void save(List<PresenterData> presenters) {
		// A DAO is made for this one save and closed once the whole feed's list has been written.
		PresenterDao presenterDao = new PresenterDao(context, conference);
		presenterDao.createOrUpdateAll(presenters);
		presenterDao.close();
	}
}
