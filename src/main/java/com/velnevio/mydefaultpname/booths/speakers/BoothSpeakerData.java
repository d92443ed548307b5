/*
 * Holds one booth speaker as an ORMLite row that is also Serializable; @Data supplies getters,
 * setters, equals and hashCode over all six fields.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored speaker of an exhibitor booth. Field names match the feed's sData element names,
 * which the parser sets by reflection.
 */
@Data
public class BoothSpeakerData implements Serializable {

	private static final long serialVersionUID = 8384451059372555118L;

	/**
	 * sID alone is the primary key, so boothId, event and client are plain columns, and two booths
	 * cannot each keep a speaker row with the same sID.
	 */
	@DatabaseField(id = true, columnName = "sID")
	private String sID = null;

	/**
	 * The booth the speaker belongs to.
	 */
	@DatabaseField(columnName = "boothId")
	private String boothId = null;

	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "sBio")
	private String sBio = null;
	@DatabaseField(columnName = "sOrg")
	private String sOrg = null;
}
