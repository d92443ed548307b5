/*
 * Runnable that shows a long toast saying the presentation could not be downloaded, using the
 * controller's activity as the toast's context.
 */
package com.velnevio.mydefaultpname;

import android.widget.Toast;

final class PresentationDownloadErrorToast implements Runnable {

  final PresentationDownloadController controller;

  PresentationDownloadErrorToast(PresentationDownloadController pres) {
    this.controller = pres;
  }

  @Override
  public final void run() {
      Toast fileNoDownload =
        Toast.makeText(controller.activity, "Presentation was unable to be downloaded.",
            Toast.LENGTH_LONG);
        fileNoDownload.show();
  }
}
