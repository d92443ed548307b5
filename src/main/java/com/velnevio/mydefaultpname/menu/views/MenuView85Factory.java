/*
 * Passes code "85" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 85: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView85Factory extends MenuButtonFactory {

	public MenuView85Factory() {
		super("85", R.string.menu_action);
	}
}
