/*
 * Asks how favorites should reach the calendar, offering none, calendar entries, or entries with
 * alarms. Each button stores option 0, 1 or 2 in the shared settings, marks the option as chosen,
 * saves it through SettingsDao, then opens the home screen and finishes.
 */
package com.velnevio.mydefaultpname;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.utils.TrackingUtils;
import com.velnevio.mydefaultpname.settings.SettingsDao;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

public class CalendarFavsSelectionActivity extends BaseActivity {
	
	@SuppressLint("NewApi")
    @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_favs_selection);
		
		// The configured instructions replace the layout's default text only when they are
		// non-empty.
		if (StringUtils.isNotEmpty(EventScribeApplication.getConfig().getCalenderInstructions())) {
			((TextView) findViewById(R.id.calendar_desc)).setText(EventScribeApplication.getConfig().getCalenderInstructions());
		}
		
		// The divider calls need Honeycomb or later, so on older versions the buttons show no
		// dividers. The version check is why NewApi is suppressed.
		if (AndroidVersionUtils.isHoneycombOrLater()) {
			((LinearLayout) findViewById(R.id.button_holder)).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			((LinearLayout) findViewById(R.id.button_holder)).setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		}
	}
	
	@Override
	public final boolean hasMenu() {
		return false;
	}

	public void noFavsBtnPressed(View v) {
		getSettingsInfo().setCalendarFavsOption(0);
		saveCalendarOptions();
		openEventAndFinish();
	}
	
	public void addFavsCalendarBtnPressed(View v) {
		getSettingsInfo().setCalendarFavsOption(1);
		saveCalendarOptions();
		openEventAndFinish();
	}
	
	public void addFavsCalendarAlarmBtnPressed(View v) {
		getSettingsInfo().setCalendarFavsOption(2);
		saveCalendarOptions();
		openEventAndFinish();
	}
	
	private void saveCalendarOptions() {
		SettingsDao settingsDao = new SettingsDao(this);
		// Marking the option as set before the update means the saved record stores both the
		// choice and the fact that one was made.
		getSettingsInfo().setCalendarOptionSet(true);
		settingsDao.update2(getSettingsInfo());
		settingsDao.close();
	}
	
	private void openEventAndFinish() {
		// Tracking ids are set to the current conference before the home screen opens.
		TrackingUtils.setIds(getConference().getEventId(), getConference().getClientId());
   		startActivity(IntentFactory.createHomeIntent(this, getAccountDetails(), getSettingsInfo()));
   		// Finishing removes this screen from the back stack once a choice is saved.
   		finish();
	}

	@Override
	protected final void setupActionBar() {
		actionBar.setTitle(getResources().getString(R.string.calendar));
	}
}
