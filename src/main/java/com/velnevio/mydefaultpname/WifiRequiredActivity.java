/*
 * Offers two buttons that record a Wi-Fi-only download choice, then moves on to the home screen.
 * The normal button stores false and the high button stores true. Either way the settings are
 * marked as chosen, written through SettingsDao, and the activity starts the home intent and
 * finishes itself.
 */
package com.velnevio.mydefaultpname;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.settings.SettingsDao;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.sbi2016.R;

public class WifiRequiredActivity extends BaseActivity {

	private LabelSet labels = null;
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		
		// Built before super.onCreate, so labels is already set if setupActionBar, which reads
		// label 25, runs during the base onCreate.
		labels = new LabelSet(getConfig().getLabels());

		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_required);
		
		((TextView)findViewById(R.id.normal_btn)).setText(labels.getLabel(27));
		((TextView)findViewById(R.id.high_btn)).setText(labels.getLabel(28));
		// setShowDividers and setDividerDrawable were added to LinearLayout in Honeycomb, so older
		// versions skip the divider. The lint warning for this is suppressed above.
		if (AndroidVersionUtils.isHoneycombOrLater()) {
			((LinearLayout)findViewById(R.id.button_holder)).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			((LinearLayout)findViewById(R.id.button_holder)).setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		}
	}
	
	/**
	 * Updates the shared SettingsInfo in memory first, then writes it with a SettingsDao that is
	 * opened and closed just for this call.
	 */
	private void saveWifiSetting(boolean b) {
		getSettingsInfo().setWifiOnly(b);
		getSettingsInfo().setWifiDownloadSet(true);
		
		SettingsDao loader = new SettingsDao(this);
		loader.update2(getSettingsInfo());
		loader.close();
	}

	public void normalBtnPressed(View v) {
		saveWifiSetting(false);
		proceed();
	}
	
	public void highBtnPressed(View v) {
		saveWifiSetting(true);
		proceed();
	}
	
	private void proceed() {
		startActivity(IntentFactory.createHomeIntent(this, getAccountDetails(), getSettingsInfo()));
		// finish removes this screen from the back stack, so pressing back from home does not
		// return to the choice.
		finish();
	}

	@Override
	public final boolean hasBanner() {
		return false;
	}
	
	@Override
	protected final void setupActionBar() {
		actionBar.setTitle(labels.getLabel(25));
	}
}
