/*
 * Has no layout of its own. onCreate checks the id, starts LoginScannerActivity for 1 and finishes
 * in every case, so it never stays on the back stack. A missing id reads as 0.
 */
package com.velnevio.mydefaultpname.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;

/**
 * Opens the screen that NavigationIntents asked for with its "activityDelegateExtraId", then
 * closes. Id 1 is the sign-in of an event the user is not logged in to, by scanning the event's
 * login code.
 */
public class DelegatedActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("activityDelegateExtraId", 0) == 1) {
			startActivity(new Intent(this, LoginScannerActivity.class));
		}
		finish();
	}
}
