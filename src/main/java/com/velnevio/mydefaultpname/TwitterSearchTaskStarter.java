/*
 * Task callback that starts a new TwitterSearchTask on each call, because a single AsyncTask
 * instance cannot be executed twice.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.views.TaskCallback;

final class TwitterSearchTaskStarter implements TaskCallback {

  final TwitterActivity activity;

  TwitterSearchTaskStarter(TwitterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void startTask() {
    new TwitterSearchTask(activity).execute();
    
  }

}
