/*
 * Serializable record linking one shareable item, named by dataType and dataId within an event, to
 * its short URL; it travels as an intent extra and is stored by BitlyDao.
 */
package com.velnevio.mydefaultpname.bitly;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * For every data object that can be shared, we will check this bitly table for
 * holding onto a shareable URL
 */
public class BitlyData implements Serializable {

	/**
	 * Fixed so that serialized copies passed between components keep deserializing after the class
	 * changes.
	 */
	private static final long serialVersionUID = -1865834120833177247L;

	public static final String PRESENTATION_DATA = "PresentationData";
	public static final String PRESENTER_DATA = "PresenterData";
	public static final String POSTER_SPEAKER_DATA = "PosterSpeakerData";
	public static final String BOOTH_DATA = "BoothData";
	public static final String POSTER_DATA = "PosterData";
	/**
	 * ShareableActivity skips the short-URL lookup for this type and for POSTER_SPEAKER_DATA.
	 */
	public static final String NOT_AVAILABLE = "notAvailable";

	/**
	 * For database management
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private long id;

	/**
	 * Required column; part of the lookup key together with dataType and dataId.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	/**
	 * Empty or null means not shortened yet; BitlyService then requests a short URL and saves it
	 * on the existing row.
	 */
	@DatabaseField(columnName = "bitlyUrl")
	private String bitlyUrl;

	@DatabaseField(columnName = "dataId")
	private String dataId;

	/**
	 * One of the data type constants above
	 */
	@DatabaseField(columnName = "dataType")
	private String dataType;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getBitlyUrl() {
		return bitlyUrl;
	}

	public void setBitlyUrl(String bitlyUrl) {
		this.bitlyUrl = bitlyUrl;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

}
