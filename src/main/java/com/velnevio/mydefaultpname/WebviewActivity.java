/*
 * Shows a page in a WebView. The page's address comes from the starting intent and is also passed
 * to the action bar menu, which is chosen by the configured home screen version.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.webkit.WebView;

import com.velnevio.mydefaultpname.actionbar.config.WebViewMenu;
import com.velnevio.mydefaultpname.actionbar.config.WebViewV2Menu;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.sbi2016.R;

public class WebviewActivity extends BaseActivity {

	private String url = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Read before super.onCreate, so url is already set if setupActionBar, which hands it to
		// the menu, runs during the base onCreate.
		url = getIntent().getStringExtra("webview_url");

		super.onCreate(savedInstanceState);

		setContentView(R.layout.webviewer);

		WebView mWebView = (WebView) findViewById(R.id.social_webview);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebviewNoOpClient(this));
		mWebView.loadUrl(url);

		// The no-op client is replaced right after loadUrl is issued. From then on the
		// page-finished client stays installed on the view.
		mWebView.setWebViewClient(new WebviewPageFinishedClient(this));
	}

	@Override
	public final boolean hasBanner() {
		return false;
	}
	
	@Override
	protected final void setupActionBar() {
		// Versions 2 and above get WebViewV2Menu, and anything lower gets WebViewMenu. Both
		// receive the same url.
		if (getConfig().getHomeScreenVersion() >= 2) {
			actionBar = new WebViewV2Menu(getConference(), url);
		}
		else {
			actionBar = new WebViewMenu(getConference(), url);

		}
	}

}
