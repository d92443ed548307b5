/*
 * Opens one of two configured social pages in a WebView with JavaScript on, chosen by the
 * socialOption extra.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.webkit.WebView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.sbi2016.R;

public class SocialActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social);

		// Defaults to 1 when the extra is absent; any value other than 1 or 2 leaves the WebView
		// empty.
		int socialOption = this.getIntent().getIntExtra("socialOption", 1);

		if (socialOption == 1) { // Facebook
			WebView wv = (WebView) this.findViewById(R.id.social_webview);
			wv.getSettings().setJavaScriptEnabled(true);
			wv.setWebViewClient(new SocialWebViewClient(this));
			wv.loadUrl(getConfig().getFacebookURL());
		} else if (socialOption == 2) { // twitter
			WebView wv = (WebView) this.findViewById(R.id.social_webview);
			wv.getSettings().setJavaScriptEnabled(true);
			wv.setWebViewClient(new SocialWebViewClient(this));
			wv.loadUrl(getConfig().getTwitterURL());
		}
	}

	@Override
	protected final void setupActionBar() {
	}

	@Override
	public final boolean hasMenu() {
		return true;
	}
}
