/*
 * Counts the messages marked as not viewed for the conference's client and event, returning zero
 * if the lookup fails.
 */
package com.velnevio.mydefaultpname.query;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.dataset.MessageData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

public final class UnviewedMessageCounter extends BaseQueries {

	public static int countUnviewedMessages(EventDatabaseHelper helper, Conference conference) {
		int unviewed = 0;
		
		try {
			Dao<MessageData, String> dao = helper.getMessageDao();
			QueryBuilder<MessageData, String> noteQB = dao.queryBuilder();
			// Matches only rows whose viewed column is the string "0" and that belong to this
			// account's client and event IDs.
			noteQB.where().eq("viewed","0").and().eq("appClientID", conference.getAccount().getAppClientID()).and().eq("appEventID", conference.getAccount().getAppEventID());
			
			List<MessageData> results = dao.query(noteQB.prepare());
			// The count is the size of the fully loaded result list, not an SQL count.
			unviewed = results.size();
		} 
		catch (Exception e) {
			// Any exception, including one from a null conference or account, yields 0.
			return unviewed;
		}
		
		return unviewed;
	}

}
