/*
 * Supplies share content for one booth: an HTML email body and subject, Twitter and Facebook text
 * from the app config, and the cached logo file. An optional bitly short link, given through
 * setBitlyData, is added to the email body and the social texts only when it is present and not
 * empty. Without it those texts are built with no link.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.utils.AddressFormatter;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.io.File;

/**
 * A Shareable implementation to simplify sharing BoothData.
 */
public class BoothShareable implements Shareable {

	private static final long serialVersionUID = 7012292070094555884L;
	
	/**
	 * The booth data to share.
	 */
	private BoothData booth = null;
	
	/**
	 * Bitly data (can be null).
	 */
	private BitlyData bitlyData = null;
	
	public BoothShareable(BoothData booth) {
		this.booth = booth;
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
	public String getDataId() {
		return booth.getBoothID();
	}

	@Override
	public String getDataType() {
		return "BoothData";
	}

	/**
	 * Return the HTML styled String that will be used as the body of the share email.
	 */
	@Override
	public String getEmailBody() {
		// The body is built by concatenation in a fixed order: name, booth number if any, address
		// block, email, website, long description, then the short link.
		String message = "<body>";

		//Company
		message += "<p><b>" + booth.getCompanyName() + "</b></p>";

		if(StringUtils.isNotEmpty(booth.getCompanyBoothNumber())) {
			message += "<p>Booth " + booth.getCompanyBoothNumber() + "</p>";
		}
		
		message += "<p>" + booth.getCompanyAddress1() + "<br/>";
		if (StringUtils.isNotEmpty(booth.getCompanyAddress2())) {
			message += booth.getCompanyAddress2() + "<br/>";
        }
		if (StringUtils.isNotEmpty(booth.getCompanyAddress3())) {
			message += booth.getCompanyAddress3() + "<br/>";
        }	
		message += AddressFormatter.formatCityState(booth.getCompanyCity(), booth.getCompanyState()) + "<br/>";
		message += booth.getCompanyTelephone() + "</p>";
		
		if(StringUtils.isNotEmpty(booth.getCompanyEmail())) {
			message += "<p><a href=\"mailto:" + booth.getCompanyEmail() + "\">" + booth.getCompanyEmail() + "</a></p>";
		}
		
		if(StringUtils.isNotEmpty(booth.getCompanyWebsite())) {
			message += "<p><a href=\"" + booth.getCompanyWebsite() + "\">" + booth.getCompanyWebsite() + "</a></p>";
		}
		
		message += "<p>" + booth.getCompanyDescriptionLong() + "</p>";

		// bitly
		if (bitlyData != null && StringUtils.isNotEmpty(bitlyData.getBitlyUrl())) {
			message += "<p>" + "<a href=\"" + bitlyData.getBitlyUrl() + "\">" +
					bitlyData.getBitlyUrl() + "</a>" + "</p>";
		}
		
		message += "</body>";
		return message;
	}

	/**
	 * Return the subject text for the share email.
	 */
	@Override
	public String getEmailSubject() {
		return booth.getCompanyName();
	}

	/**
	 * Return the text used for sharing on Twitter.
	 */
	@Override
	public String getTweetExtra() {
		// The tweet is the configured exhibitor text, then the short link if there is one, then
		// the hashtag, each followed by a space. For example, text "Visit" and hashtag "#Expo"
		// with no link give "Visit #Expo ".
		String hashtag = EventScribeApplication.getConfig().getTwitterHashtag();
		String text = EventScribeApplication.getConfig().getTwitterTextExhibitor();
		
		if (bitlyData != null && StringUtils.isNotEmpty(bitlyData.getBitlyUrl())) {
			return text + " " +
					bitlyData.getBitlyUrl() + " " +
					hashtag + " ";
		} else {
			return text + " " +
					hashtag + " ";
		}
	}

	@Override
	public String getFacebookExtra() {
		// Reuses the Twitter exhibitor text but leaves out the hashtag; a trailing space is always
		// kept.
		String text = EventScribeApplication.getConfig().getTwitterTextExhibitor();
		
		if (bitlyData != null && StringUtils.isNotEmpty(bitlyData.getBitlyUrl())) {
			return text + " " +
					bitlyData.getBitlyUrl() + " ";
		} else {
			return text + " ";
		}
	}

	@Override
	public File getShareFile() {
		// Returns the cached copy of the logo bitmap only when the booth has a logo, and null
		// otherwise.
		return booth.hasLogo() ? ImageCache.getCachedFile(booth.getBitmapURL()) : null;
	}

	@Override
	public String getAppEventId() {
		return booth.getAppEventID();
	}

}
