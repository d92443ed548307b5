/*
 * Runnable that shows a long toast on the Twitter activity saying the tweets could not be
 * downloaded.
 */
package com.velnevio.mydefaultpname;

import android.widget.Toast;

final class TwitterDownloadErrorToast implements Runnable {

  final TwitterActivity activity;

  TwitterDownloadErrorToast(TwitterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    Toast toast = Toast.makeText(activity,
        "There was an error downloading tweets.  Please try again later.",
        Toast.LENGTH_LONG);
    toast.show();
  }

}
