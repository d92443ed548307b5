/*
 * Adapts a PosterData to the Shareable interface used for sharing. It supplies the ID, type and
 * event, builds an HTML email body and subject, and builds tweet and Facebook texts. The link is
 * added once setBitlyData has supplied a non-empty short URL. The share file is the poster image
 * cached at the account's current poster quality.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.io.File;

public class PosterShareable implements Shareable {
	
	private static final long serialVersionUID = -6375338106930833390L;
	
	private PosterData poster = null;
	/**
	 * This stays null until setBitlyData is called; until then, every text is built without a
	 * link.
	 */
	private BitlyData bitlyData = null;

	public PosterShareable(PosterData poster) {
		this.poster = poster;
	}

	@Override
	public String getDataId() {
		return poster.getPosterID();
	}

	@Override
	public String getDataType() {
		return "PosterData";
	}

	@Override
	public String getAppEventId() {
		return poster.getAppEventID();
	}

	@Override
	public void setBitlyData(BitlyData bitlyData) {
		this.bitlyData = bitlyData;
	}

	@Override
	public boolean hasPhotoRoll() {
		return true;
	}

	@Override
	public boolean hasFacebookImage() {
		return false;
	}

	@Override
	public String getEmailBody() {
		// The author line grows from the presenter name. "Name", "Chair" and "Org" give "Name,
		// Chair - Org"; with no position it is "Name - Org".
		StringBuilder authors = new StringBuilder(poster.getPosterPresenterName());
		if(StringUtils.isNotEmpty(poster.getPosterPresenterPosition())) {
			authors.append(", " + poster.getPosterPresenterPosition());
		}
		if(StringUtils.isNotEmpty(poster.getPosterPresenterOrganization())) {
			authors.append(" - " + poster.getPosterPresenterOrganization());
		}
		String bitlyUrl = "";
		
		// The link paragraph is added only when bitlyData exists and holds a non-empty URL;
		// otherwise it is an empty string.
		if(bitlyData != null && StringUtils.isNotEmpty(bitlyData.getBitlyUrl())) {
			bitlyUrl = "<p><a href=\"" + bitlyData.getBitlyUrl() + "\">" + bitlyData.getBitlyUrl() + "</a></p>";
		}
		
		// The title and abstract are placed into the HTML as stored, so any markup in them renders
		// in the mail body.
		return "<body><p><b><center>" + poster.getPosterTitle() + "</center></b></p>"+
				"<p>" + authors.toString() + "</p>" +
				"<p>" + poster.getPosterAbstract() + "</p>" +
				bitlyUrl +
				"</body>"; 
	}

	@Override
	public String getEmailSubject() {
		return poster.getPosterTitle();
	}

	@Override
	public String getTweetExtra() {
		String hashtag = EventScribeApplication.getConfig().getTwitterHashtag();
		String fullText = EventScribeApplication.getConfig().getTwitterTextPoster();
		
		if(bitlyData == null || StringUtils.isEmpty(bitlyData.getBitlyUrl())) {
			// Both forms end in a trailing space: with no link the text is "text #tag ", and with
			// one it is "text url #tag ".
			return fullText + " " + hashtag + " ";
		} else {
			return fullText + " " + bitlyData.getBitlyUrl() + " " + hashtag + " ";
		}
		
	}
	
	@Override
	public String getFacebookExtra() {
		// This reuses the poster Twitter text but adds no hashtag, giving "text " or "text url ".
		String fullText = EventScribeApplication.getConfig().getTwitterTextPoster();
		
		if( bitlyData == null || StringUtils.isEmpty(bitlyData.getBitlyUrl())) {
			return fullText + " ";
		} else {
			return fullText + " " + bitlyData.getBitlyUrl() + " ";
		}
	}
	
	@Override
	public File getShareFile() {
		// The file is looked up in the image cache using the account's current poster quality, so
		// a poster downloaded at another quality may not match.
		return ImageCache.getCachedFile(poster.getFilenameURL(EventScribeApplication.getAccountDetails(), null,
				null, EventScribeApplication.getAccountDetails().getPosterQuality(), false));
	}
}
