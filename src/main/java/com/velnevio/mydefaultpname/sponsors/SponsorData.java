/*
 * Stored sponsor row; harvPresID ties it to a presentation and is the column SponsorDao filters on
 * together with appEventID, while the other text fields describe the sponsor itself.
 */
package com.velnevio.mydefaultpname.sponsors;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored presentation sponsor, linked to the presentations it sponsors by the harvester
 * presentation id.
 */
@Data
public class SponsorData implements Serializable {

	private static final long serialVersionUID = 1458203362950774815L;

	/**
	 * Generated by the database on insert, so a new instance holds 0 until it is saved; SponsorDao
	 * uses it as an Integer key.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	/**
	 * Event and client IDs must be set before the sponsor is saved.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	/**
	 * Like appEventID, declared not null, so a sponsor saved without it is rejected.
	 */
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	/**
	 * Harvester id of the sponsored presentation.
	 */
	@DatabaseField(columnName = "harvPresID")
	private String harvPresID = null;

	@DatabaseField(columnName = "sponsorID")
	private String sponsorID = null;

	@DatabaseField(columnName = "sponsorCode")
	private String sponsorCode = null;

	@DatabaseField(columnName = "spName")
	private String spName = null;

	/**
	 * Logo image URL and link URL.
	 */
	@DatabaseField(columnName = "spLogo")
	private String spLogo = null;

	@DatabaseField(columnName = "spURL")
	private String spURL = null;

	/**
	 * Lead scanning settings passed to the sponsor page.
	 */
	@DatabaseField(columnName = "allowScan")
	private String allowScan = null;

	@DatabaseField(columnName = "repCode")
	private String repCode = null;

	@DatabaseField(columnName = "reasonCode")
	private String reasonCode = null;
}
