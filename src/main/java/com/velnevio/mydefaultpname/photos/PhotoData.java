/*
 * An ORMLite row that holds only a generated int id and the event and client ids, with Lombok
 * supplying accessors, equals, hashCode and toString.
 */
package com.velnevio.mydefaultpname.photos;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored photo row, scoped by client and event.
 */
@Data
public class PhotoData implements Serializable {

	private static final long serialVersionUID = -5300215737074919281L;

	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;
}
