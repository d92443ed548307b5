/*
 * Passes code "76" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 76: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView76Factory extends MenuButtonFactory {

	public MenuView76Factory() {
		super("76", R.string.menu_action);
	}
}
