/*
 * Counts the notes that match a set of column filters and have non-empty text. It builds one
 * ORMLite query from the filter map, loads every matching row, and then counts in memory the rows
 * whose text is not empty.
 */
package com.velnevio.mydefaultpname.query;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.dataset.NotesData;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public final class NotesCounter extends BaseQueries {

	public static int countNotesWithText(EventDatabaseHelper h, HashMap<String, String> whereFieldsAndArgs) throws SQLException {
		int numberOfNotes = 0;
		
		Dao<NotesData, Integer> dao = h.getNotesDao();

		QueryBuilder<NotesData, Integer> qbNotes = dao.queryBuilder();
		Where<NotesData, Integer> whereNotes = qbNotes.where();
		// Seeds the WHERE clause with an always-present condition so that each filter below can be
		// chained with and(), even when the map is empty.
		whereNotes.isNotNull("id");
		
		// Each map entry adds an equality test on that column, so an empty map counts across all
		// notes in the table.
		for (String key : whereFieldsAndArgs.keySet()) {
			whereNotes.and().eq(key, whereFieldsAndArgs.get(key));
		}
		PreparedQuery<NotesData> prepQ = qbNotes.prepare();
		List<NotesData> notesWithoutText = dao.query(prepQ);
		
		// The text check happens in Java after the query, not in SQL, so every matching row is
		// loaded first; notes that StringUtils.isEmpty rejects are left out of the count.
		for (NotesData n : notesWithoutText) {
			if (!StringUtils.isEmpty(n.getNotesText())) {
				numberOfNotes++;
			}
		}
		
		return numberOfNotes;
	}
	
}
