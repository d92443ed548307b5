/*
 * ORMLite entity of one recorded view row; ReportBuilder counts these rows by event id and
 * dataType, and Lombok generates the accessors, equals and hashCode.
 */
package com.velnevio.mydefaultpname.reporting;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One view of an item (e.g. dataType "PresentationViewsData" with the presentation id).
 */
@Data
public class ReportingData implements Serializable {

	private static final long serialVersionUID = -6604791380205338917L;

	/**
	 * The database assigns the id on insert.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(columnName = "dataId")
	private String dataId = null;

	@DatabaseField(columnName = "dataType")
	private String dataType = null;
}
