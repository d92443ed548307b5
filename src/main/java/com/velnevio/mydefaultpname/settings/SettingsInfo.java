/*
 * Device-wide settings row, one column per option; a new instance's defaults come from Java field
 * defaults, so calendarFavsOption is 0 and every flag is false.
 */
package com.velnevio.mydefaultpname.settings;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * Device-wide user settings, one row in es_container.db. A new instance holds the defaults.
 */
@Data
public class SettingsInfo implements Serializable {

	private static final long serialVersionUID = -2217645290415528310L;

	/**
	 * Assigned by the database when the row is first created, so it is 0 in a new instance until
	 * then.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	/**
	 * 0 = favourites stay out of the calendar, 1 = added to the calendar, 2 = added with an alarm.
	 */
	@DatabaseField(columnName = "calendarFavsOption")
	private int calendarFavsOption;

	@DatabaseField(columnName = "calendarOptionSet")
	private boolean calendarOptionSet;

	@DatabaseField(columnName = "wifiOnly")
	private boolean wifiOnly;

	@DatabaseField(columnName = "wifiDownloadSet")
	private boolean wifiDownloadSet;

	@DatabaseField(columnName = "retinaSlidesWhenAvailable")
	private boolean retinaSlidesWhenAvailable;

	@DatabaseField(columnName = "retinaSlidesOptionSet")
	private boolean retinaSlidesOptionSet;
}
