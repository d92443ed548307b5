/*
 * Lets the user write a message for an exhibitor, then sends it through the sync queue. The send
 * menu item builds one sync record, stores it, starts a sync that shows a success or error string,
 * and closes the screen. The reset item clears the text. The body is read from the EditText bound
 * in onCreate, so onCreate must run before any menu item is handled.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.velnevio.mydefaultpname.actionbar.config.SimpleActionBar;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.sbi2016.R;
import com.crashlytics.android.Crashlytics;

import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SendExhibitorInfoActivity extends BaseActivity {

	EditText bodyText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // Call the superclass method first
		setContentView(R.layout.send_exhibitor_info); // Set the screen's layout
		bodyText = (EditText) findViewById(R.id.et_body);
	}

	@Override
	public final boolean isBackEnabled() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false; // The ActionBar menu item selection result

		// Handle item selection
		if (item.getItemId() == R.id.send) {
			try {
				Context context = getApplicationContext();
				SyncManager syncManager = new SyncManager(getApplicationContext(),
						getConference());
				SyncData syncData = new SyncData();
				syncData.setDataId("Send Exhibitor Info");
				syncData.setDataType("SendExhibitorInfo");

				// Fields are joined with "@@@" in a fixed order: account key, account event ID,
				// the companyID intent extra, then the URL-encoded body. Encoding turns '@' into
				// "%40", so text typed into the body cannot add fields.
				List postData = new ArrayList();
				postData.add(getAccountDetails().getAccountKey());
				postData.add(getAccountDetails()
						.getAccountEventID());
				postData.add(getIntent().getStringExtra("companyID"));
				postData.add(URLEncoder.encode(bodyText.getText().toString()));
				syncData.setPostData(TextUtils.join("@@@", postData));
				
				syncManager.save(syncData);
				syncManager.close();
				
				Navigator.syncWithFeedback(context, syncData, getString(R.string.send_exhibitor_info_success), getString(R.string.send_exhibitor_info_error));
			} catch (SQLException e) {
				// On a database error no sync is started, but the screen still finishes below.
				Crashlytics.log("Error creating syncable from Send Exhibitor Info activity");
				Crashlytics.logException(e);
				onDatabaseError();

			}
			finish();

			result = true;
		} else if (item.getItemId() == R.id.reset) {
			bodyText.setText("");

			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
	
	@Override
	protected final void setupActionBar() {
        actionBar = new SimpleActionBar(getConference());
        
	}

}
