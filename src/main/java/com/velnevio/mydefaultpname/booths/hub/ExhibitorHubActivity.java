/*
 * Shows the exhibitor hub screen, which has the expo info text and hours taken from the config and
 * one row per expo schedule entry stored for the current conference's client and event. onCreate
 * fills these views once. onResume rebuilds the footer icon row each time the screen comes back,
 * from the comma-separated expo menu in the config. The action bar title and menu flag are fixed
 * for this screen.
 */
package com.velnevio.mydefaultpname.booths.hub;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.menu.MenuViewFactory;
import com.velnevio.sbi2016.R;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class ExhibitorHubActivity extends BaseActivity {

	BoothData booth = null;
	
	TextView infoView = null;
	LinearLayout scheduleContainer = null;
	TextView hoursView = null;
	
	/**
	 * The suppression covers Html.fromHtml(String), which newer Android versions deprecate in
	 * favour of the overload that takes flags.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exhibitor_hub);
		
		infoView = (TextView) findViewById(R.id.hub_info);
		scheduleContainer = (LinearLayout) findViewById(R.id.hub_schedule);
		hoursView = (TextView) findViewById(R.id.hub_hours);
		
		// The expo text must contain "@@@". Part 0 is HTML info and part 1 is the hours; without
		// the separator the hours text is left empty.
		String[] expoData = getConfig().getExpoText().split("@@@");
		
		infoView.setText(Html.fromHtml(expoData[0]));
		hoursView.setText(expoData.length > 1 ? expoData[1] : "");


		Dao<ExpoScheduleData, Integer> scheduleDao = databaseHelper.getExpoScheduleDao();
		QueryBuilder<ExpoScheduleData, Integer> queryBuilder = scheduleDao.queryBuilder();	
		try {
			// Filtering on both client id and event id keeps out schedule rows that belong to
			// other conferences stored in the same table.
			queryBuilder.where()
				.eq("appClientID", getConference().getClientId())
			.and()
				.eq("appEventID", getConference().getEventId());
			
			List<ExpoScheduleData> scheduleItems = scheduleDao.query(queryBuilder.prepare());
				
			LayoutInflater inflater = getLayoutInflater();
				
			for (ExpoScheduleData item : scheduleItems) {
				// Passing the container with attachToRoot false lets the row's layout parameters
				// resolve against the LinearLayout, while the row is added explicitly below.
				View view = inflater.inflate(R.layout.exhibitor_hub_schedule, scheduleContainer, false);
				
				((TextView) view.findViewById(R.id.date)).setText(item.getDate());
				((TextView) view.findViewById(R.id.day)).setText(item.getDay());
				((TextView) view.findViewById(R.id.start)).setText(item.getStart());
				((TextView) view.findViewById(R.id.end)).setText(item.getEnd());
				scheduleContainer.addView(view);
				
				// A blank view 1 pixel wide and 10 pixels high follows every row, including the
				// last, to space the rows apart.
				view = new View(this);
				view.setLayoutParams(new LinearLayout.LayoutParams(1, 10));
				scheduleContainer.addView(view);
			}
		} catch (SQLException e) {
			// Every SQLException here comes from building or running the query, which happens
			// before any row is added, so the schedule container is left empty.
			onDatabaseError();
		}
	}
	
	// Creates icon menu across the bottom of the screen
	@Override
	public void onResume(){
		super.onResume();
		
		/*
		 * Initialize container for the menu icons
		 */
		
		LinearLayout iconLL = (LinearLayout)findViewById(R.id.footer_icons);
	
		// onResume runs on every return to the screen, so without this clear the icons would be
		// appended again each time.
		iconLL.removeAllViews();
		
		ConfigInfo config = getConfig();
		
	
		// booth is never assigned in this class, so the Facebook link is only set when it is present.
		MenuBuilder mBuilder = new MenuBuilder(this).setConference(getConference()).setSection("ExpoHub");
		if (booth != null) {
			mBuilder = mBuilder.setFacebookUrl(booth.getCompanyFacebook());
		}
		
		/*
		 * Get list of menu items from config and loop through them
		 */
		String expomenu = config.getExpoMenu();
		// For example, a menu value of "a,b" yields two icons, and an empty value still yields one
		// entry, the empty string, which is passed to the factory.
		String[] iconTypeList = expomenu.split(",");
		for (String iconType : iconTypeList) {
			MenuViewFactory factory = MenuViewFactory.getInstance();
			iconLL.addView(factory.createView(iconType, mBuilder));
		}

	}
	
	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(16, getConference());
		actionBar.setTitle("Exhibitor Hub");
	}
	
	@Override
	public final boolean hasMenu() {
		return true;
	}
}
