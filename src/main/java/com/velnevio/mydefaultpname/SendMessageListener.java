/*
 * Reads the EditText's text when the button is pressed, not when the listener is built, and passes
 * it with the view to MessageView's static sendMessage.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * "Send" of the reply dialog: queues the text as a reply to the message's sender.
 */
final class SendMessageListener implements DialogInterface.OnClickListener {

	final MessageView view;
	final EditText input;

	SendMessageListener(MessageView view, EditText input) {
		this.view = view;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// An empty field is passed on as an empty string; this method makes no check.
		MessageView.sendMessage(view, input.getText().toString());
	}
}
