/*
 * Passes code "45" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 45: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView45Factory extends MenuButtonFactory {

	public MenuView45Factory() {
		super("45", R.string.menu_action);
	}
}
