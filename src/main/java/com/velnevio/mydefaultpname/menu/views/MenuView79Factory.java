/*
 * Passes code "79" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 79: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView79Factory extends MenuButtonFactory {

	public MenuView79Factory() {
		super("79", R.string.menu_action);
	}
}
