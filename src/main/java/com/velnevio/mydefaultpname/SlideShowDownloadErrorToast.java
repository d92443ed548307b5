/*
 * Runnable that shows a long toast saying a slide was not downloaded, using the pager adapter's
 * activity as the toast's context.
 */
package com.velnevio.mydefaultpname;

import android.widget.Toast;

final class SlideShowDownloadErrorToast implements Runnable {

  final SlideShowActivity.SimplePagerAdapter adapter;

  SlideShowDownloadErrorToast(
      SlideShowActivity.SimplePagerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void run() {
      Toast fileNoDownload =
        Toast.makeText(adapter.activity, "Slide was not downloaded",
            Toast.LENGTH_LONG);
      fileNoDownload.show();
  }
}
