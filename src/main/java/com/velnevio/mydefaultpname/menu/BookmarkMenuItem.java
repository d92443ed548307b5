/*
 * Implemented by the shown item so that one button can both show and change its saved bookmark
 * state.
 */
package com.velnevio.mydefaultpname.menu;

/**
 * The item behind a secondary menu's bookmark button: the button shows its state and toggles it.
 */
public interface BookmarkMenuItem {

	/**
	 * Flips the bookmark and saves it.
	 */
	void toggleBookmark();

	boolean isBookmarked();
}
