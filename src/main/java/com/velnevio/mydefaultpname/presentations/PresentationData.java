/*
 * Maps one presentation row for ORMLite and builds the URLs of its slide images from the client,
 * event and presentation ids. The two slide counts drive both the size sum here and the deletions
 * in PresentationFileDeleter. Each of them walks slides 1 to N and asks ImageCache for the cached
 * file of each slide URL. Lombok's @Data generates the getters and setters the other classes call,
 * such as getTitle and getSlidesCount. Local state reaches a freshly downloaded copy only through
 * copyLocalData.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.interfaces.Thumbnailable;
import com.j256.ormlite.field.DatabaseField;

import java.io.File;
import java.io.Serializable;

import lombok.Data;

/**
 * One stored presentation, keyed by presentationID and scoped by client and event. Slide images
 * are served as {@link #SLIDE_FILES_URL}client/event/presentationID/N.jpg ("uN.jpg" for the
 * updated slides, "tN.jpg" for thumbnails).
 */
@Data
public class PresentationData implements Serializable, Thumbnailable {

	/**
	 * Set explicitly, so Java serialization does not derive an id from the class shape; changing
	 * it makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 5107745880136297014L;

	/**
	 * Where slide files are served from.
	 */
	public static final String SLIDE_FILES_URL = "http://www.event-media.example/Uploads/slides/";

	/**
	 * Primary key, and also the last folder of every slide URL, so it decides where slides are
	 * looked up in the image cache.
	 */
	@DatabaseField(id = true, columnName = "presentationID")
	private String id = null;

	/**
	 * Event and client IDs must be set before the presentation is saved.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "presentationTitle")
	private String title = null;

	/**
	 * PresentationSearchBuilder matches the search text against this column and sorts by it, so
	 * the search depends on the column name staying as it is.
	 */
	@DatabaseField(columnName = "PresentationTitleSorting")
	private String titleSorting = null;

	/**
	 * The second column that PresentationSearchBuilder matches the search text against.
	 */
	@DatabaseField(columnName = "presentationNumber")
	private String number = null;

	@DatabaseField(columnName = "numberSorting")
	private String numberSorting = null;

	@DatabaseField(columnName = "presentationAbstract")
	private String abstractText = null;

	@DatabaseField(columnName = "presentationRoom")
	private String room = null;

	@DatabaseField(columnName = "presentationDate")
	private String date = null;

	/**
	 * Display start and end times.
	 */
	@DatabaseField(columnName = "presentationTimeStart")
	private String start = null;

	@DatabaseField(columnName = "presentationTimeEnd")
	private String end = null;

	/**
	 * Start and end as Unix seconds.
	 */
	@DatabaseField(columnName = "presentationTimeStartUNIX")
	private String startUnix = null;

	@DatabaseField(columnName = "presentationTimeEndUNIX")
	private String endUnix = null;

	@DatabaseField(columnName = "timeDisplay")
	private String timeDisplay = null;

	/**
	 * "P" for a presentation row.
	 */
	@DatabaseField(columnName = "scheduleCode")
	private String scheduleCode = null;

	@DatabaseField(columnName = "harvPresID")
	private String harvPresID = null;

	@DatabaseField(columnName = "courseName")
	private String courseName = null;

	@DatabaseField(columnName = "trackName")
	private String trackName = null;

	@DatabaseField(columnName = "trackBG")
	private String trackBG = null;

	@DatabaseField(columnName = "trackFG")
	private String trackFG = null;

	@DatabaseField(columnName = "badges")
	private String badges = null;

	@DatabaseField(columnName = "customPresValues")
	private String customPresValues = null;

	@DatabaseField(columnName = "sessionID")
	private String sessionID = null;

	@DatabaseField(columnName = "sessionName")
	private String sessionName = null;

	@DatabaseField(columnName = "sessionStart")
	private String sessionStart = null;

	@DatabaseField(columnName = "sessionEnd")
	private String sessionEnd = null;

	@DatabaseField(columnName = "sessionStartUnix")
	private String sessionStartUnix = null;

	@DatabaseField(columnName = "sessionEndUnix")
	private String sessionEndUnix = null;

	@DatabaseField(columnName = "sID")
	private String sID = null;

	/**
	 * Slide and audio counts as text; the "updated" ones are for the updated slide set.
	 */
	@DatabaseField(columnName = "presentationSlidesCount")
	private String slidesCount = null;

	@DatabaseField(columnName = "presentation2xSize")
	private String presentation2xSize = null;

	@DatabaseField(columnName = "mp3Segments")
	private String mp3Segments = null;

	/**
	 * Both counts are parsed as int by getFilesize and by PresentationFileDeleter; null or
	 * non-numeric text counts as no slides.
	 */
	@DatabaseField(columnName = "updatedSlidesCount")
	private String updatedSlidesCount = null;

	@DatabaseField(columnName = "updatedPresentation2xSize")
	private String updatedPresentation2xSize = null;

	@DatabaseField(columnName = "updatedMp3Segments")
	private String updatedMp3Segments = null;

	@DatabaseField(columnName = "aal")
	private String aal = null;

	@DatabaseField(columnName = "urlVideo")
	private String urlVideo = null;

	@DatabaseField(columnName = "urlEval")
	private String urlEval = null;

	@DatabaseField(columnName = "urlOther")
	private String urlOther = null;

	/**
	 * Local state, kept when the presentation is downloaded again.
	 */
	@DatabaseField(columnName = "bookmarked", defaultValue = "0")
	private String bookmarked = null;

	/**
	 * Also carried over by copyLocalData, so a fresh download keeps the stored value rather than
	 * the feed's.
	 */
	@DatabaseField(columnName = "authorsDisplay")
	private String authorsDisplay = null;

	/**
	 * Action ids of the footer buttons of the presentation screen, comma separated.
	 */
	@DatabaseField(columnName = "presentationButtons")
	private String buttons = null;

	/**
	 * Copies the local state of the stored copy into this freshly downloaded one.
	 */
	public void copyLocalData(PresentationData stored) {
		// Example: the stored copy has bookmarked "1" and the new copy has null; after the call
		// both read "1". Only these two fields are copied, and everything else keeps the
		// downloaded values.
		bookmarked = stored.bookmarked;
		authorsDisplay = stored.authorsDisplay;
	}

	/**
	 * URL of a slide image; slide numbers start at 1.
	 */
	public String getFilenameURL(String slide, boolean updated) {
		// Example: slide "3" gives the folder URL plus "3.jpg", or plus "u3.jpg" for the updated
		// set; the slide text is used as given and is not checked.
		return getFolderURL() + (updated ? "u" : "") + slide + ".jpg";
	}

	/**
	 * URL of the thumbnail of a slide.
	 */
	@Override
	public String getThumbnailURL(String slide) {
		// Thumbnails share the folder and take a "t" prefix, e.g. "t3.jpg"; there is a single
		// thumbnail set, with no updated variant.
		return getFolderURL() + "t" + slide + ".jpg";
	}

	/**
	 * Bytes the downloaded slides take, both slide sets together.
	 */
	public long getFilesize() {
		// Each set is summed on its own because the two counts may differ; e.g. counts "10" and
		// "0" look up only the ten plain files.
		return getFilesize(slidesCount, false) + getFilesize(updatedSlidesCount, true);
	}

	private long getFilesize(String count, boolean updated) {
		int slides;
		try {
			// Integer.parseInt throws NumberFormatException for null as well as for non-numeric
			// text, so either one makes this set count 0 bytes.
			slides = Integer.parseInt(count);
		} catch (NumberFormatException e) {
			return 0;
		}
		long size = 0;
		// Slides are numbered from 1 to match the file names; a zero or negative count skips the
		// loop.
		for (int i = 1; i <= slides; i++) {
			File file = ImageCache.getCachedFile(getFilenameURL(String.valueOf(i), updated));
			// Slides missing from the image cache add nothing, so the sum is what is on disk, not
			// the full download size.
			if (file != null) {
				size += file.length();
			}
		}
		return size;
	}

	private String getFolderURL() {
		// The layout is base URL, then client id, event id and presentation id, each followed by a
		// slash; every slide and thumbnail URL starts with this.
		return SLIDE_FILES_URL + appClientID + "/" + appEventID + "/" + id + "/";
	}
}
