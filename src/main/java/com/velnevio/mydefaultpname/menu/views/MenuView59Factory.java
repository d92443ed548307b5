/*
 * Passes code "59" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 59: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView59Factory extends MenuButtonFactory {

	public MenuView59Factory() {
		super("59", R.string.menu_action);
	}
}
