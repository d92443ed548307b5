/*
 * Stored achievement row, keyed by a string id from the data; TaskData keeps a foreign link to it,
 * TaskDisplayActivity shows its status text, and both scope ids are declared not null.
 */
package com.velnevio.mydefaultpname.tasks.achievements;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored achievement, keyed by id and scoped by client and event; tid is the id of its task.
 */
@Data
public class AchievementData implements Serializable {

	private static final long serialVersionUID = 4121837063409256713L;

	@DatabaseField(id = true, columnName = "id")
	private String id = null;

	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "tid")
	private String tid = null;

	@DatabaseField(columnName = "status")
	private String status = null;
}
