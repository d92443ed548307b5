/*
 * Lets the user pick normal or high slide quality, saves the choice to the settings and moves on
 * to the home screen. Both buttons call saveRetinaSetting and then continueToNextScreen, which
 * finishes this activity so it is not left on the back stack.
 */
package com.velnevio.mydefaultpname;

import android.annotation.SuppressLint;
import android.content.Intent;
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

public class SlideQualityActivity extends BaseActivity {

	private LabelSet labels = null;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Built before super.onCreate so it is already set for setupActionBar, which reads it.
		this.labels = new LabelSet(this.getConfig().getLabels());

		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_quality);

		((TextView) findViewById(R.id.quality_txt)).setText(labels.getLabel(30));

		((TextView) findViewById(R.id.normal_btn)).setText(labels.getLabel(31));

		((TextView) findViewById(R.id.high_btn)).setText(labels.getLabel(32));
		
		// setShowDividers and setDividerDrawable exist only from Honeycomb on, so older versions
		// get no dividers.
		if (AndroidVersionUtils.isHoneycombOrLater()) {
			((LinearLayout) this.findViewById(R.id.button_holder))
					.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			((LinearLayout) this.findViewById(R.id.button_holder))
					.setDividerDrawable(getResources().getDrawable(
							R.drawable.separator));
		}
	}

	private void saveRetinaSetting(boolean use) {
		this.getSettingsInfo().setRetinaSlidesWhenAvailable(use);
		SettingsDao sm = new SettingsDao(this);
		// Records that a choice was made, separately from which choice it was; update2 then writes
		// both flags and the DAO is closed.
		this.getSettingsInfo().setRetinaSlidesOptionSet(true);
		sm.update2(this.getSettingsInfo());
		sm.close();
	}

	public void normalBtnPressed(View v) {
		this.saveRetinaSetting(false);

		this.continueToNextScreen();
	}

	public void highBtnPressed(View v) {
		saveRetinaSetting(true);

		this.continueToNextScreen();
	}

	private void continueToNextScreen() {
		Intent next = IntentFactory.createHomeIntent(this, this.getAccountDetails(),
				this.getSettingsInfo());
		this.startActivity(next);
		this.finish();
	}

	@Override
	public final boolean hasMenu() {
		return false;
	}

	@Override
	protected final void setupActionBar() {
		actionBar.setTitle(labels.getLabel(29));
	}
}
