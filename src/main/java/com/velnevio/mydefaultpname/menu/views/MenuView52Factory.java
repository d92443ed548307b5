/*
 * Shares the slides label with code "48"; only the code "52" tells the two apart.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 52: the slides button of a presentation without slides; handled by the screen
 * (MenuListener).
 */
public final class MenuView52Factory extends MenuButtonFactory {

	public MenuView52Factory() {
		super("52", R.string.menu_slides);
	}
}
