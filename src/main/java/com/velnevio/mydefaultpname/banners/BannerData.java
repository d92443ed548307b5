/*
 * Lombok-generated bean mapped by ORMLite to the banner table, one row per image pair for an event
 * and banner type.
 */
package com.velnevio.mydefaultpname.banners;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

@Data
public class BannerData implements Serializable {

	/**
	 * Types of banners
	 */
	public static final String MORE_INFO = "More Info", DEFAULT = "Default", PEOPLE = "People", PRESENTATIONS = "Presentations",
			EXPO = "Expo", SEARCH = "Search", POSTERS = "Posters";

	@DatabaseField(generatedId = true, columnName = "id")
	private long id;
	
	/**
	 * Must be set before insert; RotatingBannerRenderer filters on it.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
	
	@DatabaseField(columnName = "bType")
	private String bType = null;
	
	/**
	 * Image URL shown in portrait; RotatingBannerRenderer picks landURL instead for landscape.
	 */
	@DatabaseField(columnName = "portURL")
	private String portURL = null;
	
	@DatabaseField(columnName = "landURL")
	private String landURL = null;
}
