/*
 * Shows event details as HTML: the string from the "about_event_html" intent extra is loaded into
 * the layout's WebView as UTF-8 with no base or history URL. The action bar comes from
 * ActionBarFactory with code 16, and the title text is empty.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.webkit.WebView;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.sbi2016.R;

public class AboutEventActivity extends BaseActivity {

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_event);

		// The extra is cast to String, so a serializable of another type throws ClassCastException
		// here.
		String strAboutEvent 
			= (String) getIntent().getSerializableExtra("about_event_html");
		
		final WebView webView = (WebView) findViewById(R.id.webview);
		webView.setVerticalScrollBarEnabled(true);
		// A null MIME type makes WebView treat the data as text/html.
		webView.loadDataWithBaseURL(null, strAboutEvent, null, "utf-8", null);
	}

	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseActivity#getTitleText()
	 */
	@Override
	protected final CharSequence getTitleText() {
		return "";
	}
	
	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseActivity#showsActionBar()
	 */
	@Override
	public final boolean showsActionBar() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseActivity#setupActionBar()
	 */
	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(16, getConference());
	}
	
}
