/*
 * Passes code "75" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 75: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView75Factory extends MenuButtonFactory {

	public MenuView75Factory() {
		super("75", R.string.menu_action);
	}
}
