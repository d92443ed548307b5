/*
 * Presenter access for one conference on top of ConferenceDao. Lookups wrap rows as Presenter,
 * feed saves go through PresenterBatchTask, and the filter lists read one column across the
 * matching rows. getPresenters and the value getters change the QueryParams they are given by
 * adding order, column and distinct settings, so one params object should not be passed to several
 * of them.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Access to the stored presenters (PresenterData rows, one per presenterID).
 */
public final class PresenterDao extends ConferenceDao<PresenterData, String> {

	private Dao<PresenterData, String> dao = null;

	public PresenterDao(Context context, Conference conference) {
		super(context, conference);
		dao = getDataHelper().getPresenterDao();
	}

	@Override
	protected final String getIdColumn() {
		return "presenterID";
	}

	@Override
	protected final Dao<PresenterData, String> getDao() {
		return dao;
	}

	/**
	 * The presenter with the id, or null when there is none.
	 */
	public final Presenter getPresenter(String presenterId) {
		PresenterData data = queryById(presenterId);
		// A missing row gives null rather than a wrapper around null.
		return data == null ? null : new Presenter(data);
	}

	public final void update(Presenter presenter) {
		// Saves the row the Presenter wraps, including changes made through its setter.
		update2(presenter.getPresenterData());
	}

	/**
	 * Saves the presenters of a feed; see PresenterBatchTask.
	 */
	@Override
	public final void createOrUpdateAll(final Iterable<PresenterData> presenters) {
		try {
			// Any failure is logged to Crashlytics and swallowed, so callers get no sign that the
			// save failed.
			dao.callBatchTasks(new PresenterBatchTask(this, presenters));
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * The presenters that match the params, by last and first name unless the params give an
	 * order; empty when the query fails.
	 */
	public final PresenterList getPresenters(QueryParams params) {
		if (params.getOrderBys().isEmpty()) {
			// The default order is last name, then first name, both ignoring case.
			params.orderBy("presenterLastName COLLATE NOCASE").orderBy("presenterFirstName COLLATE NOCASE");
		}
		PresenterList presenters = new PresenterList();
		List<PresenterData> rows = queryList(params);
		// A null result from the query leaves the list empty.
		if (rows != null) {
			for (PresenterData row : rows) {
				presenters.add(new Presenter(row));
			}
		}
		return presenters;
	}

	public final List<String> getCities(QueryParams params) {
		return getValues(params, "city");
	}

	public final List<String> getStates(QueryParams params) {
		return getValues(params, "state");
	}

	public final List<String> getCountries(QueryParams params) {
		return getValues(params, "country");
	}

	public final List<String> getOrganizations(QueryParams params) {
		return getValues(params, "presenterOrganization");
	}

	public final List<String> getCredentials(QueryParams params) {
		return getValues(params, "presenterCredentials");
	}

	/**
	 * The distinct non-empty values of the column among the rows that match the params, in
	 * alphabetical order.
	 */
	private List<String> getValues(QueryParams params, String column) {
		// The query returns rows with only this column filled, one row per distinct value, with
		// empty strings left out.
		params.selectColumns(new String[] { column }).distinct().notEqualTo(column, "")
				.orderBy(column + " COLLATE NOCASE");
		List<String> values = new ArrayList<String>();
		List<PresenterData> rows = queryList(params);
		if (rows != null) {
			try {
				for (PresenterData row : rows) {
					// Reads the value back by column name through the table info, so one method
					// serves every column; this needs the DAO to be an ORMLite BaseDaoImpl.
					values.add((String) ((BaseDaoImpl<PresenterData, String>) dao).getTableInfo()
							.getFieldTypeByColumnName(column).extractJavaFieldValue(row));
				}
			} catch (SQLException e) {
				// On failure, the values read before the error are still returned.
				Crashlytics.logException(e);
			}
		}
		return values;
	}
}
