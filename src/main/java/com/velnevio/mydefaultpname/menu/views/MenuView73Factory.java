/*
 * Passes code "73" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 73: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView73Factory extends MenuButtonFactory {

	public MenuView73Factory() {
		super("73", R.string.menu_action);
	}
}
