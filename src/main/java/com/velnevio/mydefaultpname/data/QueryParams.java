/*
 * Collects query conditions in ordered maps and lists that BaseDao reads through the getters;
 * nothing here builds SQL. Maps keyed by column keep one value per column, so a second equalTo,
 * like or orLike on a column keeps only the last value. notEqualTo, orderBy, selectColumns and
 * groupBy append instead. clear resets everything, so one instance can be reused.
 */
package com.velnevio.mydefaultpname.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The conditions, ordering and columns of one query; trackdata.BaseDao turns them into a query.
 * The adders return this so calls can be chained.
 */
public final class QueryParams {

	/**
	 * LinkedHashMap keeps conditions in the order first added; re-putting a column replaces its
	 * value but keeps its original position.
	 */
	private final Map<String, String> equals = new LinkedHashMap<String, String>();
	private final Map<String, Boolean> booleanEquals = new LinkedHashMap<String, Boolean>();
	private final List<String[]> notEquals = new ArrayList<String[]>();
	private final Map<String, String> likes = new LinkedHashMap<String, String>();
	private final Map<String, String> orLikes = new LinkedHashMap<String, String>();
	private final Map<String, List<String>> inValues = new LinkedHashMap<String, List<String>>();
	private final List<String> orderBys = new ArrayList<String>();
	private final List<String> selectColumns = new ArrayList<String>();
	private final List<String> groupBys = new ArrayList<String>();
	private String orderByRaw = null;
	private boolean distinct = false;
	/**
	 * clear restores these defaults: null, false and -1.
	 */
	private long limit = -1;

	public QueryParams equalTo(String column, String value) {
		equals.put(column, value);
		return this;
	}

	/**
	 * A null value matches rows where the column is not null. A column may be given several
	 * values, none of which it may equal.
	 */
	public QueryParams notEqualTo(String column, String value) {
		// A list rather than a map, so several values for the same column are all kept as separate
		// conditions.
		notEquals.add(new String[] { column, value });
		return this;
	}

	/**
	 * Stores Boolean true under the column; a repeated call for the same column changes nothing.
	 */
	public QueryParams isTrue(String column) {
		booleanEquals.put(column, true);
		return this;
	}

	/**
	 * Matches rows whose column contains the value.
	 */
	public QueryParams like(String column, String value) {
		likes.put(column, value);
		return this;
	}

	/**
	 * Matches rows where any of the orLike columns contains its value.
	 */
	public QueryParams orLike(String column, String value) {
		orLikes.put(column, value);
		return this;
	}

	/**
	 * A column name, optionally followed by ASC or DESC.
	 */
	public QueryParams orderBy(String clause) {
		orderBys.add(clause);
		return this;
	}

	/**
	 * Appends in array order and keeps duplicates; a null array throws NullPointerException from
	 * the for-each loop.
	 */
	public QueryParams selectColumns(String[] columns) {
		for (String column : columns) {
			selectColumns.add(column);
		}
		return this;
	}

	public QueryParams groupBy(String column) {
		groupBys.add(column);
		return this;
	}

	public QueryParams distinct() {
		distinct = true;
		return this;
	}

	/**
	 * Resets every condition and setting to its field default, so the same instance can be filled
	 * again for a new query.
	 */
	public void clear() {
		equals.clear();
		booleanEquals.clear();
		notEquals.clear();
		likes.clear();
		orLikes.clear();
		inValues.clear();
		orderBys.clear();
		selectColumns.clear();
		groupBys.clear();
		orderByRaw = null;
		distinct = false;
		limit = -1;
	}

	/**
	 * The getters return the live collections, not copies, so a caller that changes them changes
	 * this query.
	 */
	public Map<String, String> getEquals() {
		return equals;
	}

	public Map<String, Boolean> getBooleanEquals() {
		return booleanEquals;
	}

	/**
	 * Each condition as its column and value.
	 */
	public List<String[]> getNotEquals() {
		return notEquals;
	}

	public Map<String, String> getLikes() {
		return likes;
	}

	public Map<String, String> getOrLikes() {
		return orLikes;
	}

	public Map<String, List<String>> getInValues() {
		return inValues;
	}

	public List<String> getOrderBys() {
		return orderBys;
	}

	public List<String> getSelectColumns() {
		return selectColumns;
	}

	public List<String> getGroupBys() {
		return groupBys;
	}

	public String getOrderByRaw() {
		return orderByRaw;
	}

	public boolean isDistinct() {
		return distinct;
	}

	public long getLimit() {
		return limit;
	}
}
