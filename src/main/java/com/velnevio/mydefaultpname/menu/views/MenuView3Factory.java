/*
 * Gives code "3" the notes label; nothing is overridden, so MenuButtonFactory's click handling
 * applies.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 3: the notes of the presentation shown; handled by the screen (MenuListener).
 */
public final class MenuView3Factory extends MenuButtonFactory {

	public MenuView3Factory() {
		super("3", R.string.menu_notes);
	}
}
