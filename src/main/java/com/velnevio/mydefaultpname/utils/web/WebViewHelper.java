/*
 * Sets the default font size, then loads the HTML with a null base URL, so relative links in it
 * have no base.
 */
package com.velnevio.mydefaultpname.utils.web;

import android.webkit.WebView;

/**
 * Shows server text (HTML) in web views.
 */
public final class WebViewHelper {

	private WebViewHelper() {
	}

	/**
	 * Shows the HTML in the web view, with the given default font size in pixels.
	 */
	public static void loadHtml(WebView webView, String html, int fontSize) {
		webView.getSettings().setDefaultFontSize(fontSize);
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
