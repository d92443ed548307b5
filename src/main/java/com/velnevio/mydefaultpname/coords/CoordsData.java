/*
 * Rows carry no natural key: the database assigns id on insert, and appEventID with appClientID
 * tie a row to one event of one client.
 */
package com.velnevio.mydefaultpname.coords;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored coordinates row, scoped by client and event.
 */
@Data
public class CoordsData implements Serializable {

	private static final long serialVersionUID = -2743556166533011527L;

	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;
}
