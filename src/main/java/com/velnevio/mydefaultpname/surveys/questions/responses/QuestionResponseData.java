/*
 * Stored answer row whose integer id the database generates on insert; the client and event ids
 * are declared not null, so every answer needs them set before it is saved.
 */
package com.velnevio.mydefaultpname.surveys.questions.responses;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored answer to a survey question, scoped by client and event.
 */
@Data
public class QuestionResponseData implements Serializable {

	private static final long serialVersionUID = 7340998145271853603L;

	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
}
