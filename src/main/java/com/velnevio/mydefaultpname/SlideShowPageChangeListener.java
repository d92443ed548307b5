/*
 * Acts only on page selection: it updates the activity's current page, loads and announces the
 * selected slide when one is stored, and then resumes from the page that was current before.
 */
package com.velnevio.mydefaultpname;

final class SlideShowPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

  final SlideShowActivity activity;

  SlideShowPageChangeListener(SlideShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageScrollStateChanged(int arg0) {

  }

  @Override
  public final void onPageScrolled(int arg0, float arg1, int arg2) {

  }

  @Override
  public final void onPageSelected(int arg0) {
    int prevPage = activity.currentPage;
    // ViewPager positions are zero-based while page numbers and slide keys are one-based, so
    // position 0 selects page 1.
    activity.setCurrentPage(arg0+1);
    if (activity.slides.get(arg0+1) != null) {
      activity.stopAutoAdvance();
      activity.loadSlide(activity.slides.get(arg0+1).getSlideUrl(),
        activity.slides.get(arg0+1).getSlideNumber(), false);
      activity.notifyPageSelected(arg0+1);
      activity.updateNavigation();
    }
    // Runs even when no slide is stored for the new page, and uses the page that was current
    // before the change.
    activity.resumeAt(prevPage);
  }
}
