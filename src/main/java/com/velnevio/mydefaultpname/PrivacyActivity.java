/*
 * Shows the privacy terms screen, titled from the configured terms title, and hands this activity
 * to the agree button's click listener and to its handler. openHome starts the home screen and
 * then finishes this activity.
 */
package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.sbi2016.R;

public class PrivacyActivity extends BaseActivity {
	
	Button agreeButton = null;
	ProgressDialog progressDialog = null;
	
	Handler handler = new PrivacyHandler(this);

	// Opens the home screen and closes this one
	void openHome() {
		startActivity(new Intent(this, HomeActivity.class));
		// Finishing after starting the home screen takes the terms screen off the back stack, so
		// Back cannot return to it.
		finish();
	}
  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // Call the superclass method first
		setContentView(R.layout.privacy); // Set the screen's layout
        
		agreeButton = (Button)findViewById(R.id.privacy_agree);
		agreeButton.setOnClickListener(new PrivacyAgreeClickListener(this));

	}
    
	@Override
	protected final void setupActionBar() {
        actionBar.setTitle(getConfig().getTermsConditionsTitle());
	}


	@Override
	public final boolean isBackEnabled() {
		return false;
	}

}
