/*
 * Binds inbox rows from a message list the adapter keeps itself, and saves bookmark taps through
 * the message DAO. Each bind reads the title, the viewed and bookmarked flags and the sent time
 * from the MessageData. The bookmark icon then gets a new MessageBookmarkListener, which flips the
 * flag and calls showBookmark to redraw the icon.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.dao.MessageDao;
import com.velnevio.mydefaultpname.dataset.MessageData;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists the inbox: each message's title (bold while unread), the date it was sent, and a bookmark
 * toggle that is saved at once.
 */
public final class MessageAdapter extends ArrayAdapter {

	final List<MessageData> messages;
	final MessageDao messageDao;
	final ImageLoader imageLoader;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd - h:mma");

	public MessageAdapter(Context context, List<MessageData> messages, MessageDao messageDao, ImageLoader imageLoader) {
		// The list is not passed to ArrayAdapter, so ArrayAdapter's own storage stays empty and
		// getCount and getItem read messages instead.
		super(context, R.layout.message_row);
		this.messages = messages;
		this.messageDao = messageDao;
		this.imageLoader = imageLoader;
	}

	@Override
	public final int getCount() {
		// A null message list shows as an empty inbox.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public final Object getItem(int pos) {
		return messages.get(pos);
	}

	@Override
	public final View getView(int pos, View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.message_row, parent, false);
		}
		MessageData message = messages.get(pos);

		TextView title = (TextView) row.findViewById(R.id.list_content);
		title.setText(message.getTitle());
		title.setTypeface(null, StringUtils.isTrue(message.getViewed()) ? Typeface.NORMAL : Typeface.BOLD);

		TextView date = (TextView) row.findViewById(R.id.list_subhead);
		try {
			// The sent time is Unix seconds as text, so it is multiplied by 1000 for Date's
			// milliseconds: "90" becomes 90000 ms. A null or non-numeric value makes parseLong
			// throw NumberFormatException, which leaves the date blank.
			date.setText(dateFormat.format(new Date(Long.parseLong(message.getSentUnixTimeStamp()) * 1000L)));
		} catch (NumberFormatException e) {
			date.setText("");
		}

		ImageView bookmark = (ImageView) row.findViewById(R.id.bookmarked);
		showBookmark(bookmark, message);
		// A new listener on every bind ties the click to the message this reused row now shows.
		bookmark.setOnClickListener(new MessageBookmarkListener(this, message));
		return row;
	}

	void showBookmark(ImageView view, MessageData message) {
		imageLoader.displayImage(view, "drawable://"
				+ (StringUtils.isTrue(message.getBookmarked()) ? R.drawable.ic_rept_fav : R.drawable.ic_rept));
	}
}
