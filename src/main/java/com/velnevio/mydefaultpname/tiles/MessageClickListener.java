/*
 * Handles a click on a message row by opening its MessageData through Navigator, using the context
 * of the layout it was built with.
 */
package com.velnevio.mydefaultpname.tiles;

import android.view.View;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.dataset.MessageData;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class MessageClickListener implements View.OnClickListener {
	final MessageData message;
	final LinearLayout layout;
	final MessageTileWidget tile;

	/**
	 * All three references are fixed at construction, so each listener serves exactly one message.
	 */
	MessageClickListener(MessageTileWidget tile, LinearLayout layout, MessageData message) {
		this.tile = tile;
		this.layout = layout;
		this.message = message;
	}

	@Override
	public final void onClick(View tile) {
		Navigator.openMessage(layout.getContext(), message);
	}
}
