/*
 * Passes code "7" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 7: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView7Factory extends MenuButtonFactory {

	public MenuView7Factory() {
		super("7", R.string.menu_action);
	}
}
