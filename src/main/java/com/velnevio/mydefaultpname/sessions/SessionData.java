/*
 * Stored session row: the client and event ids scope it to a conference, and every other field,
 * times included, is kept as text, so getDateNoYear strips the year with patterns rather than by
 * parsing a date.
 */
package com.velnevio.mydefaultpname.sessions;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored session, keyed by sessionID and scoped by client and event.
 */
@Data
public class SessionData implements Serializable {

	private static final long serialVersionUID = 6693172248170356824L;

	/**
	 * Declared as the id, so createOrUpdate with a sessionID that is already stored overwrites
	 * that row.
	 */
	@DatabaseField(id = true, columnName = "sessionID")
	private String sessionID = null;

	/**
	 * Event and client IDs must be set before the session is saved.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "sessionName")
	private String sessionName = null;

	@DatabaseField(columnName = "sessionNumber")
	private String sessionNumber = null;

	@DatabaseField(columnName = "date")
	private String date = null;

	/**
	 * Display start and end times.
	 */
	@DatabaseField(columnName = "sessionTimeStart")
	private String sessionTimeStart = null;

	@DatabaseField(columnName = "sessionTimeEnd")
	private String sessionTimeEnd = null;

	/**
	 * Start and end as Unix seconds.
	 */
	@DatabaseField(columnName = "sessionTimeStartUnixTime")
	private String sessionTimeStartUnixTime = null;

	@DatabaseField(columnName = "sessionTimeEndUnixTime")
	private String sessionTimeEndUnixTime = null;

	/**
	 * Super session label and order.
	 */
	@DatabaseField(columnName = "ssLabel")
	private String ssLabel = null;

	@DatabaseField(columnName = "ssOrder")
	private String ssOrder = null;

	/**
	 * The date without its four digit year and the separator before it, e.g. "Monday, March 7,
	 * 2016" gives "Monday, March 7" and "3/7/2016" gives "3/7".
	 */
	public String getDateNoYear() {
		// A missing date stays null rather than becoming an empty string.
		if (date == null) {
			return null;
		}
		// The first pass drops every four-digit group together with any separators before it, and
		// the second strips separators left at the start, so "2016-03-07" becomes "-03-07" and
		// then "03-07".
		return date.replaceAll("[\\s,/.\\-]*\\b\\d{4}\\b", "").replaceAll("^[\\s,/.\\-]+", "").trim();
	}
}
