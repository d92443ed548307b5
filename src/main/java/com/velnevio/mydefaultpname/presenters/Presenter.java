/*
 * Wraps a PresenterData row and exposes its short-named fields through readable getters. It adds a
 * derived photo URL, the formatted city and state, and the added-to-contacts flag. The only setter
 * writes through to the row, so a change is stored only when the row is saved, e.g. through
 * PresenterDao.update.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.interfaces.IPresenter;
import com.velnevio.mydefaultpname.utils.AddressFormatter;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.io.Serializable;

/**
 * A stored presenter of a conference: the PresenterData row it decorates, with the values the
 * screens show. Changes are made on the row itself, so saving getPresenterData() keeps them.
 */
public class Presenter implements IPresenter, Serializable {

	private static final long serialVersionUID = -1986214311032784352L;

	/**
	 * Where presenter photos are served from.
	 */
	public static final String PHOTO_URL = "http://www.event-media.example/Uploads/photos/";

	/**
	 * The row is shared, not copied: changes made to it elsewhere show through every getter.
	 */
	private final PresenterData data;

	public Presenter(PresenterData data) {
		this.data = data;
	}

	public PresenterData getPresenterData() {
		return data;
	}

	public String getId() {
		return data.getId();
	}

	public String getFirstName() {
		return data.getFn();
	}

	public String getLastName() {
		return data.getLn();
	}

	public String getPresenterFullName() {
		return data.getFulln();
	}

	public String getPresenterPosition() {
		return data.getPosition();
	}

	public String getPresenterOrganization() {
		return data.getOrg();
	}

	public String getPresenterBiography() {
		return data.getBio();
	}

	public String getPresenterPhotoFileName() {
		return data.getPhoto();
	}

	/**
	 * URL of the photo, or null when the presenter has none.
	 */
	public String getPhotoUrl() {
		// A null or empty file name gives null instead of the bare base URL; e.g. "p12.jpg"
		// becomes the base URL followed by p12.jpg.
		return StringUtils.isEmpty(data.getPhoto()) ? null : PHOTO_URL + data.getPhoto();
	}

	/**
	 * "City, State", or the one that is present.
	 */
	public String getCityState() {
		return AddressFormatter.formatCityState(data.getCity(), data.getState());
	}

	public String getCountry() {
		return data.getCountry();
	}

	public String getEmail() {
		return data.getEmail();
	}

	public String getCellPhone() {
		return data.getCellPhone();
	}

	public String getOfficePhone() {
		return data.getOfficePhone();
	}

	public String getTwitterHandle() {
		// twitterHandler holds the handle and twitter holds the link, as these two getters expose
		// them.
		return data.getTwitterHandler();
	}

	public String getTwitterLink() {
		return data.getTwitter();
	}

	public String getFacebookLink() {
		return data.getFacebook();
	}

	public String getLinkedInLink() {
		return data.getLinkedIn();
	}

	public String getInstagram() {
		return data.getInstagram();
	}

	public String getPinterest() {
		return data.getPinterest();
	}

	public String getYoutube() {
		return data.getYoutube();
	}

	public String getGooglePlus() {
		return data.getGooglePlus();
	}

	public String getSocialWebsite() {
		return data.getWeb();
	}

	public String getSocialWebsite2() {
		return data.getWeb2();
	}

	public String getBlog() {
		return data.getBlog();
	}

	public boolean hasBeenAddedToContacts() {
		// Only the exact text "1" counts; null, "0" or any other text gives false.
		return "1".equals(data.getAddedToContacts());
	}

	public void setAddedToContacts(String added) {
		// Written to the row only; it is stored when PresenterDao.update saves the row.
		data.setAddedToContacts(added);
	}
}
