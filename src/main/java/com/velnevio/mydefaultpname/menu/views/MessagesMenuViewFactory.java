/*
 * When the builder has a MenuListener, the click goes to the base MenuButtonFactory handling.
 * Otherwise Navigator shows the message list on the builder's activity. The constructor passes
 * only "19", with the messages label.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Actions 19, 42 and "messages": the event's messages, with the unread count as badge. A screen
 * with its own listener (a user's profile) handles it itself, by writing to that user.
 */
public final class MessagesMenuViewFactory extends MenuButtonFactory {

	public MessagesMenuViewFactory() {
		super("19", R.string.menu_messages);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		if (builder.getMenuListener() != null) {
			super.onClick(button, builder);
		} else {
			Navigator.showMessageList(builder.getActivity());
		}
	}
}
