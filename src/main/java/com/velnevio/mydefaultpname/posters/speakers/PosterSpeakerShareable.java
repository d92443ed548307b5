/*
 * Implements Shareable for a poster presenter while holding only the presenter id and the event
 * name, so it stays small when serialized. The presenter itself is transient and is read from the
 * database by getSpeaker the first time a subject, body or post text is built. All the text
 * methods build on that one cached presenter.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.io.File;

/**
 * What the share screen sends for a poster presenter of the open event: the presenter's profile
 * by email, the name and the event in a tweet or post. Poster presenters get no short link and no
 * file.
 */
public class PosterSpeakerShareable implements Shareable {

	private static final long serialVersionUID = -8301385716209624311L;

	private String speakerId = null;
	private String eventName = null;
	/**
	 * Transient, so after deserialization it is null and getSpeaker reads it again.
	 */
	private transient SpeakerItem speaker = null;

	public PosterSpeakerShareable(String speakerId, String eventName) {
		this.speakerId = speakerId;
		this.eventName = eventName;
	}

	@Override
	public String getDataId() {
		return speakerId;
	}

	@Override
	public String getDataType() {
		return "PosterSpeakerData";
	}

	@Override
	public String getAppEventId() {
		// The event id comes from the running app's info, not from the fields stored here.
		return EventScribeApplication.getAppInfo().getEventID();
	}

	/**
	 * The data is ignored because these shares use no short link.
	 */
	@Override
	public void setBitlyData(BitlyData bitlyData) {
	}

	@Override
	public boolean hasPhotoRoll() {
		return false;
	}

	@Override
	public boolean hasFacebookImage() {
		return false;
	}

	@Override
	public File getShareFile() {
		return null;
	}

	@Override
	public String getEmailSubject() {
		return getSpeaker().getFullName() + " - " + eventName;
	}

	@Override
	public String getEmailBody() {
		SpeakerItem item = getSpeaker();
		// The body is HTML: the bold name, then position, organization, city and state, and bio,
		// each in its own paragraph only when it is not empty, and finally the event name. Values
		// are inserted exactly as stored.
		StringBuilder body = new StringBuilder("<body><p><b>" + item.getFullName() + "</b></p>");
		if (StringUtils.isNotEmpty(item.getPosition())) {
			body.append("<p>" + item.getPosition() + "</p>");
		}
		if (StringUtils.isNotEmpty(item.getOrganization())) {
			body.append("<p>" + item.getOrganization() + "</p>");
		}
		if (StringUtils.isNotEmpty(item.getCityState())) {
			body.append("<p>" + item.getCityState() + "</p>");
		}
		if (StringUtils.isNotEmpty(item.getBio())) {
			body.append("<p>" + item.getBio() + "</p>");
		}
		return body.append("<p>" + eventName + "</p></body>").toString();
	}

	@Override
	public String getTweetExtra() {
		// The post text followed by the configured hashtag and a space, for example "Ann Lee -
		// Expo #expo ".
		return getFacebookExtra() + EventScribeApplication.getConfig().getTwitterHashtag() + " ";
	}

	@Override
	public String getFacebookExtra() {
		return getSpeaker().getFullName() + " - " + eventName + " ";
	}

	/**
	 * The presenter, read from the open event's posters when first needed.
	 */
	private SpeakerItem getSpeaker() {
		// Builds a Conference from the app's current account, config, app info and settings, so
		// the presenter is looked up in the event that is open now. The DAO is closed right after
		// the single query.
		if (speaker == null) {
			Conference conference = new Conference(EventScribeApplication.getAccountDetails(),
					EventScribeApplication.getConfig(), EventScribeApplication.getAppInfo(),
					EventScribeApplication.getSettingsInfo());
			PosterSpeakerDao dao = new PosterSpeakerDao(EventScribeApplication.getAppContext(), conference);
			speaker = dao.getSpeaker(speakerId);
			dao.close();
		}
		return speaker;
	}
}
