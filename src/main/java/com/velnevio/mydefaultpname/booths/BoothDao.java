/*
 * Reads and writes booth rows for one conference, built on ConferenceDao with the ORMLite booth
 * DAO from the data helper and "boothID" as the id column. findByIds narrows a list of ids to the
 * current event and client. searchKeywords turns the pipe-separated keyword column of matching
 * booths into a sorted keyword list with no repeats, optionally filtered by text.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.utils.StringComparator;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BoothDao extends ConferenceDao<BoothData, String> {

	/**
	 * Set once in the constructor; the queries here and the inherited ones reached through getDao
	 * all use it.
	 */
	private Dao<BoothData, String> dao = null;

	public BoothDao(Context context, Conference conference) {
		super(context, conference);
		dao = getDataHelper().getBoothDao();
	}

	@Override
	protected Dao<BoothData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumn() {
		return "boothID";
	}

	/**
	 * Load the booths of the current conference with the given booth ids.
	 * 
	 * @return the booths, or null if the query failed
	 */
	public List<BoothData> findByIds(String[] boothIds) {
		QueryBuilder<BoothData, String> qb;
		List<BoothData> boothList = null;

		try {
			qb = dao.queryBuilder();
			// The three conditions are joined with AND, so a listed id whose row belongs to
			// another event or client is not returned.
			qb.where()
			    .in("boothID", (Object[]) boothIds)
			    .and()
                .eq("appEventID", getConference().getEventId())
                .and()
                .eq("appClientID", getConference().getClientId());
			boothList = dao.query(qb.prepare());
			
		} catch (SQLException e) {
		    // On failure the exception is reported to Crashlytics and null is returned, not an
		    // empty list.
		    Crashlytics.logException(e);
		}

		return boothList;
	}

	/**
	 * Get the distinct, sorted keywords of the booths matching the given parameters,
	 * optionally only those containing the given text.
	 * 
	 * @return The list of keywords.
	 */
	public List<String> searchKeywords(QueryParams params, CharSequence filter) {
		// The caller's params object is changed in place: the empty-keyword exclusion, the single
		// selected column and DISTINCT are added to it.
		params.notEqualTo(
				"companyKeywords",
				"");
		params.selectColumns(new String[] { "companyKeywords" });
		params.distinct();

		List<BoothData> boothDataList = queryList(params);

		List<String> keywords = new ArrayList<String>();
		for (BoothData data : boothDataList) {
			// Each row holds keywords joined by "|": for example "Audio| Video" gives "Audio" and
			// " Video", and the second is trimmed to "Video" before the duplicate check and the
			// add.
			String[] splitKeywords = data.getCompanyKeywords().split("\\|");
			for (String keyword : splitKeywords) {
				if (StringUtils.isNotEmpty(keyword) && !keywords.contains(keyword.trim())) {
					// A null or empty filter keeps every keyword. Otherwise the match ignores
					// case, so filter "vid" keeps " Video".
					if (filter == null || "".equals(filter)) {
						keywords.add(keyword.trim());
					} else if (keyword.toUpperCase().contains(
							filter.toString().toUpperCase())) {
						keywords.add(keyword.trim());
					}
				}
			}
		}

		Collections.sort(keywords, new StringComparator());
		return keywords;
	}
}
