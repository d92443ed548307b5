/*
 * Builds a WebviewActivity intent whose "webview_url" is the tweet-intent address, with the
 * dialog's text URL-encoded as the text parameter, then starts it from the TwitterActivity; the
 * button index is not read.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import java.net.URLEncoder;

/**
 * "Send" of the tweet dialog (no Twitter app installed): opens Twitter's tweet page with the
 * written text in the in-app web view, where the user signs in and posts it.
 */
final class TweetSendClickListener implements DialogInterface.OnClickListener {

	final TwitterActivity activity;
	final EditText input;

	TweetSendClickListener(TwitterActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(activity, WebviewActivity.class);
		i.putExtra("webview_url", "http://twitter.com/intent/tweet?text="
				+ URLEncoder.encode(input.getText().toString()));
		activity.startActivity(i);
	}
}
