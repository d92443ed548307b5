/*
 * Adapts a Presenter to the Shareable contract of the share screen. The short link arrives later
 * through setBitlyData, and until then, or while its URL is empty, every text leaves the link out.
 * The email body is HTML built from the non-empty profile fields in a fixed order. The tweet is
 * the Facebook text plus the configured hashtag.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.io.File;

/**
 * What the share screen sends for a presenter: the profile by email, the name with the short
 * link in a tweet or post. There is no file to share.
 */
public class PresenterShareable implements Shareable {

	private static final long serialVersionUID = 4870512269634281947L;

	private Presenter presenter = null;
	/**
	 * Null until setBitlyData is called; hasLink checks it before every use.
	 */
	private BitlyData bitlyData = null;

	public PresenterShareable(Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public String getDataId() {
		return presenter.getId();
	}

	@Override
	public String getDataType() {
		return BitlyData.PRESENTER_DATA;
	}

	@Override
	public String getAppEventId() {
		return presenter.getPresenterData().getAppEventID();
	}

	@Override
	public void setBitlyData(BitlyData bitlyData) {
		this.bitlyData = bitlyData;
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
		return presenter.getPresenterFullName();
	}

	@Override
	public String getEmailBody() {
		// The name always opens the body; each other field adds a paragraph only when it is
		// non-empty.
		StringBuilder body = new StringBuilder("<body><p><b>" + presenter.getPresenterFullName() + "</b></p>");
		if (StringUtils.isNotEmpty(presenter.getPresenterPosition())) {
			body.append("<p>" + presenter.getPresenterPosition() + "</p>");
		}
		if (StringUtils.isNotEmpty(presenter.getPresenterOrganization())) {
			body.append("<p>" + presenter.getPresenterOrganization() + "</p>");
		}
		if (StringUtils.isNotEmpty(presenter.getCityState())) {
			body.append("<p>" + presenter.getCityState() + "</p>");
		}
		if (StringUtils.isNotEmpty(presenter.getPresenterBiography())) {
			body.append("<p>" + presenter.getPresenterBiography() + "</p>");
		}
		if (hasLink()) {
			// The short link is used both as the target and as the visible text.
			body.append("<p><a href=\"" + bitlyData.getBitlyUrl() + "\">" + bitlyData.getBitlyUrl() + "</a></p>");
		}
		return body.append("</body>").toString();
	}

	@Override
	public String getTweetExtra() {
		// Example: name "Dr X", link L and hashtag "#conf" give "Dr X L #conf ".
		return getFacebookExtra() + EventScribeApplication.getConfig().getTwitterHashtag() + " ";
	}

	@Override
	public String getFacebookExtra() {
		if (hasLink()) {
			return presenter.getPresenterFullName() + " " + bitlyData.getBitlyUrl() + " ";
		}
		return presenter.getPresenterFullName() + " ";
	}

	private boolean hasLink() {
		// A missing BitlyData and an empty URL both count as no link.
		return bitlyData != null && StringUtils.isNotEmpty(bitlyData.getBitlyUrl());
	}
}
