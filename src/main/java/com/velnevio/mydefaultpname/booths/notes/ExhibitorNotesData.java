/*
 * ORMLite-mapped, serializable record of one exhibitor note, holding its ids, text and audio
 * metadata. It also derives the audio file name from the client, event, company and booth ids. It
 * locates that audio in a given local files directory or under notesAudioLocation, and it builds
 * the '@@@'-joined string posted when syncing.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.j256.ormlite.field.DatabaseField;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExhibitorNotesData implements Serializable {

	/**
	 * Filled in order with client, event, company and booth ids; for example c1, e2, co and b9
	 * give "c1-e2-co-b9.m4a".
	 */
	public static final String SAVED_AUDIO_FILENAME = "%s-%s-%s-%s.m4a";

	private static final long serialVersionUID = -3896835344107963092L;
	/**
	 * notesID is the primary key, so createOrUpdate inserts or replaces by this value.
	 */
	@DatabaseField(columnName="notesID", id=true)
	private String notesID = null;
	/**
	 * This column and appClientID are not nullable, so both must be set before a row is written;
	 * onCreate and BatchSaveTask set them.
	 */
	@DatabaseField(columnName="appEventID", canBeNull=false)
	private String appEventID = null;	
	@DatabaseField(columnName="appClientID", canBeNull=false)
	private String appClientID = null;
	@DatabaseField(columnName="notesUNIXstamp")
	private String notesUNIXstamp = null;
	@DatabaseField(columnName="notesEventID")
	private String notesEventID = null;
	@DatabaseField(columnName="notesClientID")
	private String notesClientID = null;
	@DatabaseField(columnName="notesAccountID")
	private String notesAccountID = null;
	@DatabaseField(columnName="notesBoothID")
	private String notesBoothID = null;
	@DatabaseField(columnName="notesCompanyID")
	private String notesCompanyID = null;
	@DatabaseField(columnName="notesText")
	private String notesText = null;
	@DatabaseField(columnName="notesAudioFileName")
	private String notesAudioFileName = null;
	@DatabaseField(columnName="notesAudioSize")
	private String notesAudioSize = null;
	@DatabaseField(columnName="notesAudioLocation")
	private String notesAudioLocation = null;
	
	public String getNotesID() {
		return notesID;
	}
	public void setNotesID(String notesID) {
		this.notesID = notesID;
	}
	public String getAppEventID() {
		return appEventID;
	}
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
	public String getAppClientID() {
		return appClientID;
	}
	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}
	public String getNotesUNIXstamp() {
		return notesUNIXstamp;
	}
	public void setNotesUNIXstamp(String notesUNIXstamp) {
		this.notesUNIXstamp = notesUNIXstamp;
	}
	public String getNotesEventID() {
		return notesEventID;
	}
	public void setNotesEventID(String notesEventID) {
		this.notesEventID = notesEventID;
	}
	public String getNotesClientID() {
		return notesClientID;
	}
	public void setNotesClientID(String notesClientID) {
		this.notesClientID = notesClientID;
	}
	public String getNotesAccountID() {
		return notesAccountID;
	}
	public void setNotesAccountID(String notesAccountID) {
		this.notesAccountID = notesAccountID;
	}
	public String getNotesBoothID() {
		return notesBoothID;
	}
	public void setNotesBoothID(String notesBoothID) {
		this.notesBoothID = notesBoothID;
	}
	public String getNotesCompanyID() {
		return notesCompanyID;
	}
	public void setNotesCompanyID(String notesCompanyID) {
		this.notesCompanyID = notesCompanyID;
	}
	public String getNotesText() {
		return notesText;
	}
	public void setNotesText(String notesText) {
		this.notesText = notesText;
	}
	public String getNotesAudioFileName() {
		return notesAudioFileName;
	}
	public void setNotesAudioFileName(String notesAudioFileName) {
		this.notesAudioFileName = notesAudioFileName;
	}
	public String getNotesAudioSize() {
		return notesAudioSize;
	}
	public void setNotesAudioSize(String notesAudioSize) {
		this.notesAudioSize = notesAudioSize;
	}
	public String getNotesAudioLocation() {
		return notesAudioLocation;
	}
	public void setNotesAudioLocation(String notesAudioLocation) {
		this.notesAudioLocation = notesAudioLocation;
	}
	
	/**
	 * Joins the location and file name with exactly one slash: "dir/a" and "dir/a/" both give
	 * "dir/a/c1-e2-co-b9.m4a". A null location throws NullPointerException.
	 */
	public String getAudioFileURL() {
		String url = getNotesAudioLocation();
		if (getNotesAudioLocation().endsWith("/")) {
			url += getAudioFilename();
		} else {
			url += "/" + getAudioFilename();
		}
		return url;
	}
	
	public String getAudioFilename() {
		return String.format(SAVED_AUDIO_FILENAME, getAppClientID(), getAppEventID(), getNotesCompanyID(), getNotesBoothID());
	}
	
	public String getAudioURI(String filesDir) {
		String uri = null;
		if (hasAudio(filesDir)) {
			uri = getFileAudioURI(filesDir);
			// Fall back to remote file if local audio is not present
			if (uri == null) {
				uri = getAudioFileURL();
			}
		} else {
			uri = filesDir + "/" + getAudioFilename();
		}
		return uri;
	}
	
	public boolean hasAudio(String filesDir) {
		// True only when the local file exists; notesAudioLocation is not consulted.
		return StringUtils.isNotEmpty(getFileAudioURI(filesDir)) || StringUtils.isNotEmpty(getFileAudioURI(filesDir));
	}
	
	// Check for recently saved audio file
	public String getFileAudioURI(String filesDir) {
		String url = null;
		
		File file = new File(filesDir + "/" + getAudioFilename());
		if (file.exists()) {
			// Makes the file readable by every user, not only its owner, before its URI is handed
			// out.
			file.setReadable(true, false);
			url =  "file://" + file.getAbsolutePath();
		}
		
		return url;
	}
	
	// Build POST data for sync
	public String getSyncPostData(AccountDetails account) {
		// The fields are joined with '@@@' in a fixed order: account id, first name, last name,
		// key, email, client, event, booth, company, text. The text comes last, so a '@@@' inside
		// it only splits the final part, and a null value appears as the text "null".
		List<String> saveValues = new ArrayList<String>();
		saveValues.add(account.getAccountID());
		saveValues.add(account.getAccountFirstName());
		saveValues.add(account.getAccountLastName());
		saveValues.add(account.getAccountKey());
		saveValues.add(account.getAccountEmail());
		saveValues.add(account.getAppClientID());
		saveValues.add(account.getAppEventID());
		saveValues.add(getNotesBoothID());
		saveValues.add(getNotesCompanyID());
		saveValues.add(getNotesText());
		
		return TextUtils.join("@@@", saveValues);
	}
}
