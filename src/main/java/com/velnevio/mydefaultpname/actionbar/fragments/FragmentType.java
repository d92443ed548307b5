/*
 * Each constant carries a display name; getName returns that string, not the enum's own name(), so
 * NAVIGATION_FRAG gives "Navigation".
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

/**
 * The ESFragments of the app. The name is the fragment's title and the tag it is added under.
 */
public enum FragmentType {
	NAVIGATION_FRAG("Navigation"),
	EXHIBITOR_MAP("Exhibitor Map"),
	EXHIBITOR_LIST("Exhibitor List"),
	EXHIBITOR_DISPLAY("Exhibitor Display"),
	EXHIBITOR_HUB("Exhibitor Hub");

	private final String name;

	FragmentType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
