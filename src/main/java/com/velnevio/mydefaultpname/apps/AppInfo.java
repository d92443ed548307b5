/*
 * ORMLite maps each field to the named column of the container's event table. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString that the rest of the app calls.
 * Every field except id and loggedIn is text and stays null until it is set.
 */
package com.velnevio.mydefaultpname.apps;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One event (app) listed in the container document, stored in es_container.db. The container
 * parser fills the fields by element name; loggedIn is kept on the device only.
 */
@Data
public class AppInfo implements Serializable {

	/**
	 * A fixed value lets instances serialized by one build be read by another, as long as the
	 * fields match.
	 */
	private static final long serialVersionUID = 3348107362930188411L;

	/**
	 * The database assigns this on insert, so it is 0 until then; ORMLite uses it as the row's id
	 * for updates and deletes.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "eventID")
	private String eventID = null;

	@DatabaseField(columnName = "clientID")
	private String clientID = null;

	/**
	 * eventName and eventDate become the title and subtitle of the event's row in the container
	 * list.
	 */
	@DatabaseField(columnName = "eventName")
	private String eventName = null;

	@DatabaseField(columnName = "eventDate")
	private String eventDate = null;

	/**
	 * Unix time in seconds, kept as text.
	 */
	@DatabaseField(columnName = "startUnixTimeStamp")
	private String startUnixTimeStamp = null;

	/**
	 * Topics and audiences are "@@@" separated lists.
	 */
	@DatabaseField(columnName = "eventTopic")
	private String eventTopic = null;

	@DatabaseField(columnName = "eventAudience")
	private String eventAudience = null;

	@DatabaseField(columnName = "eventBucket")
	private String eventBucket = null;

	/**
	 * This is returned as the image URL of the event's row in the container list.
	 */
	@DatabaseField(columnName = "eventAlbumCover")
	private String eventAlbumCover = null;

	/**
	 * Sort key, compared as text ("order" is an SQL keyword, hence the column name).
	 */
	@DatabaseField(columnName = "ordering")
	private String order = null;

	@DatabaseField(columnName = "landBanner")
	private String landBanner = null;

	@DatabaseField(columnName = "portBanner")
	private String portBanner = null;

	@DatabaseField(columnName = "landMenu")
	private String landMenu = null;

	@DatabaseField(columnName = "portMenu")
	private String portMenu = null;

	@DatabaseField(columnName = "landSplash")
	private String landSplash = null;

	@DatabaseField(columnName = "portSplash")
	private String portSplash = null;

	@DatabaseField(columnName = "landSponsorSplash")
	private String landSponsorSplash = null;

	@DatabaseField(columnName = "portSponsorSplash")
	private String portSponsorSplash = null;

	@DatabaseField(columnName = "loginLabels")
	private String loginLabels = null;

	@DatabaseField(columnName = "eventCode")
	private String eventCode = null;

	@DatabaseField(columnName = "eventCreateAccStyle")
	private String eventCreateAccStyle = null;

	@DatabaseField(columnName = "loginPWcase")
	private String loginPWcase = null;

	@DatabaseField(columnName = "loginPWhide")
	private String loginPWhide = null;

	@DatabaseField(columnName = "loginButtonColor")
	private String loginButtonColor = null;

	@DatabaseField(columnName = "navBackgroundColor")
	private String navBackgroundColor = null;

	@DatabaseField(columnName = "navForegroundColor")
	private String navForegroundColor = null;

	@DatabaseField(columnName = "loginQr")
	private String loginQr = null;

	/**
	 * Set on login and cleared on logout; the "my events" filter queries it.
	 */
	@DatabaseField(columnName = "loggedIn")
	private boolean loggedIn;
}
