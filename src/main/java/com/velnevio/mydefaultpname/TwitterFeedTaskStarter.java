/*
 * Refresh listener that starts a new TwitterMoreTweetsTask on each refresh, because a single
 * AsyncTask instance can execute only once.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.views.RefreshListener;

final class TwitterFeedTaskStarter implements RefreshListener {

  final TwitterActivity activity;

  TwitterFeedTaskStarter(TwitterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRefresh() {
    new TwitterMoreTweetsTask(activity).execute();
  }

}
