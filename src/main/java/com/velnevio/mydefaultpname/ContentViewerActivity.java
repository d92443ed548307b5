/*
 * Shows the terms-and-conditions (contentID 1) or front-matter (contentID 2) HTML from the config
 * in a WebView, with a button whose label also comes from the config. Pressing the button sets the
 * matching signed flag on the account, saves the account and opens the home screen.
 */
package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.mydefaultpname.utils.web.WebViewHelper;
import com.velnevio.sbi2016.R;

public class ContentViewerActivity extends BaseActivity {
	ProgressDialog progressDialog = null;
	private int contentId = 0;
	String title = null;
	String text = null;
	String buttonLabel = null;
	String footerText = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate because setupActionBar in this class switches on contentId.
		contentId = this.getIntent().getIntExtra("contentID", 0);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content_view);
	
		final WebView wv = (WebView) findViewById(R.id.content);
	
		if (!this.getResources().getBoolean(R.bool.islarge)) {
			wv.getSettings().setDefaultFixedFontSize(14);
			wv.getSettings().setDefaultFontSize(14);
		} else {
			wv.getSettings().setDefaultFixedFontSize(18);
			wv.getSettings().setDefaultFontSize(18);
		}

		// Any other contentID leaves the text and the button label null.
		switch(contentId) {
			case 1:
				this.title = this.getConfig().getTermsConditionsTitle();
				this.text = this.getConfig().getTermsConditionsText();
				this.buttonLabel = this.getConfig().getTermsConditionsButton();
				break;
			case 2:
				this.title = this.getConfig().getFrontMatterTitle();
				this.text = this.getConfig().getFrontMatterText();
				this.buttonLabel = this.getConfig().getFrontMatterButton();
				break;
		}

		// Devices that are not large get 24 when xl and 12 otherwise; large devices get 18, and xl
		// is not checked for them.
		int size = !EventScribeApplication.getAppContext().getResources().getBoolean(R.bool.islarge)
				? EventScribeApplication.getAppContext().getResources().getBoolean(R.bool.isxl) ? 24 : 12
				: 18;
		WebViewHelper.loadHtml(wv, text, size);
		final TextView cb = (TextView) findViewById(R.id.content_btn); 
		cb.setText(buttonLabel);
	}

	/**
	 * For any other contentID no flag is set, but the account is still saved and the home screen
	 * opened.
	 */
	public void contentBtnPressed(View v) {
		if (contentId == 1) {
			getAccountDetails().setPrivacySigned(true);
		} else if (contentId == 2) {
			getAccountDetails().setFrontMatterSigned(true);
		}
		
		AccountDao ad = new AccountDao(this);
		ad.update2(this.getAccountDetails());
		ad.close();
		
		startActivity(IntentFactory.createHomeIntent(this, getAccountDetails(), getSettingsInfo()));
		// Finishing removes this screen, so back from home does not return to it.
		this.finish();
	}

	@Override
	public final boolean hasBanner() {
		return false;
	}
	
	@Override
	protected final void setupActionBar() {
		switch(contentId) {
			case 1:
				this.title = this.getConfig().getTermsConditionsTitle();
				break;
			case 2:
				this.title = this.getConfig().getFrontMatterTitle();
				break;
		}
	
		// Uses the title set by the switch above; for an unknown contentID it stays as it was,
		// null unless set earlier.
		actionBar.setTitle(title);

	}
}
