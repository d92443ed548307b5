/*
 * Maps one slide note row for ORMLite, with lombok's @Data supplying accessors. Every column but
 * the key is a String, so slide numbers and flags are stored as text.
 */
package com.velnevio.mydefaultpname.dataset;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored slide note, one per presentation and slide, scoped by client and event.
 */
@Data
public class NotesData implements Serializable {

	private static final long serialVersionUID = 261223802619072758L;

	/**
	 * Assigned by the database when the row is created, so a new note has a null id until then.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private Integer id = null;

	/**
	 * Client and event IDs must be set before the row is saved.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "notesPresentationID")
	private String notesPresentationID = null;
	@DatabaseField(columnName = "notesSlideNumber")
	private String notesSlideNumber = null;
	@DatabaseField(columnName = "notesText")
	private String notesText = null;
	/**
	 * "1" for a note on the updated slides, else "0".
	 */
	@DatabaseField(columnName = "notesU")
	private String notesU = null;
	/**
	 * "0" while the note is not yet sent to the server.
	 */
	@DatabaseField(columnName = "synced")
	private String synced = null;

	/**
	 * Same as setId.
	 */
	public void setID(Integer id) {
		// Writes the same field as the generated setId; the two names differ only in case.
		this.id = id;
	}
}
