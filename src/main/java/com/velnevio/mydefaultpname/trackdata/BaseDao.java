/*
 * Base for the data-access classes. Each instance takes one reference on the event database helper
 * and one on the app DatabaseHelper when it is built, and close or finishUpdate releases both.
 * Subclasses supply an OrmLite DAO and the name of their id column, which the base uses to build
 * filtered queries from QueryParams and to run reads, creates, updates and deletes. Most methods
 * catch SQLException, log it or drop it, and return null or nothing, so callers have to check
 * results rather than catch errors.
 */
package com.velnevio.mydefaultpname.trackdata;

import android.content.Context;
import android.text.TextUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.data.DatabaseHelper;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * The abstract base class for all data access classes.
 */
public abstract class BaseDao<T, ID> {
	
	/**
	 * Both helpers are reference-counted singletons; this instance holds one reference to each
	 * until close.
	 */
	private DatabaseHelper appHelper = null;
	private EventDatabaseHelper dataHelper = null;
	
	protected abstract Dao<T, ID> getDao();
	protected abstract String getIdColumn();
	
	public BaseDao() {
		dataHelper = EventDatabaseHelper.getInstance(EventScribeApplication.getAppContext());
		appHelper = DatabaseHelper.getInstance(EventScribeApplication.getAppContext());
	}
	
	public BaseDao(Context context) {
		dataHelper = EventDatabaseHelper.getInstance(context);
		appHelper = DatabaseHelper.getInstance(context);
	}
	
	/**
	 * Must run once per instance, since each call lowers both helpers' shared counts again.
	 */
	public final void close() {
		dataHelper.close();
		appHelper.close();
	}

	protected final DatabaseHelper getAppHelper() {
		return appHelper;
	}

	protected final EventDatabaseHelper getDataHelper() {
		return dataHelper;
	}
	
	/**
	 * Starting with id IS NOT NULL gives a first clause that each entry can chain onto with and().
	 * For example, {"appEventID": "E1"} gives id IS NOT NULL AND appEventID = 'E1'.
	 */
	protected final Where buildWhere(QueryBuilder qb, Map<String, String> where) throws SQLException {
		Where w = qb.where();
		w.isNotNull(getIdColumn());
		for (String column : where.keySet()) {
			w.and().eq(column, where.get(column));
		}
		return w;
	}

	/**
	 * OrmLite's Where keeps clauses on a stack. Each block below pushes n clauses and then calls
	 * and(n+1), folding them together with the clause already on top, which starts as the
	 * id-not-null seed. For example, two equals entries give the stack [seed, eqA, eqB], and
	 * and(3) reduces it to a single clause. Every block keeps the stack at one clause, which the
	 * next block relies on.
	 */
	private QueryBuilder<T, ID> buildQuery(QueryParams params) {
		QueryBuilder<T, ID> qb = getDao().queryBuilder();
		List<String> orderbys = params.getOrderBys();

		if (orderbys.size() > 0) {
			qb.orderByRaw(TextUtils.join(", ", orderbys));
		}

		Where<T, ID> w = qb.where();
		try {
			w.isNotNull(getIdColumn());

			{
				Map<String, List<String>> map = params.getInValues();
				for (String key : map.keySet()) {
					w.in(key, map.get(key));
				}
				if (map.size() > 0) {
					w.and(map.size() + 1);
				}
			}
			{
				Map<String, String> map = params.getEquals();
				for (String key : map.keySet()) {
					// SelectArg binds the value as a statement parameter instead of writing it
					// into the SQL text.
					w.eq(key, new SelectArg(map.get(key)));
				}

				if (map.size() > 0) {
					w.and(map.size() + 1);
				}
			}
			{
				Map<String, Boolean> map = params.getBooleanEquals();
				for (String key : map.keySet()) {
					w.eq(key, map.get(key));
				}

				if (map.size() > 0) {
					w.and(map.size() + 1);
				}
			}

			{
				List<String[]> conditions = params.getNotEquals();
				for (String[] condition : conditions) {
					// A null second element means "column is not null" rather than a comparison
					// with a value.
					if (condition[1] == null) {
						w.isNotNull(condition[0]);
					} else {
						w.ne(condition[0], new SelectArg(condition[1]));
					}
				}
				if (conditions.size() > 0) {
					w.and(conditions.size() + 1);
				}
			}
				
			// -1 means no limit was set.
			if (params.getLimit() != -1) {
				qb.limit(params.getLimit());
			}
			
			{
				Map<String, String> map = params.getLikes();
				for (String key : map.keySet()) {
					// Wrapped in % on both sides for a substring match, so "abc" becomes LIKE
					// '%abc%'.
					w.like(key, new SelectArg("%" + map.get(key) + "%"));
				}

				if (map.size() > 0) {
					w.and(map.size() + 1);
				}
			}
				
			{
				Map<String, String> map = params.getOrLikes();
				for (String key : map.keySet()) {
					w.like(key, new SelectArg("%" + map.get(key) + "%"));
				}
	
				if (map.size() > 0) {
					// Unlike the blocks above, these clauses are ORed together first. With two
					// entries, the stack [combined, likeA, likeB] becomes [combined, likeA OR
					// likeB] after or(2), and then one clause after and(2).
					w.or(map.size());
					w.and(2);
				}
			}
			
			if (params.getOrderByRaw() != null) {
				qb.orderByRaw(params.getOrderByRaw());
			}
			
			if (params.getSelectColumns().size() > 0) {
				qb.selectColumns(params.getSelectColumns());
			}
			
			if (params.isDistinct()) {
				qb.distinct();
			}

			for (String column : params.getGroupBys()) {
				qb.groupBy(column);
			}
			
		} catch (SQLException e) {
			// The partly built query is still returned, so a failure here shows up only in the
			// log.
			Crashlytics.logException(e);
		}
		return qb;
	}
	/**
	 * Only the equals entries of params are applied; every other kind of filter is ignored when
	 * deleting.
	 */
	public final void deleteWhere(QueryParams params) {
		DeleteBuilder<T, ID> db = getDao().deleteBuilder();
		Where w = db.where();
		try {
			w.isNotNull(getIdColumn());
			Map<String, String> map = params.getEquals();
			for (String key : map.keySet()) {
				w.and().eq(key, map.get(key));
			}
			getDao().delete(db.prepare());
		} catch (SQLException e1) {
			e1.printStackTrace();
			Crashlytics.logException(e1);
		}
	}
	
	public final void create2(T data) {
		try {
			getDao().create(data);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}
	
	/**
	 * Returns null both when no row has this id and when the query fails.
	 */
	public final T queryById(ID id) {
		T data = null;
		try {
			data = getDao().queryForId(id);
		} catch (SQLException e) {
			// Ignore
		}
		return data;
	}
	
	public void update2(T data) {
		try {
			getDao().update(data);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}
	
	/**
	 * Returns null, not an empty list, when the query fails.
	 */
	public final List<T> queryList(QueryParams params) {
		List<T> data = null;
		try {
			data = buildQuery(params).query();
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
		return data;
	}
	
	public void delete2(T data) {
		try {
			getDao().delete(data);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}		
	}
	
	public void delete(T data) {
		delete2(data);
	}

	@SuppressWarnings("unchecked")
	public void deleteItem(Object data) {
		// The cast is unchecked, so an object of the wrong type is not rejected here.
		delete2((T) data);
	}

	/**
	 * Ends a feed's update: the references that this DAO holds are released.
	 */
	public final void finishUpdate() {
		close();
	}

	/**
	 * Subclasses that sync feeds override this; calling it on any other subclass throws.
	 */
	public void createOrUpdateAll(final Iterable<T> dataset) {
		throw new UnsupportedOperationException("Sublcasses must implement createOrUpdate");
	}
	
	public final T queryFirst(QueryParams params) {
		T data = null;
		try {
			data = buildQuery(params).queryForFirst();
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
		return data;
	}
	
	public void insert(T data) {
		try {
			getDao().create(data);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}			
	}
	
	/**
	 * Returns null on failure, and the error is not logged.
	 */
	public final List<String[]> queryRaw(final String query, final String... arguments) {
		List<String[]> results = null;
		try {
			results = getDao().queryRaw(query, arguments).getResults();
		} catch (SQLException e) {
		}
		return results;
	}
}
