/*
 * Passes code "80" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 80: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView80Factory extends MenuButtonFactory {

	public MenuView80Factory() {
		super("80", R.string.menu_action);
	}
}
