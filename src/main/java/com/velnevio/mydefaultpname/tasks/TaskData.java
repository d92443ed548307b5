/*
 * Stored task row, keyed by the tid its achievements carry. scanned and hideTitle hold "1" or "0"
 * as text; the scanned column defaults to "0" for new rows while the Java field starts null, so
 * readers test "1".equals. The achievement is stored as its id in achievement_id and loaded whole
 * when the task is read, and, being Serializable, it travels with the task in an intent.
 */
package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored task, keyed by id (the tid of its achievements) and scoped by client and event.
 */
@Data
public class TaskData implements Serializable {

	private static final long serialVersionUID = -1209744560338526940L;

	@DatabaseField(id = true, columnName = "id")
	private String id = null;

	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	/**
	 * "1" once the task's code was scanned, else "0".
	 */
	@DatabaseField(columnName = "scanned", defaultValue = "0")
	private String scanned = null;

	@DatabaseField(columnName = "failedTime")
	private String failedTime = null;

	@DatabaseField(columnName = "hideTitle")
	private String hideTitle = null;

	@DatabaseField(columnName = "synced")
	private String synced = null;

	/**
	 * The achievement earned for the task, loaded with it.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "achievement_id")
	private AchievementData achievement;
}
