/*
 * Passes code "51" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 51: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView51Factory extends MenuButtonFactory {

	public MenuView51Factory() {
		super("51", R.string.menu_action);
	}
}
