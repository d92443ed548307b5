/*
 * Maps one attendee to an ORMLite table row. Lombok's @Data generates the getters, setters, equals
 * and hashCode that the DAO and the parser call, and Serializable lets the object be passed whole.
 */
package com.velnevio.mydefaultpname.attendees;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored event attendee, keyed by attendeeID. Field names match the feed's element names,
 * which the parser sets by reflection.
 */
@Data
public class AttendeeData implements Serializable {

	private static final long serialVersionUID = -502764221310930098L;

	/**
	 * The primary key: createOrUpdate and queryForSameId match rows on it, so two feed entries
	 * with the same attendeeID end up as one row, the later one winning.
	 */
	@DatabaseField(id = true, columnName = "attendeeID")
	private String attendeeID = null;

	/**
	 * Lists and searches filter on this column, so a row stored without it never shows in any
	 * event's list.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "firstName")
	private String firstName = null;
	@DatabaseField(columnName = "lastName")
	private String lastName = null;
	@DatabaseField(columnName = "company")
	private String company = null;
	@DatabaseField(columnName = "position")
	private String position = null;
	/**
	 * HTML text.
	 */
	@DatabaseField(columnName = "biography")
	private String biography = null;
	@DatabaseField(columnName = "city")
	private String city = null;
	@DatabaseField(columnName = "state")
	private String state = null;
	@DatabaseField(columnName = "country")
	private String country = null;
	@DatabaseField(columnName = "twitter")
	private String twitter = null;
	/**
	 * HTML text.
	 */
	@DatabaseField(columnName = "expertizeArea")
	private String expertizeArea = null;
	@DatabaseField(columnName = "credentials")
	private String credentials = null;
	@DatabaseField(columnName = "status")
	private String status = null;
	/**
	 * Kept as text like every other column, so it is stored and compared as a string, not as a
	 * number.
	 */
	@DatabaseField(columnName = "unixStamp")
	private String unixStamp = null;

	/**
	 * Local user state, "1" or "0".
	 */
	@DatabaseField(columnName = "bookmarked", defaultValue = "0")
	private String bookmarked = null;
}
