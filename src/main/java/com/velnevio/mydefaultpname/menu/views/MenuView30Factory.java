/*
 * Passes code "30" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 30: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView30Factory extends MenuButtonFactory {

	public MenuView30Factory() {
		super("30", R.string.menu_action);
	}
}
