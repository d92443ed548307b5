/*
 * Flips the bookmarked flag on the same MessageData object the adapter holds, saves it, then
 * redraws the tapped icon through the adapter.
 */
package com.velnevio.mydefaultpname.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.dataset.MessageData;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * Toggles a message's bookmark from the inbox row and saves it.
 */
final class MessageBookmarkListener implements View.OnClickListener {

	final MessageAdapter adapter;
	final MessageData message;

	MessageBookmarkListener(MessageAdapter adapter, MessageData message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		// Any value that isTrue rejects becomes "1", so afterwards the stored flag is always "0"
		// or "1".
		message.setBookmarked(StringUtils.isTrue(message.getBookmarked()) ? "0" : "1");
		adapter.messageDao.update2(message);
		adapter.showBookmark((ImageView) v, message);
	}
}
