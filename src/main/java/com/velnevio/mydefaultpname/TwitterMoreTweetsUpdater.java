package com.velnevio.mydefaultpname;

import org.json.JSONObject;

/**
 * Runnable that parses tweets into the activity on the UI thread; json is always null here.
 */
final class TwitterMoreTweetsUpdater implements Runnable {

  final TwitterMoreTweetsTask task;
  final JSONObject json;

  TwitterMoreTweetsUpdater(TwitterMoreTweetsTask task) {
    this.task = task;
    this.json = null;
  }

  @Override
  public final void run() {
    task.activity.parseTweets(json);
  }

}
