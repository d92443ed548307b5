/*
 * Once a page finishes loading, makes the WebView visible and hides the loading view that the
 * activity finds by its id, so the page appears only after it has loaded.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevio.sbi2016.R;

final class WebviewPageFinishedClient extends WebViewClient {

  final WebviewActivity activity;

  WebviewPageFinishedClient(WebviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    view.setVisibility(View.VISIBLE);
    activity.findViewById(R.id.loading).setVisibility(View.GONE);
  }
}
