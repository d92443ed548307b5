/*
 * Dialog button listener for the Twitter screen whose onClick has an empty body, so a button press
 * runs none of its own code.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;

final class TwitterDialogClickListener implements DialogInterface.OnClickListener {

  final TwitterActivity activity;

  TwitterDialogClickListener(TwitterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {

  }

}
