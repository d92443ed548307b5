/*
 * Gives code "65" the audio label; the constructor registers only this code, and nothing is
 * overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Actions 65, 67 and 68: the audio of the presentation shown; handled by the screen
 * (MenuListener).
 */
public final class MenuView65Factory extends MenuButtonFactory {

	public MenuView65Factory() {
		super("65", R.string.menu_audio);
	}
}
