/*
 * Wraps one PosterData row and a Conference, and exposes that row's presenter columns under
 * presenter names. Reads go straight to the row. toggleBookmark changes the row and then saves
 * through a short-lived PosterSpeakerDao, whose update copies this row's bookmark and
 * added-to-contacts values to all of the presenter's poster rows. setContactAdded changes only the
 * row, so that change is saved by the next update.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.utils.AddressFormatter;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.io.Serializable;

/**
 * A poster presenter, read from one of the presenter's poster rows (posters carry their primary
 * presenter). The presenter's own state (bookmark, added to contacts) is kept on all of the
 * presenter's poster rows.
 */
public class SpeakerItem implements Serializable {

	private static final long serialVersionUID = 6391550420871350528L;

	private final PosterData data;
	private final Conference conference;

	public SpeakerItem(PosterData data, Conference conference) {
		this.data = data;
		this.conference = conference;
	}

	/**
	 * Package-private so PosterSpeakerDao.update can read the state columns it saves.
	 */
	PosterData getPosterData() {
		return data;
	}

	/**
	 * The presenter's id (posterPresenterID).
	 */
	public String getId() {
		return data.getPosterPresenterID();
	}

	/**
	 * The name as the posters give it (posterPresenterName).
	 */
	public String getFullName() {
		return data.getPosterPresenterName();
	}

	public String getFirstName() {
		return data.getPosterPresenterFirstName();
	}

	public String getLastName() {
		return data.getPosterPresenterLastname();
	}

	public String getPosition() {
		return data.getPosterPresenterPosition();
	}

	public String getOrganization() {
		return data.getPosterPresenterOrganization();
	}

	/**
	 * "City, State", or the one that is present.
	 */
	public String getCityState() {
		return AddressFormatter.formatCityState(data.getPosterPresenterCity(), data.getPosterPresenterState());
	}

	public String getCountry() {
		return data.getCountry();
	}

	/**
	 * The biography, HTML; empty when there is none.
	 */
	public String getBio() {
		return StringUtils.defaultIfEmpty(data.getPosterPresenterBio(), "");
	}

	public boolean hasPhoto() {
		return StringUtils.isNotEmpty(data.getPosterPresenterPhoto());
	}

	/**
	 * URL of the photo, served with the other presenter photos.
	 */
	public String getPhotoUrl() {
		// The photo column is appended to the PHOTO_URL prefix as it is, so call hasPhoto first.
		return Presenter.PHOTO_URL + data.getPosterPresenterPhoto();
	}

	public boolean isContactAdded() {
		// The stored flags are text: only "1" counts as set, and any other value or null counts as
		// not set.
		return "1".equals(data.getAddedToContacts());
	}

	public void setContactAdded(String added) {
		data.setAddedToContacts(added);
	}

	public boolean isBookmarked() {
		return "1".equals(data.getSpeakerBookmarked());
	}

	/**
	 * Sets the bookmark and saves it.
	 */
	public void toggleBookmark(boolean bookmarked) {
		// The row is changed before the save so that update reads the new value.
		data.setSpeakerBookmarked(bookmarked ? "1" : "0");
		PosterSpeakerDao dao = new PosterSpeakerDao(EventScribeApplication.getAppContext(), conference);
		dao.update(this);
		dao.close();
	}
}
