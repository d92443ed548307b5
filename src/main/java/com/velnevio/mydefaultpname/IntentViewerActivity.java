/*
 * Loads the page given in the intent into the layout's WebView. The base activity shows the title
 * through the getTitleText hook.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.sbi2016.R;

/**
 * Shows a web page (extra "URL") inside the app, under the title of extra "TITLE". Links open in
 * the same view.
 */
public class IntentViewerActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.intent_viewer);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient());
		// JavaScript is enabled so pages that need scripts work.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}

	@Override
	public boolean hasBanner() {
		// Turns off the base activity's banner for this screen.
		return false;
	}

	@Override
	protected CharSequence getTitleText() {
		return getIntent().getStringExtra("TITLE");
	}
}
