package com.velnevio.mydefaultpname;

import org.json.JSONObject;

/**
 * Runnable that clears the tweets and then parses a new result set, fetched when it is made.
 */
final class TwitterSearchResultUpdater implements Runnable {

	final TwitterSearchTask task;
	final JSONObject json;

	TwitterSearchResultUpdater(TwitterSearchTask task, CharSequence url) {
		this.task = task;
		this.json = TwitterActivity.fetchTweets(url);
	}

	@Override
	public final void run() {
		task.activity.tweets.clear();
		// The adapter is told about the clear before parsing so the list never shows removed rows.
		task.activity.tweetAdapter.notifyDataSetChanged();
		task.activity.parseTweets(json);
	}

}
