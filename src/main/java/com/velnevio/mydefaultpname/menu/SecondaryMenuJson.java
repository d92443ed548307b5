/*
 * Gson sets the fields directly, so any key missing from the JSON leaves its field null.
 */
package com.velnevio.mydefaultpname.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * A secondary menu as the event config sends it (menusJson, speakerJson, presenterJson): the bar's
 * image or colour, the base url of the images and the buttons in order.
 */
public final class SecondaryMenuJson {

	private String imageUrl = null;
	private String barImage = null;
	private String barColorRGBA = null;
	private List<SecondaryMenuButton> hsMenuBtns = null;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBarImage() {
		return barImage;
	}

	public String getBarColorRGBA() {
		return barColorRGBA;
	}

	/**
	 * Never null: a menu without buttons gives an empty list.
	 */
	public List<SecondaryMenuButton> getHsMenuBtns() {
		// Created on first read and then kept, so later calls return the same list and changes to
		// it stay with this menu.
		if (hsMenuBtns == null) {
			hsMenuBtns = new ArrayList<SecondaryMenuButton>();
		}
		return hsMenuBtns;
	}
}
