/*
 * Stored survey row, keyed by a string id that comes with the data rather than from the database;
 * both scope ids are declared not null, so they must be filled before saving.
 */
package com.velnevio.mydefaultpname.surveys;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored survey, keyed by id and scoped by client and event.
 */
@Data
public class SurveyData implements Serializable {

	private static final long serialVersionUID = -8047126571736640591L;

	@DatabaseField(id = true, columnName = "id")
	private String id = null;

	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
}
