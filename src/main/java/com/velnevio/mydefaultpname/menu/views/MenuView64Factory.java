/*
 * Gives code "64" the notes label; nothing is overridden, so MenuButtonFactory's click handling
 * applies.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 64: the notes of the presentation shown; handled by the screen (MenuListener).
 */
public final class MenuView64Factory extends MenuButtonFactory {

	public MenuView64Factory() {
		super("64", R.string.menu_notes);
	}
}
