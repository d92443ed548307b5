/*
 * Wraps a PresentationData row and its Conference for the presentation screens. Getters read the
 * row directly, badges are parsed lazily from the row's JSON, and the slide methods build
 * per-slide URLs through the row and then check, load or delete them in the image cache. Slides
 * are numbered from 1 to a count stored as text, and each slide method takes a flag that chooses
 * the original set or the updated set. Bookmark changes touch only the row, and getSyncPostData
 * encodes the current bookmark together with the account.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.network.NetworkUtil;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A stored presentation of a conference: the PresentationData row it decorates, with the values
 * the screens show and the state of its downloaded slides. Changes are made on the row itself, so
 * saving getPresentationData() keeps them.
 */
public class Presentation implements Serializable {

	private static final long serialVersionUID = 3263431174958622861L;

	private final PresentationData data;
	private final Conference conference;

	/**
	 * Parsed from the row's badges JSON by initPresentationValues.
	 */
	private transient List<PresentationBadge> badges = null;

	public Presentation(PresentationData data, Conference conference) {
		this.data = data;
		this.conference = conference;
	}

	public PresentationData getPresentationData() {
		return data;
	}

	public Conference getConference() {
		return conference;
	}

	/**
	 * Reads the values kept as text in the row: the badges, a JSON object {"badges":[...]}. A
	 * value that does not parse gives no badges.
	 */
	public void initPresentationValues() {
		// A new empty list is set before parsing, so an empty or failed value still leaves a
		// non-null list and getBadges does not parse again.
		badges = new ArrayList<PresentationBadge>();
		if (StringUtils.isNotEmpty(data.getBadges())) {
			try {
				// Gson maps the badges array into PresentationBadges. Malformed JSON throws a
				// runtime exception, which is logged and leaves no badges.
				PresentationBadges parsed = new Gson().fromJson(data.getBadges(), PresentationBadges.class);
				if (parsed != null && parsed.badges != null) {
					badges.addAll(parsed.badges);
					// Sorted by the badges' own compareTo, which defines the badge order.
					Collections.sort(badges);
				}
			} catch (RuntimeException e) {
				Crashlytics.logException(e);
			}
		}
	}

	public String getId() {
		return data.getId();
	}

	public String getAppEventId() {
		return data.getAppEventID();
	}

	public String getSessionId() {
		return data.getSessionID();
	}

	public String getSessionName() {
		return data.getSessionName();
	}

	public String getTitle() {
		return data.getTitle();
	}

	public String getTitleSorting() {
		return data.getTitleSorting();
	}

	public String getNumber() {
		return data.getNumber();
	}

	public String getAbstract() {
		return data.getAbstractText();
	}

	public String getRoom() {
		return data.getRoom();
	}

	public String getDate() {
		return data.getDate();
	}

	/**
	 * The date as the event gives it, e.g. "Monday, March 7, 2016".
	 */
	public String getDisplayDate() {
		return data.getDate();
	}

	/**
	 * The date without its four digit year and the separator before it, e.g. "Monday, March 7,
	 * 2016" gives "Monday, March 7".
	 */
	public String getDateNoYear() {
		if (data.getDate() == null) {
			return null;
		}
		// The first pattern removes a standalone four-digit number with the separators before it,
		// and the second strips separators left at the start. Example: "2016-03-07" becomes
		// "-03-07" and then "03-07"; "03/07/2016" becomes "03/07".
		return data.getDate().replaceAll("[\\s,/.\\-]*\\b\\d{4}\\b", "").replaceAll("^[\\s,/.\\-]+", "").trim();
	}

	public String getStartTime() {
		return data.getStart();
	}

	public String getEndTime() {
		return data.getEnd();
	}

	/**
	 * True when the presentation is shown by its length instead of its start and end times.
	 */
	public boolean timeDisplay() {
		return StringUtils.isTrue(data.getTimeDisplay());
	}

	/**
	 * The length from start to end, e.g. "45 minutes"; empty when the times are not known.
	 */
	public String getTimeLength() {
		try {
			// Both unix values are seconds stored as text, and the difference is divided by 60
			// with truncation; for example, 1000 and 3700 give 45 minutes. A null or non-numeric
			// value throws and gives "".
			long minutes = (Long.parseLong(data.getEndUnix().trim()) - Long.parseLong(data.getStartUnix().trim())) / 60;
			return minutes == 1 ? "1 minute" : minutes + " minutes";
		} catch (RuntimeException e) {
			return "";
		}
	}

	public String getCourseName() {
		return data.getCourseName();
	}

	public String getTrack() {
		return data.getTrackName();
	}

	public boolean hasTrackBackgroundColor() {
		return StringUtils.isNotEmpty(data.getTrackBG());
	}

	public String getTrackBackgroundColor() {
		return data.getTrackBG();
	}

	public boolean hasTrackForegroundColor() {
		return StringUtils.isNotEmpty(data.getTrackFG());
	}

	public String getTrackForegroundColor() {
		return data.getTrackFG();
	}

	public boolean hasBadges() {
		return !getBadges().isEmpty();
	}

	/**
	 * The badges in badge order.
	 */
	public List<PresentationBadge> getBadges() {
		if (badges == null) {
			// The badges are parsed on first access. badges is transient, so it is null again
			// after deserialization and is parsed anew.
			initPresentationValues();
		}
		return badges;
	}

	public String getCustomPresValues() {
		return data.getCustomPresValues();
	}

	public String getHarvesterId() {
		return data.getHarvPresID();
	}

	public String getScheduleCode() {
		return data.getScheduleCode();
	}

	public String getAuthorsDisplay() {
		return data.getAuthorsDisplay();
	}

	/**
	 * The action ids of the footer buttons, comma separated.
	 */
	public String getButtons() {
		return data.getButtons();
	}

	public boolean isBookmarked() {
		return "1".equals(data.getBookmarked());
	}

	public void toggleBookmark(boolean bookmarked) {
		data.setBookmarked(bookmarked ? "1" : "0");
	}

	/**
	 * Post data of a "PresentationData" sync record: account key, event, account, presentation and
	 * bookmarked, joined by "@@@".
	 */
	public String getSyncPostData() {
		AccountDetails account = conference.getAccount();
		// Example: key K, event E, account A, presentation P and bookmarked give
		// "K@@@E@@@A@@@P@@@1".
		return TextUtils.join("@@@", new String[] { account.getAccountKey(), account.getAppEventID(),
				account.getAccountID(), data.getId(), isBookmarked() ? "1" : "0" });
	}

	/**
	 * Number of slides of the original set, or of the updated set; 0 when there are none.
	 */
	public int getSlidesCount(boolean updated) {
		String count = updated ? data.getUpdatedSlidesCount() : data.getSlidesCount();
		try {
			// A null or non-numeric count throws inside the try and becomes 0, so the slide loops
			// below do nothing.
			return Integer.parseInt(count.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public boolean hasAudio(boolean updated) {
		return StringUtils.isTrue(updated ? data.getUpdatedMp3Segments() : data.getMp3Segments());
	}

	/**
	 * True when the presentation has a slide image to show.
	 */
	public boolean bmpExists() {
		// Either set counts, so a presentation with only updated slides still shows an image.
		return getSlidesCount(false) > 0 || getSlidesCount(true) > 0;
	}

	/**
	 * The thumbnail of the first slide.
	 */
	public String getThumbnailURL() {
		return data.getThumbnailURL("1");
	}

	public String getFilenameURL(String slide, boolean updated) {
		return data.getFilenameURL(slide, updated);
	}

	/**
	 * The audio of a slide, beside its image: N.mp3 ("uN.mp3" for the updated slides).
	 */
	public String getSlideAudioURI(int slide, boolean updated) {
		String image = data.getFilenameURL(String.valueOf(slide), updated);
		// Replaces everything after the last dot of the image URL with "mp3", so that URL must
		// contain a dot.
		return image.substring(0, image.lastIndexOf('.')) + ".mp3";
	}

	/**
	 * True when every slide of the set is in the image cache.
	 */
	public boolean slidesDownloaded(boolean updated) {
		int count = getSlidesCount(updated);
		for (int i = 1; i <= count; i++) {
			if (ImageCache.getCachedFile(getFilenameURL(String.valueOf(i), updated)) == null) {
				return false;
			}
		}
		// A zero count gives false, so a presentation with no slides never counts as downloaded.
		return count > 0;
	}

	/**
	 * True when any slide of the set is in the image cache.
	 */
	public boolean hasDownloadedFiles(boolean updated) {
		int count = getSlidesCount(updated);
		for (int i = 1; i <= count; i++) {
			if (ImageCache.getCachedFile(getFilenameURL(String.valueOf(i), updated)) != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts downloading the slides of the set that are not in the image cache yet. With the
	 * Wi-Fi only setting on, nothing is downloaded away from Wi-Fi.
	 */
	public void downloadSlides(boolean updated) {
		// With no settings object the Wi-Fi check is skipped and the download goes ahead.
		if (conference.getSettings() != null && conference.getSettings().isWifiOnly()
				&& !NetworkUtil.isWifiConnected(EventScribeApplication.getAppContext())) {
			return;
		}
		int count = getSlidesCount(updated);
		for (int i = 1; i <= count; i++) {
			String url = getFilenameURL(String.valueOf(i), updated);
			// Only missing slides are requested, through the shared ImageLoader instance.
			if (ImageCache.getCachedFile(url) == null) {
				ImageLoader.getInstance().loadImage(url);
			}
		}
	}

	/**
	 * Removes the downloaded slides of both sets from the image cache.
	 */
	public void deleteDownloads() {
		// Walks the original set, then the updated set, deleting each cached slide file it finds;
		// the result of delete is not checked.
		for (boolean updated : new boolean[] { false, true }) {
			int count = getSlidesCount(updated);
			for (int i = 1; i <= count; i++) {
				File file = ImageCache.getCachedFile(getFilenameURL(String.valueOf(i), updated));
				if (file != null) {
					file.delete();
				}
			}
		}
	}
}
