package com.velnevio.mydefaultpname;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.sbi2016.R;

public class ShareInfoActivity extends BaseActivity {

	/*
	 * Called when the activity is created, sets the screen layout
	 * to the predefined xml resource and changes whether the dividers
	 * show depending on if its above a certain Android version.
	 */
	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_info);
		
		// Dividers are set only on Honeycomb or later, because these LinearLayout calls are not
		// available on earlier versions; the NewApi lint check is suppressed for that reason.
		if (AndroidVersionUtils.isHoneycombOrLater()) {
			((LinearLayout) findViewById(R.id.button_holder)).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);	
			((LinearLayout) findViewById(R.id.button_holder)).setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		}		
	}

	/*
	 * Called when the "Share my Info" button is pressed.  Sets the
	 * share flag to one, saves it and moves on to the next screen.
	 */
	public void shareBtnPressed(View v) {
		getAccountDetails().setAccountShareFlag("1");
		saveShareFlag();
		openProfileScreen();
	}
	
	/*
	 * Called when the "Don't Share my Info" button is pressed. Sets the
	 * share flag to zero, saves it and moves on to the next screen.
	 */
	public void noShareBtnPressed(View v) {
		getAccountDetails().setAccountShareFlag("0");
		saveShareFlag();
		openProfileScreen();
	}
	
	private void saveShareFlag() {
		AccountDao aDao = new AccountDao(this);
		// Marks that the user has made a choice, whichever value was picked, before the details
		// are written.
		getAccountDetails().setAccountShareOptionSet(true);
		aDao.update2(getAccountDetails());
		aDao.close();
	}
	
	private void openProfileScreen() {
		// finish() removes this screen from the back stack so Back does not return to the share
		// choice.
		startActivity(IntentFactory.createHomeIntent(this, getAccountDetails(), getSettingsInfo()));
		this.finish();
	}
	
	/*
	 * Disables home button in the action menu.
	 */
	@Override
	public final boolean isHomeEnabled() {
		return false;
	}
	
	@Override
	protected final void setupActionBar() {
		actionBar.setTitle(this.getResources().getString(R.string.sharing));
	}
}
