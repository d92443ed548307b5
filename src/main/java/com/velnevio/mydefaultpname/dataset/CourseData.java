/*
 * Maps one course row for ORMLite, with lombok's @Data supplying getters, setters, equals and
 * hashCode. courseID is the table's primary key, so two courses with the same courseID stand for
 * one row.
 */
package com.velnevio.mydefaultpname.dataset;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored course, keyed by courseID and scoped by client and event.
 */
@Data
public class CourseData implements Serializable {

	private static final long serialVersionUID = 5540490142232967100L;

	@DatabaseField(id = true, columnName = "courseID")
	private String courseID = null;

	/**
	 * Client and event IDs must be set before the row is saved.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
}
