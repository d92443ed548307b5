/*
 * Offers three poster download qualities and stores the one the user chooses on the shared account
 * details. Each button handler writes its quality code, marks the quality as set, persists the
 * whole account through AccountDao and opens the home screen. The activity then finishes, so it is
 * not left on the back stack.
 */
package com.velnevio.mydefaultpname.posters;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.sbi2016.R;

/**
 * Allows user to select a poster download quality.
 */
public class PosterQualitySelectionActivity extends BaseActivity {

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poster_quality_selection);

		((LinearLayout) findViewById(R.id.button_holder))
				.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		((LinearLayout) findViewById(R.id.button_holder)).setDividerDrawable(getResources().getDrawable(R.drawable.separator));
	}

	/**
	 * Depending on user selection, logs quality to account and exits activity.
	 * @param v
	 *            View pressed by the user.
	 */
	public void normalQualityPressed(View v) {
		// The code must be set on the account object before saveQualityAndClose, because that
		// method persists the object as it stands.
		getAccountDetails().setPosterQuality("0800");
		saveQualityAndClose();
		returnToPoster();
	}

	public void highQualityPressed(View v) {
		getAccountDetails().setPosterQuality("2400");
		saveQualityAndClose();
		returnToPoster();
	}
	
	public void superHighQualityPressed(View v) {
		getAccountDetails().setPosterQuality("3200");
		saveQualityAndClose();
		returnToPoster();
	}

	/**
	 * Only the DAO is closed here, not the activity. The method sets posterQualitySet to true,
	 * writes the whole account with update2 and then closes the DAO it opened.
	 */
	private void saveQualityAndClose() {
		AccountDao ads = new AccountDao(PosterQualitySelectionActivity.this);
		getAccountDetails().setPosterQualitySet(true);
		ads.update2(getAccountDetails());
		ads.close();
	}

	private void returnToPoster() {
		// After the home intent is started, finish removes this screen so Back does not return to
		// it.
		startActivity(IntentFactory.createHomeIntent(this,
					getAccountDetails(), getSettingsInfo()));
		finish();
	}
	
	public final boolean isSearchable() {
		return false;
	}
	
	@Override
	protected final void setupActionBar() {
		// The base action bar is kept and only its title is set.
		actionBar.setTitle(getResources().getString(R.string.poster_quality_title));
	}
	
}
