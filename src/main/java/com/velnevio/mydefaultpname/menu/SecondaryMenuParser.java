/*
 * Gson maps the JSON keys onto SecondaryMenuJson's fields by name; no instances are made, and
 * parse is static.
 */
package com.velnevio.mydefaultpname.menu;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads a secondary menu from its JSON, e.g.
 * {"imageUrl":"http://host/images","barColorRGBA":"#336699FF",
 * "hsMenuBtns":[{"action":19,"imageName":"messages.png"}]}.
 */
public final class SecondaryMenuParser {

	private SecondaryMenuParser() {
	}

	/**
	 * The menu, or null when the text is empty or not a menu.
	 */
	public static SecondaryMenuJson parse(String json) {
		// Blank text, such as only spaces, is rejected before Gson is called.
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return new Gson().fromJson(json, SecondaryMenuJson.class);
		} catch (JsonParseException e) {
			Crashlytics.logException(e);
			return null;
		}
	}
}
