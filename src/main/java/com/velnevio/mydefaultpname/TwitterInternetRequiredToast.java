/*
 * Runnable that shows a long toast on the Twitter activity saying that Twitter feeds need an
 * internet connection.
 */
package com.velnevio.mydefaultpname;

import android.widget.Toast;

final class TwitterInternetRequiredToast implements Runnable {

  final TwitterActivity activity;

  TwitterInternetRequiredToast(TwitterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    Toast.makeText(activity,
        "Internet is required for Twitter feeds",
        Toast.LENGTH_LONG).show();
  }
}
