package com.velnevio.mydefaultpname.interfaces;

import java.util.List;

/**
 * A query for one kind of record of the event database, built with its criteria and run on
 * demand.
 */
public interface DataSource<T> {

	/**
	 * Runs the query; may be called again on the same instance.
	 */
	List<T> load();
}
