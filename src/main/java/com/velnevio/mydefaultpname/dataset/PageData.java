/*
 * Maps one event info page row for ORMLite, with lombok's @Data supplying accessors. How info is
 * read depends on the type column.
 */
package com.velnevio.mydefaultpname.dataset;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored "More Info" page of an event, scoped by client and event.
 */
@Data
public class PageData implements Serializable {

	private static final long serialVersionUID = -5516708457602532520L;

	/**
	 * A primitive, so an unsaved page reads 0, which ORMLite takes as unset; the database assigns
	 * the id on create.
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

	@DatabaseField(columnName = "label")
	private String label = null;
	/**
	 * "0" HTML page, "1" sponsor list, "2" link.
	 */
	@DatabaseField(columnName = "type")
	private String type = null;
	/**
	 * The HTML or the link, as the type says.
	 */
	@DatabaseField(columnName = "info")
	private String info = null;
}
