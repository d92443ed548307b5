/*
 * Turns a list of favourite ids into one SQL UPDATE. Subclasses pick the table through getDao and
 * the columns through the constructor, and applyFavorites, which they cannot override, builds and
 * runs the statement. Rows are only ever set to "1", so items missing from ids keep any earlier
 * bookmark.
 */
package com.velnevio.mydefaultpname.favorites;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

/**
 * Sets a bookmark column to "1" on the event's rows whose id column holds one of the ids that the
 * favourites server sent; the favourites listeners of the single-table types extend it.
 */
public abstract class ColumnBookmarker implements Favoriteable {

	private final String bookmarkColumn;
	private final String idColumn;

	protected ColumnBookmarker(String bookmarkColumn, String idColumn) {
		this.bookmarkColumn = bookmarkColumn;
		this.idColumn = idColumn;
	}

	/**
	 * The table of the type, from the event database.
	 */
	protected abstract Dao<?, String> getDao(EventDatabaseHelper helper) throws SQLException;

	@Override
	public final void applyFavorites(String conferenceId, String[] ids) {
		EventDatabaseHelper helper = EventDatabaseHelper.getInstance(EventScribeApplication.getAppContext());
		try {
			// Each id is wrapped as a bound argument rather than placed into the SQL text.
			Object[] idArgs = new Object[ids.length];
			for (int i = 0; i < ids.length; i++) {
				idArgs[i] = new SelectArg(ids[i]);
			}
			UpdateBuilder<?, String> ub = getDao(helper).updateBuilder();
			ub.updateColumnValue(bookmarkColumn, "1");
			ub.where().in(idColumn, idArgs).and().eq("appEventID", new SelectArg(conferenceId));
			ub.update();
		} catch (SQLException e) {
			// Only SQLException is logged here. A null ids array instead throws
			// NullPointerException out of the method, after finally closes the helper.
			Crashlytics.logException(e);
		} finally {
			helper.close();
		}
	}
}
