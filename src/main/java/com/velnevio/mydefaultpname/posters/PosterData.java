/*
 * An ORMLite and Lombok row for a poster that also builds the URLs of its files. getFilenameURL
 * names every image as a folder, the posterID, "_" or "_t", a quality and an extension.
 * getThumbnailURL, posterDownloaded, downloadPoster and getFilesize all go through it and through
 * ImageCache, so a URL built for a download matches the one later looked up in the cache.
 * getFolderURL derives the default folder from the client and event ids.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.interfaces.Thumbnailable;
import com.j256.ormlite.field.DatabaseField;

import java.io.File;
import java.io.Serializable;

import lombok.Data;

/**
 * One stored poster with its primary presenter, keyed by posterID and scoped by client and event.
 * The poster image is served per download quality as
 * {@link #POSTER_FILES_URL}client/event/posterID_quality.jpg (thumbnails with "_t" before the
 * size), and its audio as posterID.mp3 under the event's poster audio URL.
 */
@Data
public class PosterData implements Serializable, Thumbnailable {

	/**
	 * Fixed so that serialized posters stay readable when fields change.
	 */
	private static final long serialVersionUID = -2896154320782249371L;

	/**
	 * Where poster files are served from.
	 */
	public static final String POSTER_FILES_URL = "http://www.event-media.example/Uploads/posters/";

	/**
	 * The download qualities an account can choose; the first is the default.
	 */
	public static final String[] QUALITIES = { "0800", "2400", "3200" };

	/**
	 * Assigned rather than generated, so a posterID must be set before saving; PosterDao and
	 * PosterFavoritesListener both match rows on it.
	 */
	@DatabaseField(id = true, columnName = "posterID")
	private String posterID = null;

	/**
	 * Event and client IDs must be set before the poster is saved.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "posterTitle")
	private String posterTitle = null;

	@DatabaseField(columnName = "posterTitleSorting")
	private String posterTitleSorting = null;

	@DatabaseField(columnName = "posterNumber")
	private String posterNumber = null;

	@DatabaseField(columnName = "posterAbstract")
	private String posterAbstract = null;

	@DatabaseField(columnName = "posterTrack")
	private String posterTrack = null;

	@DatabaseField(columnName = "topic")
	private String topic = null;

	@DatabaseField(columnName = "posterKeywords")
	private String posterKeywords = null;

	@DatabaseField(columnName = "posterSessionName")
	private String posterSessionName = null;

	@DatabaseField(columnName = "posterDate")
	private String posterDate = null;

	/**
	 * Display start and end times.
	 */
	@DatabaseField(columnName = "posterStartTime")
	private String startTime = null;

	@DatabaseField(columnName = "posterEndTime")
	private String endTime = null;

	/**
	 * Start and end as Unix seconds.
	 */
	@DatabaseField(columnName = "posterStartTimeUNIX")
	private String posterStartTimeUNIX = null;

	@DatabaseField(columnName = "endUNIX")
	private String endUNIX = null;

	@DatabaseField(columnName = "posterPresenterID")
	private String posterPresenterID = null;

	@DatabaseField(columnName = "posterPresenterName")
	private String posterPresenterName = null;

	@DatabaseField(columnName = "posterPresenterFirstName")
	private String posterPresenterFirstName = null;

	@DatabaseField(columnName = "posterPresenterLastname")
	private String posterPresenterLastname = null;

	@DatabaseField(columnName = "posterPresenterPosition")
	private String posterPresenterPosition = null;

	@DatabaseField(columnName = "posterPresenterOrganization")
	private String posterPresenterOrganization = null;

	@DatabaseField(columnName = "posterPresenterCity")
	private String posterPresenterCity = null;

	@DatabaseField(columnName = "posterPresenterState")
	private String posterPresenterState = null;

	@DatabaseField(columnName = "country")
	private String country = null;

	@DatabaseField(columnName = "posterPresenterPhoto")
	private String posterPresenterPhoto = null;

	@DatabaseField(columnName = "posterPresenterBio")
	private String posterPresenterBio = null;

	/**
	 * "1" when the poster has an image.
	 */
	@DatabaseField(columnName = "posterExists")
	private String posterExists = null;

	/**
	 * "1" when the poster has audio.
	 */
	@DatabaseField(columnName = "posterAudio")
	private String posterAudio = null;

	/**
	 * Comma separated footer button codes.
	 */
	@DatabaseField(columnName = "posterButtons")
	private String posterButtons = null;

	@DatabaseField(columnName = "handout")
	private String handout = null;

	@DatabaseField(columnName = "synchStamp")
	private String synchStamp = null;

	/**
	 * Local user state.
	 */
	@DatabaseField(columnName = "notes")
	private String notes = null;

	/**
	 * The Java field starts null; toggleBookmark treats null like "0", so the first toggle sets
	 * "1".
	 */
	@DatabaseField(columnName = "bookmarked", defaultValue = "0")
	private String bookmarked = null;

	@DatabaseField(columnName = "speakerBookmarked", defaultValue = "0")
	private String speakerBookmarked = null;

	@DatabaseField(columnName = "addedToContacts", defaultValue = "0")
	private String addedToContacts = null;

	/**
	 * Same as getPosterID.
	 */
	public String getId() {
		return posterID;
	}

	/**
	 * Same as getPosterTitle.
	 */
	public String getTitle() {
		return posterTitle;
	}

	/**
	 * Same as getPosterDate.
	 */
	public String getDate() {
		return posterDate;
	}

	/**
	 * True when the poster has an image to download.
	 */
	public boolean bmpExists() {
		// Any value except exactly "1", null included, means the poster has no image.
		return "1".equals(posterExists);
	}

	/**
	 * Same rule as bmpExists: only "1" counts.
	 */
	public boolean hasAudio() {
		return "1".equals(posterAudio);
	}

	/**
	 * URL of the poster's audio: posterID.mp3 under the event's poster audio URL, or under the
	 * poster files folder when the event has none.
	 */
	public String getAudioUri(ConfigInfo config) {
		// A null config falls back the same way as an empty audio URL. For example, base "audio"
		// becomes "audio/", which gives "audio/P7.mp3" for posterID P7.
		String base = config == null ? null : config.getPosterAudio();
		if (TextUtils.isEmpty(base)) {
			base = getFolderURL();
		} else if (!base.endsWith("/")) {
			base += "/";
		}
		return base + posterID + ".mp3";
	}

	/**
	 * URL of a poster image file.
	 *
	 * @param account gives the quality when quality is null
	 * @param folderURL folder of the file; null for this poster's folder
	 * @param extension file extension with its dot; null for ".jpg"
	 * @param quality download quality, or thumbnail size for a thumbnail
	 * @param thumbnail true for a thumbnail
	 */
	public String getFilenameURL(AccountDetails account, String folderURL, String extension, String quality,
			boolean thumbnail) {
		// Quality falls back in order: the argument, then the account's poster quality, then
		// QUALITIES[0]. For example, a null quality with a null account gives "0800".
		String q = quality;
		if (TextUtils.isEmpty(q) && account != null) {
			q = account.getPosterQuality();
		}
		if (TextUtils.isEmpty(q)) {
			q = QUALITIES[0];
		}
		// For example, posterID P7 with quality 2400 and no folder or extension gives the poster
		// folder plus "P7_2400.jpg". As a thumbnail with size 300, it gives "P7_t300.jpg".
		return (folderURL == null ? getFolderURL() : folderURL) + posterID + (thumbnail ? "_t" : "_") + q
				+ (extension == null ? ".jpg" : extension);
	}

	@Override
	public String getThumbnailURL(String size) {
		// The account is null here, so an empty size falls straight back to QUALITIES[0].
		return getFilenameURL(null, null, null, size, true);
	}

	/**
	 * True when the image at the quality is in the image cache.
	 */
	public boolean posterDownloaded(AccountDetails account, String quality) {
		// This checks only the cache for that URL. A null quality takes the account's choice, so
		// the check matches what downloadPoster fetches.
		return ImageCache.getCachedFile(getFilenameURL(account, null, null, quality, false)) != null;
	}

	/**
	 * Starts downloading the image at the account's quality into the image cache, unless it is
	 * there already or the poster has no image.
	 */
	public void downloadPoster(AccountDetails account) {
		// The check and the load both pass a null quality, so both resolve to the same URL.
		if (bmpExists() && !posterDownloaded(account, null)) {
			ImageLoader.getInstance().loadImage(getFilenameURL(account, null, null, null, false));
		}
	}

	/**
	 * Bytes the downloaded images of the poster take, all qualities together.
	 */
	public long getFilesize() {
		long size = 0;
		// The account is null, but each quality is passed in, so every URL is fixed; thumbnails
		// are not counted.
		for (String quality : QUALITIES) {
			File file = ImageCache.getCachedFile(getFilenameURL(null, null, null, quality, false));
			if (file != null) {
				size += file.length();
			}
		}
		return size;
	}

	private String getFolderURL() {
		// Null client or event ids appear as the text "null" in the path, since string
		// concatenation turns null into that text.
		return POSTER_FILES_URL + appClientID + "/" + appEventID + "/";
	}
}
