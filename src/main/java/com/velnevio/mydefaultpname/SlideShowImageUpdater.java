/*
 * Runnable that calls prepareSlide first and only then shows the activity's currentBitmap in the
 * slide image view.
 */
package com.velnevio.mydefaultpname;

final class SlideShowImageUpdater implements Runnable {

  final SlideShowActivity activity;

  SlideShowImageUpdater(SlideShowActivity slide) {
    this.activity = slide;
  }

  @Override
  public final void run() {
    activity.prepareSlide();
    activity.slideImage.setImageBitmap(activity.currentBitmap);
  }
}
