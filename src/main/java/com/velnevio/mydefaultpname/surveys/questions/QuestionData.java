/*
 * Stored question row, keyed by a string id that comes with the data rather than from the
 * database; both scope ids are declared not null, so a row without them cannot be saved.
 */
package com.velnevio.mydefaultpname.surveys.questions;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored survey question, keyed by id and scoped by client and event.
 */
@Data
public class QuestionData implements Serializable {

	private static final long serialVersionUID = 2786310259411872416L;

	@DatabaseField(id = true, columnName = "id")
	private String id = null;

	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
}
