/*
 * Shows a PDF named by the "pdfName" Intent extra inside a WebView that runs the viewer page
 * bundled in the app's assets, with the title taken from the "title" extra. The page is reloaded
 * on each resume and the WebView cache is cleared on pause.
 */
package com.velnevio.mydefaultpname;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.sbi2016.R;

public class PdfWebviewActivity extends BaseActivity {

	private WebView webView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_webview);

		String pdfURL = getIntent().getStringExtra("pdfName");

		webView = (WebView) findViewById(R.id.pdf_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// These two file URL settings exist only from Jelly Bean on, so older devices skip them.
		if (AndroidVersionUtils.isJellyBeanOrLater()) {
			webSettings.setAllowFileAccessFromFileURLs(true);
			webSettings.setAllowUniversalAccessFromFileURLs(true);
		}
		webSettings.setBuiltInZoomControls(true);
		webView.setWebChromeClient(new WebChromeClient());
		// The bundled pdf.js viewer loads the document given in the pdf parameter
		String htmlData = "file:///android_asset/pdfviewer/" + "index.html?pdf=" + Uri.encode(pdfURL);

		webView.loadUrl(htmlData);
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.loadUrl("javascript:window.location.reload( true )");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passing true clears the disk cache files as well as the memory cache.
		webView.clearCache(true);
	}
	
	public final boolean hasTopPadding() {
		return true;
	}
	
	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(16, getConference());
		actionBar.setTitle(getIntent().getStringExtra("title"));
	}
}
