/*
 * Marks the categories tab as the selected footer tab by giving it the selected background and the
 * action bar background color as its text color.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.sbi2016.R;

/**
 * Highlights the categories tab after all footer tabs have been reset.
 */
final class BoothSearchSecondHighlightRunnable implements Runnable {

  final BoothSearchActivity activity;

  BoothSearchSecondHighlightRunnable(BoothSearchActivity activity_) {
    activity = activity_;
  }

  @Override
  public final void run() {
    // Resetting first clears any highlight on the other tabs, so only one tab ends up marked.
    BoothSearchActivity.resetFooterTabs(activity);
    activity.categoriesView
        .setBackgroundResource(R.drawable.action_bar_footer_selected);
    activity.categoriesView.setTextColor(activity.getResources().getColor(
        R.color.actionbar_background));
  }

}
