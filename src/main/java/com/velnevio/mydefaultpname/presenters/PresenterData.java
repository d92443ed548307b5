/*
 * ORMLite mapping of one presenter row, with Lombok's @Data generating the getters and setters
 * that Presenter and the DAOs call. Several column names appear as literal strings elsewhere.
 * PresenterBatchTask's prune uses presenterID, appClientID and appEventID, and PresenterDao's
 * sorting and filter lists use the name and place columns. Renaming a column here without changing
 * those strings breaks those queries.
 */
package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored presenter, keyed by presenterID and scoped by client and event. The short field
 * names are the feed's; the columns carry the long names the queries use.
 */
@Data
public class PresenterData implements Serializable {

	private static final long serialVersionUID = -3920565124874430961L;

	/**
	 * Primary key; PresenterBatchTask matches stored rows on it through queryForSameId and
	 * createOrUpdate.
	 */
	@DatabaseField(id = true, columnName = "presenterID")
	private String id = null;

	/**
	 * Event and client IDs must be set before the presenter is saved.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "presenterFirstName")
	private String fn = null;

	/**
	 * PresenterDao.getPresenters sorts by this column first and by first name second.
	 */
	@DatabaseField(columnName = "presenterLastName")
	private String ln = null;

	@DatabaseField(columnName = "presenterFullName")
	private String fulln = null;

	/**
	 * The full name used for searching and sorting.
	 */
	@DatabaseField(columnName = "presenterFullName2")
	private String fulln2 = null;

	/**
	 * Source of PresenterDao.getCredentials.
	 */
	@DatabaseField(columnName = "presenterCredentials")
	private String cred = null;

	@DatabaseField(columnName = "presenterPosition")
	private String position = null;

	@DatabaseField(columnName = "presenterOrganization")
	private String org = null;

	@DatabaseField(columnName = "presenterBiography")
	private String bio = null;

	/**
	 * Photo file name.
	 */
	@DatabaseField(columnName = "presenterPhotoFileName")
	private String photo = null;

	@DatabaseField(columnName = "presenterEmail")
	private String email = null;

	@DatabaseField(columnName = "presenterCellPhone")
	private String cellPhone = null;

	@DatabaseField(columnName = "presenterOfficePhone")
	private String officePhone = null;

	/**
	 * city, state and country feed PresenterDao's filter lists, and city and state also feed
	 * Presenter.getCityState.
	 */
	@DatabaseField(columnName = "city")
	private String city = null;

	@DatabaseField(columnName = "state")
	private String state = null;

	@DatabaseField(columnName = "country")
	private String country = null;

	@DatabaseField(columnName = "socialEmail")
	private String socialEmail = null;

	@DatabaseField(columnName = "twitter")
	private String twitter = null;

	/**
	 * The handle, while twitter holds the link, as Presenter's getters expose them.
	 */
	@DatabaseField(columnName = "twitterHandler")
	private String twitterHandler = null;

	@DatabaseField(columnName = "facebook")
	private String facebook = null;

	@DatabaseField(columnName = "linkedIn")
	private String linkedIn = null;

	@DatabaseField(columnName = "instagram")
	private String instagram = null;

	@DatabaseField(columnName = "pinterest")
	private String pinterest = null;

	@DatabaseField(columnName = "youtube")
	private String youtube = null;

	@DatabaseField(columnName = "googlePlus")
	private String googlePlus = null;

	@DatabaseField(columnName = "web")
	private String web = null;

	@DatabaseField(columnName = "web2")
	private String web2 = null;

	@DatabaseField(columnName = "blog")
	private String blog = null;

	/**
	 * Local user state, "1" or "0".
	 */
	@DatabaseField(columnName = "bookmarked", defaultValue = "0")
	private String bookmarked = null;

	/**
	 * Kept across feed saves by PresenterBatchTask; Presenter treats only "1" as added.
	 */
	@DatabaseField(columnName = "addedToContacts", defaultValue = "0")
	private String addedToContacts = null;

	/**
	 * Same as getId.
	 */
	public String getPresenterID() {
		// Returns the same field as the Lombok-generated getId.
		return id;
	}
}
