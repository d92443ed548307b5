/*
 * Maps one track row for ORMLite, with lombok's @Data supplying accessors. The only data beyond
 * the key are the client and event IDs.
 */
package com.velnevio.mydefaultpname.dataset;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored track, keyed by its id (column "t") and scoped by client and event. Field names match
 * the feed's element names, which a parser sets by reflection.
 */
@Data
public class TrackData implements Serializable {

	private static final long serialVersionUID = 2791265735844601185L;

	@DatabaseField(id = true, columnName = "t")
	private String t = null;

	/**
	 * Client and event IDs must be set before the row is saved.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	/**
	 * The track id.
	 */
	public String getTrackId() {
		// Returns the same field as the generated getT, under a readable name.
		return t;
	}
}
