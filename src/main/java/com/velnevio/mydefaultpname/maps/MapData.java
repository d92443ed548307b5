/*
 * A Lombok @Data bean stored by ORMLite; Lombok generates its accessors, equals and hashCode.
 */
package com.velnevio.mydefaultpname.maps;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored event map, scoped by client and event. Field names match the feed's map element
 * names, which the parser sets by reflection.
 */
@Data
public class MapData implements Serializable {

	private static final long serialVersionUID = 5469185527970121595L;

	/**
	 * Assigned by the database when the row is created; 0 until then.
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
	 * Optional, unlike the two ID columns.
	 */
	@DatabaseField(columnName = "label")
	private String label = null;
}
