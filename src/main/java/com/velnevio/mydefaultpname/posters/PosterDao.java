/*
 * A BaseDao over posters keyed by posterID, with the poster Dao fetched from the data helper at
 * construction. toggleBookmark flips the bookmarked text and saves through update2, which
 * PosterItemListener overrides to refresh its list. getPoster matches the posterID, the account's
 * event id and the conference's client id, and returns the first row.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * Access to the stored posters (PosterData rows, one per posterID).
 */
public class PosterDao extends BaseDao<PosterData, String> {

	private Dao<PosterData, String> dao = null;

	public PosterDao(Context context) {
		super(context);
		dao = getDataHelper().getPosterDao();
	}

	@Override
	protected final String getIdColumn() {
		return "posterID";
	}

	@Override
	protected final Dao<PosterData, String> getDao() {
		return dao;
	}

	/**
	 * Bookmarks the poster, or takes its bookmark off, and saves it.
	 */
	public final void toggleBookmark(PosterData poster) {
		// Any value other than "1", null included, counts as not bookmarked, so it becomes "1".
		poster.setBookmarked("1".equals(poster.getBookmarked()) ? "0" : "1");
		update2(poster);
	}

	/**
	 * The poster with the id among the account's event's posters, or null when there is none.
	 */
	public final PosterData getPoster(AccountDetails account, String posterId, Conference conference) {
		QueryParams params = new QueryParams();
		params.equalTo("posterID", posterId).equalTo("appEventID", account.getAppEventID())
				.equalTo("appClientID", conference.getClientId());
		return queryFirst(params);
	}
}
