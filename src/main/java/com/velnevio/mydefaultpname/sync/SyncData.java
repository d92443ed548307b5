/*
 * Queue row for one upload; unlike the content tables its scope ids may be null, since SyncManager
 * stamps them only when its conference has an event id.
 */
package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One queued upload. dataType picks the sync handler, postData is its "@@@" joined payload.
 */
@Data
public class SyncData implements Serializable {

	private static final long serialVersionUID = 5120398671736229402L;

	/**
	 * Generated on insert, so SyncManager's ascending id order is the order in which records were
	 * queued.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "dataId")
	private String dataId = null;

	@DatabaseField(columnName = "dataType")
	private String dataType = null;

	@DatabaseField(columnName = "postData")
	private String postData = null;

	/**
	 * "0" until a handler has sent the row, then "1"; the auto sync picks the "0" rows.
	 */
	@DatabaseField(columnName = "synced")
	private String synced = "0";
}
