/*
 * Lombok's @Data generates the getters, setters (isX for booleans), equals, hashCode and toString
 * that the rest of the app calls, and ORMLite maps each @DatabaseField to its column. A refresh
 * from the feed works in two steps. The feed result is parsed into a fresh instance, and
 * copyUserData carries the device-side state over from the stored row. getSyncPostData flattens
 * the server-bound part into one delimited string. Being Serializable, an instance can be passed
 * in an intent or bundle.
 */
package com.velnevio.mydefaultpname.account;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * The logged-in account of one event, stored in the event database. The account feed fills the
 * Account* fields; the other fields are choices and state kept on the device.
 */
@Data
public class AccountDetails implements Serializable {

	/**
	 * Fixed so serialized instances stay readable after fields change; changing it makes older
	 * serialized forms fail to load.
	 */
	private static final long serialVersionUID = -4370528194413567702L;

	/**
	 * ORMLite assigns the id on insert; a new instance holds 0 until it has been created in the
	 * database.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	/**
	 * Required by the schema: a row saved while appEventID or appClientID is still null is
	 * rejected by the database.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	/**
	 * accountID and accountKey are the first two values of getSyncPostData; if either is still
	 * null it goes out as an empty string.
	 */
	@DatabaseField(columnName = "AccountID")
	private String accountID = null;

	@DatabaseField(columnName = "AccountKey")
	private String accountKey = null;

	@DatabaseField(columnName = "AccountEventID")
	private String accountEventID = null;

	@DatabaseField(columnName = "AccountClientID")
	private String accountClientID = null;

	@DatabaseField(columnName = "AccountFirstName")
	private String accountFirstName = null;

	@DatabaseField(columnName = "AccountLastName")
	private String accountLastName = null;

	@DatabaseField(columnName = "AccountEmail")
	private String accountEmail = null;

	@DatabaseField(columnName = "AccountPosition")
	private String accountPosition = null;

	@DatabaseField(columnName = "AccountOrganization")
	private String accountOrganization = null;

	@DatabaseField(columnName = "AccountCity")
	private String accountCity = null;

	@DatabaseField(columnName = "AccountCountry")
	private String accountCountry = null;

	@DatabaseField(columnName = "AccountTelephoneCell")
	private String accountTelephoneCell = null;

	@DatabaseField(columnName = "AccountTelephoneOffice")
	private String accountTelephoneOffice = null;

	@DatabaseField(columnName = "AccountAccessLevel")
	private String accountAccessLevel = null;

	@DatabaseField(columnName = "AccountUCodesMP3")
	private String accountUCodesMp3 = null;

	@DatabaseField(columnName = "AccountUCodesPDF")
	private String accountUCodesPDF = null;

	@DatabaseField(columnName = "accountQrCodeBlob")
	private String accountQrCodeBlob = null;

	/**
	 * "1" when the user shares the contact details below with other attendees, "0" when not.
	 */
	@DatabaseField(columnName = "AccountShareFlag")
	private String accountShareFlag = null;

	/**
	 * The shared copies of the contact details. Every one except AccountSharePhoto is sent by
	 * getSyncPostData, in declaration order after the flag.
	 */
	@DatabaseField(columnName = "AccountShareFirstName")
	private String accountShareFirstName = null;

	@DatabaseField(columnName = "AccountShareLastName")
	private String accountShareLastName = null;

	@DatabaseField(columnName = "AccountSharePosition")
	private String accountSharePosition = null;

	@DatabaseField(columnName = "AccountShareOrganization")
	private String accountShareOrganization = null;

	@DatabaseField(columnName = "AccountShareCity")
	private String accountShareCity = null;

	@DatabaseField(columnName = "AccountShareState")
	private String accountShareState = null;

	@DatabaseField(columnName = "AccountShareCountry")
	private String accountShareCountry = null;

	@DatabaseField(columnName = "AccountShareTelephoneCell")
	private String accountShareTelephoneCell = null;

	@DatabaseField(columnName = "AccountShareTelephoneOffice")
	private String accountShareTelephoneOffice = null;

	@DatabaseField(columnName = "AccountShareEmail")
	private String accountShareEmail = null;

	@DatabaseField(columnName = "AccountSharePhoto")
	private String accountSharePhoto = null;

	/**
	 * Records that a share choice has been made; ToggleListener sets it together with the flag, so
	 * it tells an answered "0" from a flag that was never set.
	 */
	@DatabaseField(columnName = "accountShareOptionSet")
	private boolean accountShareOptionSet;

	@DatabaseField(columnName = "shareProfileEntered")
	private boolean shareProfileEntered;

	@DatabaseField(columnName = "shareProfilePosted")
	private boolean shareProfilePosted;

	/**
	 * These booleans start false on a new row; only copyUserData keeps them when a fresh feed
	 * instance replaces the stored one.
	 */
	@DatabaseField(columnName = "privacySigned")
	private boolean privacySigned;

	@DatabaseField(columnName = "frontMatterSigned")
	private boolean frontMatterSigned;

	/**
	 * manualSyncPref, saveAudioFiles and autoPlayAudio are both stored here and sent to the server
	 * as "1"/"0" by getSyncPostData.
	 */
	@DatabaseField(columnName = "manualSyncPref")
	private boolean manualSyncPref;

	@DatabaseField(columnName = "saveAudioFiles")
	private boolean saveAudioFiles;

	@DatabaseField(columnName = "autoPlayAudio")
	private boolean autoPlayAudio;

	/**
	 * Poster image size code: "0800", "2400" or "3200".
	 */
	@DatabaseField(columnName = "posterQuality")
	private String posterQuality = null;

	@DatabaseField(columnName = "posterQualitySet")
	private boolean posterQualitySet;

	/**
	 * Set once the matching part of the event data has been downloaded.
	 */
	@DatabaseField(columnName = "eventInfoDownloaded")
	private boolean eventInfoDownloaded;

	@DatabaseField(columnName = "exhibitorsDownloaded")
	private boolean exhibitorsDownloaded;

	@DatabaseField(columnName = "postersDownloaded")
	private boolean postersDownloaded;

	@DatabaseField(columnName = "attendeesDownloaded")
	private boolean attendeesDownloaded;

	@DatabaseField(columnName = "appUserDownloaded")
	private boolean appUserDownloaded;

	@DatabaseField(columnName = "tasksDownloaded")
	private boolean tasksDownloaded;

	@DatabaseField(columnName = "newsDownloaded")
	private boolean newsDownloaded;

	/**
	 * Copies what the user chose on this device from the stored row into a freshly parsed one, so
	 * a new account feed does not reset it.
	 */
	public static void copyUserData(AccountDetails into, AccountDetails from) {
		// Only device-side fields are copied: into keeps its parsed Account* fields and its own
		// id, and appEventID and appClientID are not touched.
		into.setAccountShareOptionSet(from.isAccountShareOptionSet());
		into.setShareProfileEntered(from.isShareProfileEntered());
		into.setShareProfilePosted(from.isShareProfilePosted());
		into.setPrivacySigned(from.isPrivacySigned());
		into.setFrontMatterSigned(from.isFrontMatterSigned());
		into.setManualSyncPref(from.isManualSyncPref());
		into.setSaveAudioFiles(from.isSaveAudioFiles());
		into.setAutoPlayAudio(from.isAutoPlayAudio());
		// The string is copied as a reference, so a null posterQuality in from becomes null in
		// into.
		into.setPosterQuality(from.getPosterQuality());
		into.setPosterQualitySet(from.isPosterQualitySet());
		into.setEventInfoDownloaded(from.isEventInfoDownloaded());
		into.setExhibitorsDownloaded(from.isExhibitorsDownloaded());
		into.setPostersDownloaded(from.isPostersDownloaded());
		into.setAttendeesDownloaded(from.isAttendeesDownloaded());
		into.setAppUserDownloaded(from.isAppUserDownloaded());
		into.setTasksDownloaded(from.isTasksDownloaded());
		into.setNewsDownloaded(from.isNewsDownloaded());
	}

	/**
	 * Builds the "@@@" joined POST data of an account update: ids, share flag, shared contact
	 * details, the three sync preferences as "1"/"0", then the photo change (a photo URI, "1" to
	 * delete it, or "" for no change). Null values are sent empty.
	 */
	public String getSyncPostData(String photo) {
		// The order of the adds is the wire format; inserting or reordering a value shifts every
		// later field on the receiving side.
		List<String> values = new ArrayList<String>();
		values.add(accountID);
		values.add(accountKey);
		values.add(appClientID);
		values.add(appEventID);
		values.add(accountShareFlag);
		values.add(accountShareFirstName);
		values.add(accountShareLastName);
		values.add(accountSharePosition);
		values.add(accountShareOrganization);
		values.add(accountShareCity);
		values.add(accountShareState);
		values.add(accountShareCountry);
		values.add(accountShareTelephoneCell);
		values.add(accountShareTelephoneOffice);
		values.add(accountShareEmail);
		// For example manualSyncPref true, saveAudioFiles false and autoPlayAudio true add "1",
		// "0", "1".
		values.add(manualSyncPref ? "1" : "0");
		values.add(saveAudioFiles ? "1" : "0");
		values.add(autoPlayAudio ? "1" : "0");
		values.add(photo);
		// Nulls are replaced in place before joining, because TextUtils.join would otherwise write
		// the text "null".
		for (int i = 0; i < values.size(); i++) {
			if (values.get(i) == null) {
				values.set(i, "");
			}
		}
		// Worked example with all 19 values: ids "7", "k", "c", "e", flag "1", ten empty share
		// fields, "1", "0", "1" and photo "" give "7@@@k@@@c@@@e@@@1@@@…@@@1@@@0@@@1@@@". That is
		// 18 separators in all, with the empty photo leaving a trailing "@@@".
		return TextUtils.join("@@@", values);
	}
}
