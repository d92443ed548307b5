/*
 * Configures the ColumnBookmarker base with the bookmark column speakerBookmarked and the key
 * column posterPresenterID. It also supplies the poster DAO from the database helper, so presenter
 * bookmarks are written onto poster rows.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.favorites.ColumnBookmarker;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Bookmarks the poster presenters whose ids the favourites server sent, on every poster of the
 * event that they present.
 */
public final class PosterPresenterFavoritesListener extends ColumnBookmarker {

	public PosterPresenterFavoritesListener() {
		super("speakerBookmarked", "posterPresenterID");
	}

	@Override
	protected Dao<PosterData, String> getDao(EventDatabaseHelper helper) throws SQLException {
		return helper.getPosterDao();
	}
}
