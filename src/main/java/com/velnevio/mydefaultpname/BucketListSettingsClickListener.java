/*
 * Forwards each click to the activity's gotoSettings, passing along the view that was clicked.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

final class BucketListSettingsClickListener implements View.OnClickListener {

  final BucketListActivity activity;

  BucketListSettingsClickListener(BucketListActivity activity_) {
    activity = activity_;
  }

  @Override
  public final void onClick(View v) {
    activity.gotoSettings(v);
  }
}
