/*
 * A mutable holder filled through a screen's chained setters. The secondary menu's button, image
 * base and badge belong to one button at a time: forButton takes a snapshot, so each button's
 * MenuButtonClickListener keeps the values it was made with. Fields whose setter is never called
 * stay null, and the button factories read values only through the getters. getBadge returns the
 * badge as it was set, including null or "0"; MenuButtonFactory decides whether it is shown.
 */
package com.velnevio.mydefaultpname.menu.builder;

import android.app.Activity;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.dataset.ScheduleData;
import com.velnevio.mydefaultpname.menu.BookmarkMenuItem;
import com.velnevio.mydefaultpname.menu.MenuAction;
import com.velnevio.mydefaultpname.menu.MenuListener;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.menu.VisitedMenuItem;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerItem;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.Presenter;

/**
 * Holds what the buttons of a footer or secondary menu need: the screen they are on, the event,
 * the screen's listener and items (bookmark, visited, share), the item shown, and for a secondary
 * menu the button being built with its image and badge. One builder is filled by the screen and
 * handed to MenuViewFactory for every button.
 */
public final class MenuBuilder {

	/**
	 * The only final field; every copy made by forButton shares this activity.
	 */
	private final Activity activity;
	private Conference conference = null;
	private MenuListener menuListener = null;
	private Shareable shareable = null;
	private BookmarkMenuItem bookmarkItem = null;
	private VisitedMenuItem visitedItem = null;
	private MenuAction unavailableItem = null;
	private String facebookUrl = null;
	private String twitterLink = null;
	private String linkedInLink = null;
	private AccountDetails accountDetails = null;
	private String section = null;
	private BoothData booth = null;
	private PosterData poster = null;
	private Presenter presenter = null;
	private SpeakerItem speaker = null;
	private Presentation presentation = null;
	private ScheduleData scheduleData = null;

	/** The secondary menu the buttons come from, if any. */
	public SecondaryMenuJson menuJson = null;
	private String imageUrl = null;
	private String badge = null;
	/**
	 * A builder from the constructor has null here; only forButton sets it, so getButtonImageUrl
	 * returns null until then.
	 */
	private SecondaryMenuButton button = null;

	public MenuBuilder(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A copy for one button of the secondary menu, so the button keeps its own image and badge
	 * while the screen's builder goes on to the next one.
	 */
	public MenuBuilder forButton(SecondaryMenuButton button) {
		// The copy shares every object with this builder: the items, data and menu are the same
		// instances, so a later toggle on an item shows in both. Example: setBadge("3"),
		// forButton(b1), setBadge("5"), forButton(b2) leave b1's copy with "3" and b2's with "5".
		MenuBuilder copy = new MenuBuilder(activity);
		copy.conference = conference;
		copy.menuListener = menuListener;
		copy.shareable = shareable;
		copy.bookmarkItem = bookmarkItem;
		copy.visitedItem = visitedItem;
		copy.unavailableItem = unavailableItem;
		copy.facebookUrl = facebookUrl;
		copy.twitterLink = twitterLink;
		copy.linkedInLink = linkedInLink;
		copy.accountDetails = accountDetails;
		copy.section = section;
		copy.booth = booth;
		copy.poster = poster;
		copy.presenter = presenter;
		copy.speaker = speaker;
		copy.presentation = presentation;
		copy.scheduleData = scheduleData;
		copy.menuJson = menuJson;
		copy.imageUrl = imageUrl;
		copy.badge = badge;
		// Here button is the parameter, which hides the field of the same name.
		copy.button = button;
		return copy;
	}

	/**
	 * Setters return this so that a screen can chain them; none of them changes copies made
	 * earlier by forButton.
	 */
	public MenuBuilder setConference(Conference conference) {
		this.conference = conference;
		return this;
	}

	public MenuBuilder setMenuListener(MenuListener menuListener) {
		this.menuListener = menuListener;
		return this;
	}

	public MenuBuilder setShareable(Shareable shareable) {
		this.shareable = shareable;
		return this;
	}

	public MenuBuilder setBookmarkItem(BookmarkMenuItem bookmarkItem) {
		this.bookmarkItem = bookmarkItem;
		return this;
	}

	public MenuBuilder setVisitedItem(VisitedMenuItem visitedItem) {
		this.visitedItem = visitedItem;
		return this;
	}

	public MenuBuilder setUnavailableItem(MenuAction unavailableItem) {
		this.unavailableItem = unavailableItem;
		return this;
	}

	public MenuBuilder setFacebookUrl(String facebookUrl) {
		this.facebookUrl = facebookUrl;
		return this;
	}

	public MenuBuilder setTwitterLink(String twitterLink) {
		this.twitterLink = twitterLink;
		return this;
	}

	public MenuBuilder setLinkedInLink(String linkedInLink) {
		this.linkedInLink = linkedInLink;
		return this;
	}

	public MenuBuilder setAccountDetails(AccountDetails accountDetails) {
		this.accountDetails = accountDetails;
		return this;
	}

	public MenuBuilder setSection(String section) {
		this.section = section;
		return this;
	}

	public MenuBuilder setBooth(BoothData booth) {
		this.booth = booth;
		return this;
	}

	public MenuBuilder setPoster(PosterData poster) {
		this.poster = poster;
		return this;
	}

	public MenuBuilder setPresenter(Presenter presenter) {
		this.presenter = presenter;
		return this;
	}

	public MenuBuilder setSpeaker(SpeakerItem speaker) {
		this.speaker = speaker;
		return this;
	}

	public MenuBuilder setPresentation(Presentation presentation) {
		this.presentation = presentation;
		return this;
	}

	public MenuBuilder setScheduleData(ScheduleData scheduleData) {
		this.scheduleData = scheduleData;
		return this;
	}

	/**
	 * The base url of the secondary menu's images.
	 */
	public MenuBuilder setImageUrl(String imageUrl) {
		// No slash is added or trimmed here; getButtonImageUrl puts one between this value and the
		// image name.
		this.imageUrl = imageUrl;
		return this;
	}

	/**
	 * The count shown on the next button; null for none.
	 */
	public MenuBuilder setBadge(String badge) {
		// Taken when forButton copies the builder; MenuButtonFactory hides it when it is empty or
		// "0".
		this.badge = badge;
		return this;
	}

	public Activity getActivity() {
		return activity;
	}

	public Conference getConference() {
		return conference;
	}

	public MenuListener getMenuListener() {
		return menuListener;
	}

	public Shareable getShareable() {
		return shareable;
	}

	public Presentation getPresentation() {
		return presentation;
	}

	public BookmarkMenuItem getBookmarkItem() {
		return bookmarkItem;
	}

	public VisitedMenuItem getVisitedItem() {
		return visitedItem;
	}

	public MenuAction getUnavailableItem() {
		return unavailableItem;
	}

	public String getFacebookUrl() {
		return facebookUrl;
	}

	public String getTwitterLink() {
		return twitterLink;
	}

	public BoothData getBooth() {
		return booth;
	}

	public PosterData getPoster() {
		return poster;
	}

	public String getBadge() {
		return badge;
	}

	/**
	 * The url of the button's image: the menu's image url and the button's image name; null when
	 * the button has no image (footers built without a secondary menu).
	 */
	public String getButtonImageUrl() {
		// A null, missing or empty image name all mean no image. Example: imageUrl "images" and
		// imageName "messages.png" give "images/messages.png".
		if (button == null || button.getImageName() == null || button.getImageName().length() == 0) {
			return null;
		}
		return imageUrl + "/" + button.getImageName();
	}
}
