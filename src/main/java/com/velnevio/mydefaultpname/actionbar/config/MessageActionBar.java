/*
 * Only swaps the menu resource for send_message. The up button and item handling stay as
 * ActionMenu defines them, so onMenuItemSelected returns false for Send.
 */
package com.velnevio.mydefaultpname.actionbar.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.sbi2016.R;

/**
 * Menu of the message composer: the Send item, which the screen handles itself; no up button,
 * so leaving goes through the screen's confirmation.
 */
public final class MessageActionBar extends ActionMenu {

	public MessageActionBar(Conference conference) {
		super(conference);
	}

	@Override
	public final int getMenuResource() {
		return R.menu.send_message;
	}
}
