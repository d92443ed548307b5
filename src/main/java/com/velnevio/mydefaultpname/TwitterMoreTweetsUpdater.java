package com.velnevio.mydefaultpname;

import org.json.JSONObject;

/**
 * Runnable that parses tweets into the activity on the UI thread, fetched when it is made.
 */
final class TwitterMoreTweetsUpdater implements Runnable {

  final TwitterMoreTweetsTask task;
  final JSONObject json;

  TwitterMoreTweetsUpdater(TwitterMoreTweetsTask task, CharSequence url) {
    this.task = task;
    this.json = TwitterActivity.fetchTweets(url);
  }

  @Override
  public final void run() {
    task.activity.parseTweets(json);
  }

}
