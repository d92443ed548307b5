/*
 * Ignores the clicked view and hands the activity it was built with to the static
 * BucketListActivity.showContentManager.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

/**
 * Opens the content manager when clicked.
 */
final class BucketListClearClickListener implements View.OnClickListener {

  final BucketListActivity activity;

  BucketListClearClickListener(BucketListActivity activity_) {
    activity = activity_;
  }

  @Override
  public final void onClick(View v) {
    BucketListActivity.showContentManager(activity);
  }
}
