/*
 * An ORMLite row for a news item, with Lombok generating its accessors, equals, hashCode and
 * toString. Every column is a string, and the id is assigned rather than generated.
 */
package com.velnevio.mydefaultpname.news;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored news item, keyed by id and scoped by client and event.
 */
@Data
public class NewsData implements Serializable {

	/**
	 * Fixed so that serialized items stay readable when fields change.
	 */
	private static final long serialVersionUID = 5913374044192270686L;

	@DatabaseField(id = true, columnName = "id")
	private String id = null;

	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	/**
	 * External and internal link.
	 */
	@DatabaseField(columnName = "exURL")
	private String exURL = null;
	@DatabaseField(columnName = "intURL")
	private String intURL = null;
	/**
	 * Stored as text, so NewsDao's unread count compares newi with the string "1", not a number.
	 */
	@DatabaseField(columnName = "iType")
	private String iType = null;
	/**
	 * Unread flag.
	 */
	@DatabaseField(columnName = "newi")
	private String newi = null;
}
