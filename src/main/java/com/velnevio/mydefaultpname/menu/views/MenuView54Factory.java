/*
 * Passes code "54" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 54: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView54Factory extends MenuButtonFactory {

	public MenuView54Factory() {
		super("54", R.string.menu_action);
	}
}
