/*
 * Holds one event's configuration as the feed's text, one string column per setting, with plain
 * getters and setters from @Data. The methods turn that text into values. Flags go through
 * StringUtils.isTrue, getHomeScreenVersion and getUpdateTimer parse numbers with fallbacks instead
 * of throwing, and the filter getters split comma lists into ordered maps. Because a hand-written
 * getHomeScreenVersion exists, @Data generates no String getter of that name, so that field is
 * read only as an int. The exhibitor display, for one, reads this config through
 * getConference().getConfig().
 */
package com.velnevio.mydefaultpname.dataset;

import com.velnevio.mydefaultpname.utils.StringUtils;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.LinkedHashMap;

import lombok.Data;

/**
 * The configuration of one event, from the event info feed. The parser sets the fields by
 * element name, so every field is text as sent; the methods below read flags and numbers.
 */
@Data
public class ConfigInfo implements Serializable {

	private static final long serialVersionUID = 1964501837720553149L;

	/**
	 * Assigned by the database on insert; a parsed ConfigInfo holds 0 until ORMLite creates its
	 * row, and appEventID, not id, ties the row to an event.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	/**
	 * The event this config belongs to.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	/**
	 * Server labels: "labels" is the full label list read by LabelSet, the others are single menu labels.
	 */
	@DatabaseField(columnName = "labels")
	private String labels = null;
	@DatabaseField(columnName = "labelBrowseByPosterDay")
	private String labelBrowseByPosterDay = null;
	@DatabaseField(columnName = "labelBrowseByPosterNumber")
	private String labelBrowseByPosterNumber = null;
	@DatabaseField(columnName = "labelBrowseByPosterSession")
	private String labelBrowseByPosterSession = null;
	@DatabaseField(columnName = "labelBrowseByPresentationNumber")
	private String labelBrowseByPresentationNumber = null;
	@DatabaseField(columnName = "labelEducationSection")
	private String labelEducationSection = null;
	@DatabaseField(columnName = "labelFacebook")
	private String labelFacebook = null;
	@DatabaseField(columnName = "labelMyPlan")
	private String labelMyPlan = null;
	@DatabaseField(columnName = "labelPhoto")
	private String labelPhoto = null;
	@DatabaseField(columnName = "labelPosterBookmarked")
	private String labelPosterBookmarked = null;
	@DatabaseField(columnName = "labelPosterDwonloaded")
	private String labelPosterDwonloaded = null;
	@DatabaseField(columnName = "labelPosterTitle")
	private String labelPosterTitle = null;
	@DatabaseField(columnName = "labelPosterTrack")
	private String labelPosterTrack = null;
	@DatabaseField(columnName = "labelPresentationSection")
	private String labelPresentationSection = null;
	@DatabaseField(columnName = "labelPresentationTitles")
	private String labelPresentationTitles = null;
	@DatabaseField(columnName = "labelScheduleAtAGlance")
	private String labelScheduleAtAGlance = null;
	@DatabaseField(columnName = "labelSearchByCourse")
	private String labelSearchByCourse = null;
	@DatabaseField(columnName = "labelSearchByDay")
	private String labelSearchByDay = null;
	@DatabaseField(columnName = "labelSearchBySpeaker")
	private String labelSearchBySpeaker = null;
	@DatabaseField(columnName = "labelSearchByTrack")
	private String labelSearchByTrack = null;
	@DatabaseField(columnName = "labelSocial")
	private String labelSocial = null;
	@DatabaseField(columnName = "labelTwitter")
	private String labelTwitter = null;
	@DatabaseField(columnName = "whosWhoLabel")
	private String whosWhoLabel = null;
	@DatabaseField(columnName = "exBrochureLabel")
	private String exBrochureLabel = null;

	/**
	 * Feature flags, "1"/"true" when on; read through the boolean methods of the same name.
	 */
	@DatabaseField(columnName = "hasAppUsers")
	private String hasAppUsers = null;
	@DatabaseField(columnName = "hasAttendees")
	private String hasAttendees = null;
	@DatabaseField(columnName = "hasExhibitors")
	private String hasExhibitors = null;
	@DatabaseField(columnName = "hasNotifications")
	private String hasNotifications = null;
	@DatabaseField(columnName = "hasPosters")
	private String hasPosters = null;
	@DatabaseField(columnName = "hasPresentations")
	private String hasPresentations = null;
	@DatabaseField(columnName = "hasPresentationNumbers")
	private String hasPresentationNumbers = null;
	@DatabaseField(columnName = "hasSocial")
	private String hasSocial = null;
	@DatabaseField(columnName = "hasSuperSessions")
	private String hasSuperSessions = null;
	@DatabaseField(columnName = "hasSurveys")
	private String hasSurveys = null;
	@DatabaseField(columnName = "hasWhosWho")
	private String hasWhosWho = null;
	@DatabaseField(columnName = "hideAppUserEmail")
	private String hideAppUserEmail = null;
	@DatabaseField(columnName = "hideAppUserPhone")
	private String hideAppUserPhone = null;
	@DatabaseField(columnName = "hideExLogos")
	private String hideExLogos = null;
	/**
	 * When on, the exhibitor display removes its floor plan button whatever the booth's
	 * coordinates.
	 */
	@DatabaseField(columnName = "noExHub")
	private String noExHub = null;
	@DatabaseField(columnName = "showAAGlance")
	private String showAAGlance = null;
	@DatabaseField(columnName = "showAttendeeCity")
	private String showAttendeeCity = null;
	@DatabaseField(columnName = "showAttendeeCountry")
	private String showAttendeeCountry = null;
	@DatabaseField(columnName = "showAttendeeOrg")
	private String showAttendeeOrg = null;
	@DatabaseField(columnName = "showAttendeeSpecialty")
	private String showAttendeeSpecialty = null;
	@DatabaseField(columnName = "showAttendeeState")
	private String showAttendeeState = null;
	@DatabaseField(columnName = "showAudio")
	private String showAudio = null;
	@DatabaseField(columnName = "showBrowseByPosterDay")
	private String showBrowseByPosterDay = null;
	@DatabaseField(columnName = "showBrowseByPosterNumber")
	private String showBrowseByPosterNumber = null;
	@DatabaseField(columnName = "showBrowseByPresentationNumber")
	private String showBrowseByPresentationNumber = null;
	@DatabaseField(columnName = "showBrowsebyDateTime")
	private String showBrowsebyDateTime = null;
	@DatabaseField(columnName = "showBrowsebyTopic")
	private String showBrowsebyTopic = null;
	@DatabaseField(columnName = "showCourses")
	private String showCourses = null;
	@DatabaseField(columnName = "showDownloadedPosters")
	private String showDownloadedPosters = null;
	/**
	 * When off, the exhibitor display removes its booth number row.
	 */
	@DatabaseField(columnName = "showExBooths")
	private String showExBooths = null;
	@DatabaseField(columnName = "showHappeningNow")
	private String showHappeningNow = null;
	@DatabaseField(columnName = "showPosterFavs")
	private String showPosterFavs = null;
	@DatabaseField(columnName = "showPosterHN")
	private String showPosterHN = null;
	@DatabaseField(columnName = "showPosterPresenters")
	private String showPosterPresenters = null;
	@DatabaseField(columnName = "showPosterTimes")
	private String showPosterTimes = null;
	@DatabaseField(columnName = "showPosterTracks")
	private String showPosterTracks = null;
	@DatabaseField(columnName = "showSessions")
	private String showSessions = null;
	@DatabaseField(columnName = "showSpeakerBios")
	private String showSpeakerBios = null;
	@DatabaseField(columnName = "showSpeakerPhotos")
	private String showSpeakerPhotos = null;
	@DatabaseField(columnName = "showThumbsPage")
	private String showThumbsPage = null;
	@DatabaseField(columnName = "showTracks")
	private String showTracks = null;
	@DatabaseField(columnName = "suppressCalSync")
	private String suppressCalSync = null;
	@DatabaseField(columnName = "suppressCamera")
	private String suppressCamera = null;
	@DatabaseField(columnName = "supressSharing")
	private String supressSharing = null;
	@DatabaseField(columnName = "enforceStrictSessions")
	private String enforceStrictSessions = null;

	/**
	 * Flags and codes that callers read as text.
	 */
	@DatabaseField(columnName = "showPosterImages")
	private String showPosterImages = null;
	@DatabaseField(columnName = "showPosterSessions")
	private String showPosterSessions = null;
	@DatabaseField(columnName = "posterAudio")
	private String posterAudio = null;
	@DatabaseField(columnName = "whosWhoMode")
	private String whosWhoMode = null;
	@DatabaseField(columnName = "iNetKa")
	private String iNetKa = null;
	@DatabaseField(columnName = "appUserImageFlag")
	private String appUserImageFlag = null;
	@DatabaseField(columnName = "expoBrowseByImages")
	private String expoBrowseByImages = null;
	@DatabaseField(columnName = "presenterSharingFlag")
	private String presenterSharingFlag = null;
	@DatabaseField(columnName = "skipAudioAutoPlay")
	private String skipAudioAutoPlay = null;
	@DatabaseField(columnName = "hideUserEmailReq")
	private String hideUserEmailReq = null;
	@DatabaseField(columnName = "audienceResponseSystem")
	private String audienceResponseSystem = null;
	@DatabaseField(columnName = "search")
	private String search = null;
	@DatabaseField(columnName = "tasks")
	private String tasks = null;

	/**
	 * Filters as "code,label,code,label" pairs.
	 */
	@DatabaseField(columnName = "appUserFilters")
	private String appUserFilters = null;
	/**
	 * Parsed by getSpeakerFilterMap with the same pair rules as appUserFilters.
	 */
	@DatabaseField(columnName = "speakerFilters")
	private String speakerFilters = null;
	/**
	 * Parsed by getPosterPresenterFilterMap with the same pair rules.
	 */
	@DatabaseField(columnName = "posterPresenterFilters")
	private String posterPresenterFilters = null;
	@DatabaseField(columnName = "whosWhoFilters")
	private String whosWhoFilters = null;

	/**
	 * Values sent with the presentation download request.
	 */
	@DatabaseField(columnName = "uto")
	private String uto = null;
	@DatabaseField(columnName = "incLearningObj")
	private String incLearningObj = null;
	@DatabaseField(columnName = "incDisclo")
	private String incDisclo = null;
	@DatabaseField(columnName = "incAuthorList")
	private String incAuthorList = null;
	@DatabaseField(columnName = "bcfo")
	private String bcfo = null;
	@DatabaseField(columnName = "noSlideAccessMessage")
	private String noSlideAccessMessage = null;

	/**
	 * Exhibitor floor plan and expo hub.
	 */
	@DatabaseField(columnName = "exMapImage")
	private String exMapImage = null;
	@DatabaseField(columnName = "exMapDim")
	private String exMapDim = null;
	@DatabaseField(columnName = "exhibitorColors")
	private String exhibitorColors = null;
	@DatabaseField(columnName = "exFloorTextColor")
	private String exFloorTextColor = null;
	@DatabaseField(columnName = "exFloorFont")
	private String exFloorFont = null;
	@DatabaseField(columnName = "exFloorFontCo")
	private String exFloorFontCo = null;
	@DatabaseField(columnName = "exMapLogoMode")
	private String exMapLogoMode = null;
	@DatabaseField(columnName = "exMapNameMode")
	private String exMapNameMode = null;
	@DatabaseField(columnName = "exMaxRes")
	private String exMaxRes = null;
	@DatabaseField(columnName = "exButtons")
	private String exButtons = null;
	@DatabaseField(columnName = "exContactButtons")
	private String exContactButtons = null;
	@DatabaseField(columnName = "expoMenu")
	private String expoMenu = null;
	@DatabaseField(columnName = "expoText")
	private String expoText = null;
	@DatabaseField(columnName = "phoneExpoMap")
	private String phoneExpoMap = null;

	/**
	 * Zipped data downloads.
	 */
	@DatabaseField(columnName = "presZip")
	private String presZip = null;
	@DatabaseField(columnName = "posterZip")
	private String posterZip = null;
	@DatabaseField(columnName = "speakerZip")
	private String speakerZip = null;
	@DatabaseField(columnName = "exZip")
	private String exZip = null;

	/**
	 * Home screen and navigation.
	 */
	@DatabaseField(columnName = "homeScreenVersion")
	private String homeScreenVersion = null;
	@DatabaseField(columnName = "homeScreenUrl")
	private String homeScreenUrl = null;
	@DatabaseField(columnName = "altHomeScreenUrl")
	private String altHomeScreenUrl = null;
	@DatabaseField(columnName = "dev1HomeScreenUrl")
	private String dev1HomeScreenUrl = null;
	@DatabaseField(columnName = "dev2HomeScreenUrl")
	private String dev2HomeScreenUrl = null;
	@DatabaseField(columnName = "menusJson")
	private String menusJson = null;
	@DatabaseField(columnName = "speakerJson")
	private String speakerJson = null;
	@DatabaseField(columnName = "presenterJson")
	private String presenterJson = null;
	@DatabaseField(columnName = "whoJson")
	private String whoJson = null;
	@DatabaseField(columnName = "navBackgroundColor")
	private String navBackgroundColor = null;
	@DatabaseField(columnName = "navForegroundColor")
	private String navForegroundColor = null;

	/**
	 * Social, sharing and links.
	 */
	@DatabaseField(columnName = "facebookURL")
	private String facebookURL = null;
	@DatabaseField(columnName = "twitterURL")
	private String twitterURL = null;
	@DatabaseField(columnName = "twitterHashtag")
	private String twitterHashtag = null;
	@DatabaseField(columnName = "twitterTextExhibitor")
	private String twitterTextExhibitor = null;
	@DatabaseField(columnName = "twitterTextPoster")
	private String twitterTextPoster = null;
	@DatabaseField(columnName = "twitterTextPresentation")
	private String twitterTextPresentation = null;
	@DatabaseField(columnName = "instagramURL")
	private String instagramURL = null;
	@DatabaseField(columnName = "linkedInURL")
	private String linkedInURL = null;
	@DatabaseField(columnName = "presenterSharingUrl")
	private String presenterSharingUrl = null;
	@DatabaseField(columnName = "leaderboardURL")
	private String leaderboardURL = null;
	@DatabaseField(columnName = "whosWhoURL")
	private String whosWhoURL = null;
	@DatabaseField(columnName = "hermesUrl")
	private String hermesUrl = null;
	@DatabaseField(columnName = "eventUrl")
	private String eventUrl = null;
	@DatabaseField(columnName = "faq")
	private String faq = null;
	@DatabaseField(columnName = "rateAppProps")
	private String rateAppProps = null;

	/**
	 * Texts shown to the user.
	 */
	@DatabaseField(columnName = "termsConditionsTitle")
	private String termsConditionsTitle = null;
	@DatabaseField(columnName = "termsConditionsText")
	private String termsConditionsText = null;
	@DatabaseField(columnName = "termsConditionsButton")
	private String termsConditionsButton = null;
	@DatabaseField(columnName = "frontMatterTitle")
	private String frontMatterTitle = null;
	@DatabaseField(columnName = "frontMatterText")
	private String frontMatterText = null;
	@DatabaseField(columnName = "frontMatterButton")
	private String frontMatterButton = null;
	@DatabaseField(columnName = "calenderInstructions")
	private String calenderInstructions = null;
	@DatabaseField(columnName = "tasksText")
	private String tasksText = null;
	@DatabaseField(columnName = "appUserAccessLevels")
	private String appUserAccessLevels = null;
	@DatabaseField(columnName = "appUserAccessMessage")
	private String appUserAccessMessage = null;

	/**
	 * Other settings.
	 */
	@DatabaseField(columnName = "audioIntro")
	private String audioIntro = null;
	@DatabaseField(columnName = "sponsor1")
	private String sponsor1 = null;
	@DatabaseField(columnName = "sponsor2")
	private String sponsor2 = null;
	@DatabaseField(columnName = "sponsor3")
	private String sponsor3 = null;
	@DatabaseField(columnName = "posterSort")
	private String posterSort = null;
	@DatabaseField(columnName = "customPresFields")
	private String customPresFields = null;
	/**
	 * The comma-separated minutes in the order getUpdateTimer numbers them, first entry for n = 1.
	 */
	@DatabaseField(columnName = "updateTimers")
	private String updateTimers = null;

	/**
	 * Stores the decoded "label" element of the feed.
	 */
	public void setLabelMap(String labels) {
		// Writes the same labels field that @Data's setLabels writes, so either name updates the
		// stored label list.
		this.labels = labels;
	}

	/**
	 * Defaults to 1, the first home screen, when unset or not a number.
	 */
	public int getHomeScreenVersion() {
		try {
			// Trims before parsing, so " 3 " gives 3. A null field (NullPointerException) and text
			// that is not a whole number (NumberFormatException) both land in the catch.
			return Integer.parseInt(homeScreenVersion.trim());
		} catch (Exception e) {
			return 1;
		}
	}

	/**
	 * Download interval in ms for the n-th entry (1 config, 2 presentations, 3 posters,
	 * 4 exhibitors, 5 attendees) of updateTimers, a comma separated list of minutes. 0 when
	 * missing, which means no repeating download.
	 */
	public long getUpdateTimer(int n) {
		// A missing list means no timers at all, so every n gives 0.
		if (updateTimers == null) {
			return 0;
		}
		// Example: updateTimers "15, 30,60" with n = 2 selects " 30", which is trimmed to 30
		// minutes, so the result is 30 * 60 * 1000 = 1800000 ms.
		String[] timers = updateTimers.split(",");
		try {
			// n counts from 1. An n of 0, or one beyond the list, indexes outside the array, and
			// that exception is caught. So is an entry that is not a whole number, such as an
			// empty slot in "5,,10". All of these give 0.
			return Long.parseLong(timers[n - 1].trim()) * 60 * 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	public String getNavFgColor() {
		return navForegroundColor;
	}

	public String getNavBgColor() {
		return navBackgroundColor;
	}

	public String getPresSharingUrl() {
		return presenterSharingUrl;
	}

	/**
	 * Profile photos are on when the image flag is "1" (lists and details) or "2" (details only).
	 */
	public boolean hasAppUserImages() {
		// equals is called on the constants, so a null flag gives false rather than throwing; any
		// other value, such as "0" or "3", also gives false.
		return "1".equals(appUserImageFlag) || "2".equals(appUserImageFlag);
	}

	/**
	 * Each call parses appUserFilters again and returns a new map, so changing the map leaves the
	 * stored text untouched.
	 */
	public LinkedHashMap<String, String> getAppUserFilterMap() {
		return toFilterMap(appUserFilters);
	}

	public LinkedHashMap<String, String> getSpeakerFilterMap() {
		return toFilterMap(speakerFilters);
	}

	public LinkedHashMap<String, String> getPosterPresenterFilterMap() {
		return toFilterMap(posterPresenterFilters);
	}

	/**
	 * Reads "code,label,code,label" into code -> label in order; a code without a label is
	 * dropped. Null gives an empty map.
	 */
	private static LinkedHashMap<String, String> toFilterMap(String filters) {
		// LinkedHashMap keeps the codes in text order, which is the order callers get when
		// iterating.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		if (filters != null) {
			String[] parts = filters.split(",");
			// Takes pairs while a label still follows. For example, "a,Alpha,b,Beta,c" gives a to
			// Alpha and b to Beta, and the lone "c" is dropped. Both sides are trimmed, and a
			// repeated code takes the later label but keeps its first position.
			for (int i = 0; i + 1 < parts.length; i += 2) {
				map.put(parts[i].trim(), parts[i + 1].trim());
			}
		}
		return map;
	}

	/**
	 * Each flag method passes its own field to StringUtils.isTrue and adds no default of its own,
	 * so an unset field reads as whatever isTrue returns for null.
	 */
	public boolean hasAppUsers() {
		return StringUtils.isTrue(hasAppUsers);
	}

	public boolean hasAttendees() {
		return StringUtils.isTrue(hasAttendees);
	}

	public boolean hasExhibitors() {
		return StringUtils.isTrue(hasExhibitors);
	}

	public boolean hasNotifications() {
		return StringUtils.isTrue(hasNotifications);
	}

	public boolean hasPosters() {
		return StringUtils.isTrue(hasPosters);
	}

	public boolean hasPresentations() {
		return StringUtils.isTrue(hasPresentations);
	}

	public boolean hasPresentationNumbers() {
		return StringUtils.isTrue(hasPresentationNumbers);
	}

	public boolean hasSocial() {
		return StringUtils.isTrue(hasSocial);
	}

	public boolean hasSuperSessions() {
		return StringUtils.isTrue(hasSuperSessions);
	}

	public boolean hasWhosWho() {
		return StringUtils.isTrue(hasWhosWho);
	}

	public boolean hideAppUserEmail() {
		return StringUtils.isTrue(hideAppUserEmail);
	}

	public boolean hideAppUserPhone() {
		return StringUtils.isTrue(hideAppUserPhone);
	}

	public boolean hideExLogos() {
		return StringUtils.isTrue(hideExLogos);
	}

	/**
	 * Read by the exhibitor display to decide whether the floor plan button is offered at all.
	 */
	public boolean noExHub() {
		return StringUtils.isTrue(noExHub);
	}

	public boolean showAAGlance() {
		return StringUtils.isTrue(showAAGlance);
	}

	public boolean showAttendeeCity() {
		return StringUtils.isTrue(showAttendeeCity);
	}

	public boolean showAttendeeCountry() {
		return StringUtils.isTrue(showAttendeeCountry);
	}

	public boolean showAttendeeOrg() {
		return StringUtils.isTrue(showAttendeeOrg);
	}

	public boolean showAttendeeSpecialty() {
		return StringUtils.isTrue(showAttendeeSpecialty);
	}

	public boolean showAttendeeState() {
		return StringUtils.isTrue(showAttendeeState);
	}

	public boolean showAudio() {
		return StringUtils.isTrue(showAudio);
	}

	public boolean showBrowseByPosterDay() {
		return StringUtils.isTrue(showBrowseByPosterDay);
	}

	public boolean showBrowseByPosterNumber() {
		return StringUtils.isTrue(showBrowseByPosterNumber);
	}

	public boolean showBrowseByPresentationNumber() {
		return StringUtils.isTrue(showBrowseByPresentationNumber);
	}

	public boolean showBrowsebyDateTime() {
		return StringUtils.isTrue(showBrowsebyDateTime);
	}

	public boolean showBrowsebyTopic() {
		return StringUtils.isTrue(showBrowsebyTopic);
	}

	public boolean showCourses() {
		return StringUtils.isTrue(showCourses);
	}

	public boolean showDownloadedPosters() {
		return StringUtils.isTrue(showDownloadedPosters);
	}

	/**
	 * Read by the exhibitor display to show or remove the booth number.
	 */
	public boolean showExBooths() {
		return StringUtils.isTrue(showExBooths);
	}

	public boolean showHappeningNow() {
		return StringUtils.isTrue(showHappeningNow);
	}

	public boolean showPosterFavs() {
		return StringUtils.isTrue(showPosterFavs);
	}

	public boolean showPosterHN() {
		return StringUtils.isTrue(showPosterHN);
	}

	public boolean showPosterPresenters() {
		return StringUtils.isTrue(showPosterPresenters);
	}

	public boolean showPosterTimes() {
		return StringUtils.isTrue(showPosterTimes);
	}

	public boolean showPosterTracks() {
		return StringUtils.isTrue(showPosterTracks);
	}

	public boolean showSessions() {
		return StringUtils.isTrue(showSessions);
	}

	public boolean showSpeakerBios() {
		return StringUtils.isTrue(showSpeakerBios);
	}

	public boolean showSpeakerPhotos() {
		return StringUtils.isTrue(showSpeakerPhotos);
	}

	public boolean showThumbsPage() {
		return StringUtils.isTrue(showThumbsPage);
	}

	public boolean showTracks() {
		return StringUtils.isTrue(showTracks);
	}

	public boolean suppressCalSync() {
		return StringUtils.isTrue(suppressCalSync);
	}

	public boolean suppressCamera() {
		return StringUtils.isTrue(suppressCamera);
	}

	public boolean supressSharing() {
		return StringUtils.isTrue(supressSharing);
	}

	public boolean enforceStrictSessions() {
		return StringUtils.isTrue(enforceStrictSessions);
	}
}
