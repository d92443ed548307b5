/*
 * Passes code "24" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 24: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView24Factory extends MenuButtonFactory {

	public MenuView24Factory() {
		super("24", R.string.menu_action);
	}
}
