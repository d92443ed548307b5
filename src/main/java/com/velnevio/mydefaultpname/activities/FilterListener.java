package com.velnevio.mydefaultpname.activities;

/**
 * The screen an {@link ActivityFilter} reports to.
 */
public interface FilterListener {

	/**
	 * Makes the filter the screen's current one and lists its rows.
	 */
	void setFilter(ActivityFilter filter);
}
