/*
 * WebView client that returns false for every URL, so the WebView loads each link itself instead
 * of passing it to another app.
 */
package com.velnevio.mydefaultpname;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebviewNoOpClient extends WebViewClient {

  final WebviewActivity activity;

  WebviewNoOpClient(WebviewActivity activity) {
    this.activity = activity;

  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    return false;
  }
}
