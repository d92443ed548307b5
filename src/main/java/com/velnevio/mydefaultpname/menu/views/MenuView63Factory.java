/*
 * Shares the notes label with codes "3" and "64"; nothing is overridden here.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 63: the notes of the presentation shown, with audio; handled by the screen
 * (MenuListener).
 */
public final class MenuView63Factory extends MenuButtonFactory {

	public MenuView63Factory() {
		super("63", R.string.menu_notes);
	}
}
