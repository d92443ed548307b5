package com.velnevio.mydefaultpname;

import com.velnevio.sbi2016.R;

/**
 * Highlights the booth number tab after applyCategoriesOrd has run.
 */
final class BoothSearchThirdHighlightRunnable implements Runnable {

  final BoothSearchActivity activity;

  BoothSearchThirdHighlightRunnable(BoothSearchActivity activity_) {
    activity = activity_;
  }

  @Override
  public final void run() {
    activity.applyCategoriesOrd();
    activity.boothNumView
        .setBackgroundResource(R.drawable.action_bar_footer_selected);
    activity.boothNumView.setTextColor(activity.getResources().getColor(
        R.color.actionbar_background));
  }

}
