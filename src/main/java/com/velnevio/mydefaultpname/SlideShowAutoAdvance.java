/*
 * Runnable that shows the activity's preloaded next bitmap and, when audio autoplay is on and the
 * config does not skip it, moves on to the following page.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.presentations.slides.SlideIndexProvider;
import com.velnevio.mydefaultpname.utils.StringUtils;

final class SlideShowAutoAdvance implements Runnable {

  final SlideIndexProvider pageItem;
  final SlideShowActivity activity;

  SlideShowAutoAdvance(SlideShowActivity slide, SlideIndexProvider page) {
    this.activity = slide;
    this.pageItem = page;
  }

  @Override
  public final void run() {
    // The slide index is zero-based and currentPage is one-based, so index 2 matches page 3; a
    // runnable for any other page does nothing.
    if (pageItem.getIndex() == activity.currentPage-1) {
      activity.slideImage.setImageBitmap(activity.nextBitmap);
      if (activity.audioAutoPlay && !StringUtils.isTrue(
          activity.getConfig().getSkipAudioAutoPlay())) {
        activity.setCurrentPage(activity.currentPage + 1);
      }
    }
  }
}
