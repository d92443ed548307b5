/*
 * Passes the tapped view, unchanged, to the message view's reply method.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

/**
 * The reply button of a message: opens the reply dialog.
 */
final class ReplyClickListener implements View.OnClickListener {

	final MessageView view;

	ReplyClickListener(MessageView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.reply(v);
	}
}
