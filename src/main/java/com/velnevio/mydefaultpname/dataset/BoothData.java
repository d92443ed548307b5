/*
 * Holds one booth row as the feed sent it, mostly as strings, plus the user flags bookmarked and
 * visited, which the display fragment flips between "0" and "1". @Data supplies getters, setters,
 * equals and hashCode. hasLogo and getBitmapURL serve the logo, and getSyncPostData builds the
 * text a "BoothData" sync record sends. Being Serializable lets a booth travel as an intent extra.
 */
package com.velnevio.mydefaultpname.dataset;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored exhibitor booth (or sponsor), keyed by boothID and scoped by client and event.
 * Field names match the feed's element names, which the parser sets by reflection.
 */
@Data
public class BoothData implements Serializable {

	private static final long serialVersionUID = 1318174301226438380L;

	/**
	 * boothID is the primary key, so saving a booth with the same ID replaces the stored row.
	 */
	@DatabaseField(id = true, columnName = "boothID")
	private String boothID = null;

	/**
	 * Client and event IDs must be set before the row is saved.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "companyID")
	private String companyID = null;
	/**
	 * Set on the display's company_name view.
	 */
	@DatabaseField(columnName = "companyName")
	private String companyName = null;
	/**
	 * Formatted into the booth_number string on the display when the event's showExBooths flag is
	 * on.
	 */
	@DatabaseField(columnName = "companyBoothNumber")
	private String companyBoothNumber = null;
	/**
	 * Categories separated by "|".
	 */
	@DatabaseField(columnName = "companyKeywords")
	private String companyKeywords = null;
	/**
	 * HTML text.
	 */
	@DatabaseField(columnName = "companyDescriptionLong")
	private String companyDescriptionLong = null;
	@DatabaseField(columnName = "companyAddress1")
	private String companyAddress1 = null;
	@DatabaseField(columnName = "companyAddress2")
	private String companyAddress2 = null;
	@DatabaseField(columnName = "companyAddress3")
	private String companyAddress3 = null;
	@DatabaseField(columnName = "companyCity")
	private String companyCity = null;
	@DatabaseField(columnName = "companyState")
	private String companyState = null;
	@DatabaseField(columnName = "companyCountry")
	private String companyCountry = null;
	/**
	 * Shown on the display through setTextOrHide, as companyEmail below is.
	 */
	@DatabaseField(columnName = "companyTelephone")
	private String companyTelephone = null;
	@DatabaseField(columnName = "companyEmail")
	private String companyEmail = null;
	@DatabaseField(columnName = "companyWebsite")
	private String companyWebsite = null;
	@DatabaseField(columnName = "companyFacebook")
	private String companyFacebook = null;
	@DatabaseField(columnName = "companyLinkedIn")
	private String companyLinkedIn = null;
	@DatabaseField(columnName = "companyTwitter")
	private String companyTwitter = null;
	/**
	 * URL of the company logo.
	 */
	@DatabaseField(columnName = "companyLogoRastor")
	private String companyLogoRastor = null;
	/**
	 * "0" means the logo is not to be shown.
	 */
	@DatabaseField(columnName = "cShareLogo")
	private String cShareLogo = null;
	@DatabaseField(columnName = "exLogo1")
	private String exLogo1 = null;
	@DatabaseField(columnName = "exLogo2")
	private String exLogo2 = null;

	/**
	 * "1" or "0".
	 */
	@DatabaseField(columnName = "isSponsor")
	private String isSponsor = null;
	@DatabaseField(columnName = "isExhibitor")
	private String isExhibitor = null;
	@DatabaseField(columnName = "sponsorLevel")
	private String sponsorLevel = null;
	/**
	 * Lists sort on it descending; anything but "0" highlights the booth. Named as the feed
	 * element.
	 */
	@DatabaseField(columnName = "BoothOrderModifier")
	private String BoothOrderModifier = null;

	/**
	 * Floor map rectangle "left,top,right,bottom" (";" also accepted as separator).
	 */
	@DatabaseField(columnName = "mapCoords")
	private String mapCoords = null;
	@DatabaseField(columnName = "boothColor")
	private String boothColor = null;
	@DatabaseField(columnName = "boothAction")
	private String boothAction = null;
	@DatabaseField(columnName = "boothURL")
	private String boothURL = null;
	@DatabaseField(columnName = "boothFile")
	private String boothFile = null;

	/**
	 * Local user state, "1" or "0"; kept across feed updates.
	 */
	@DatabaseField(columnName = "bookmarked", defaultValue = "0")
	private String bookmarked = null;
	/**
	 * Same rules as bookmarked: stored as "0" by default, flipped by the display's visited button,
	 * and sent as the last field of the sync post data.
	 */
	@DatabaseField(columnName = "visited", defaultValue = "0")
	private String visited = null;

	/**
	 * True when the booth has a logo that may be shown.
	 */
	public boolean hasLogo() {
		// TextUtils.isEmpty covers both null and "". Example: a logo URL with cShareLogo null or
		// "1" gives true; cShareLogo "0", or a missing URL, gives false.
		return !TextUtils.isEmpty(companyLogoRastor) && !"0".equals(cShareLogo);
	}

	/**
	 * The logo URL.
	 */
	public String getBitmapURL() {
		// Returns the raw companyLogoRastor value; the display calls it only after hasLogo returns
		// true.
		return companyLogoRastor;
	}

	/**
	 * Post data of a "BoothData" sync record: account key, event, account, booth, bookmarked and
	 * visited, joined by "@@@".
	 */
	public String getSyncPostData(AccountDetails account) {
		// Null or empty flags are sent as "0". Example: account key K, event E, account A, boothID
		// 42, bookmarked "1" and visited null give "K@@@E@@@A@@@42@@@1@@@0".
		return TextUtils.join("@@@", new String[] { account.getAccountKey(), account.getAppEventID(),
				account.getAccountID(), boothID, TextUtils.isEmpty(bookmarked) ? "0" : bookmarked,
				TextUtils.isEmpty(visited) ? "0" : visited });
	}
}
