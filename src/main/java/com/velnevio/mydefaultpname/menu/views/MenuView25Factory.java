/*
 * Passes code "25" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 25: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView25Factory extends MenuButtonFactory {

	public MenuView25Factory() {
		super("25", R.string.menu_action);
	}
}
