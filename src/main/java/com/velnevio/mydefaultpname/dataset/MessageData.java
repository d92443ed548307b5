/*
 * Maps one message row for ORMLite with every column as a String, so times, types and the viewed
 * and bookmarked flags are compared as text. Lombok's @Data supplies the accessors except setGuid,
 * which is written by hand so that setting the GUID can also fill the key.
 */
package com.velnevio.mydefaultpname.dataset;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored in-app message, keyed by id and scoped by client and event. Field names match the
 * feed's element names, which the parser sets by reflection.
 */
@Data
public class MessageData implements Serializable {

	private static final long serialVersionUID = 6822950391318083255L;

	/**
	 * Primary key; stays null until setId or setGuid fills it.
	 */
	@DatabaseField(id = true, columnName = "id")
	private String id = null;

	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "title")
	private String title = null;
	@DatabaseField(columnName = "msg")
	private String msg = null;
	/**
	 * Sender account ID; empty for messages that cannot be answered.
	 */
	@DatabaseField(columnName = "from")
	private String from = null;
	@DatabaseField(columnName = "to")
	private String to = null;
	@DatabaseField(columnName = "guid")
	private String guid = null;
	/**
	 * Unix time in seconds.
	 */
	@DatabaseField(columnName = "sentUnixTimeStamp")
	private String sentUnixTimeStamp = null;
	/**
	 * A number as text; "m" for a message written on this device.
	 */
	@DatabaseField(columnName = "type")
	private String type = null;
	@DatabaseField(columnName = "image")
	private String image = null;
	@DatabaseField(columnName = "link")
	private String link = null;

	/**
	 * Local user state, "1" or "0"; kept across feed updates.
	 */
	@DatabaseField(columnName = "viewed", defaultValue = "0")
	private String viewed = null;
	@DatabaseField(columnName = "bookmarked", defaultValue = "0")
	private String bookmarked = null;

	/**
	 * A message written on this device has no id, so it takes its GUID as id.
	 */
	public void setGuid(String guid) {
		this.guid = guid;
		// Only an unset id is filled. A message whose id came first keeps it, and an id taken from
		// a GUID set first is overwritten by a later setId.
		if (id == null) {
			id = guid;
		}
	}
}
