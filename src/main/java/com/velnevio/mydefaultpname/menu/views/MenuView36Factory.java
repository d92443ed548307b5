/*
 * Gives code "36" the e-mail label; nothing is overridden, so MenuButtonFactory's click handling
 * applies.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 36: e-mails the person shown; handled by the screen (MenuListener).
 */
public final class MenuView36Factory extends MenuButtonFactory {

	public MenuView36Factory() {
		super("36", R.string.menu_email);
	}
}
