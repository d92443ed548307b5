/*
 * Maps one expo opening time to an ORMLite row whose id the database assigns; Lombok's @Data
 * supplies the accessors, equals and hashCode.
 */
package com.velnevio.mydefaultpname.booths.hub;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored expo opening time (date, day, start and end as display text), scoped by client and
 * event.
 */
@Data
public class ExpoScheduleData implements Serializable {

	private static final long serialVersionUID = -3716617882498454833L;

	/**
	 * Generated on insert, so a new object holds 0 until it is stored, and two entries with the
	 * same times become separate rows.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	/**
	 * Client and event IDs must be set before the row is saved.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	/**
	 * All four times are free text, so sorting by them follows string order, not time order.
	 */
	@DatabaseField(columnName = "date")
	private String date = null;
	@DatabaseField(columnName = "day")
	private String day = null;
	@DatabaseField(columnName = "start")
	private String start = null;
	@DatabaseField(columnName = "end")
	private String end = null;
}
