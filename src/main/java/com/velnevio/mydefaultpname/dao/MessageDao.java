/*
 * Supplies BaseDao with the MessageData DAO and its key column, and the generic queries come from
 * BaseDao. The DAO is fetched from the data helper in the constructor, after super(context) has
 * run.
 */
package com.velnevio.mydefaultpname.dao;

import android.content.Context;

import com.velnevio.mydefaultpname.dataset.MessageData;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for the in-app messages (table MessageData, keyed by id): the inbox, the message screen
 * and the messages written on this device.
 */
public final class MessageDao extends BaseDao<MessageData, String> {

	private Dao<MessageData, String> dao = null;

	public MessageDao(Context context) {
		super(context);
		dao = getDataHelper().getMessageDao();
	}

	@Override
	protected final Dao<MessageData, String> getDao() {
		return dao;
	}

	@Override
	protected final String getIdColumn() {
		return "id";
	}
}
