/*
 * ORMLite entity of one screen visit, keyed by event, client and screen name; ReportBuilder sums
 * its time spans and counts its slide show rows, and Lombok generates the accessors.
 */
package com.velnevio.mydefaultpname.reporting;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * Time spent on one screen of an event, from the screen time logger; the active time reported
 * is the sum of endTime - startTime.
 */
@Data
public class TimeSaver implements Serializable {

	private static final long serialVersionUID = 8823514107634090126L;

	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "screenName")
	private String screenName = null;

	/**
	 * Start and end in ms of SystemClock.elapsedRealtime().
	 */
	@DatabaseField(columnName = "startTime")
	private long startTime;

	/**
	 * Uses the same clock as startTime, so only the difference has meaning; 5000 and 65000 give a
	 * 60 s visit.
	 */
	@DatabaseField(columnName = "endTime")
	private long endTime;
}
