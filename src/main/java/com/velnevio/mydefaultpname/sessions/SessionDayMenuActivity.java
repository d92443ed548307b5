/*
 * Lists the days that have sessions for the current conference. Tapping a day opens either that
 * day's super session menu or a presentation search by date. loadItems builds two parallel lists,
 * display labels without the year and full dates. onItemClick maps a row position back to the full
 * date, so both lists must keep the same order.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.banners.BannerRenderer;
import com.velnevio.mydefaultpname.banners.RotatingBannerRenderer;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SessionDayMenuActivity extends
		com.velnevio.mydefaultpname.base.BaseActivity2 {

	private ArrayAdapter adapter = null;
	private List<String> dateLabels = new ArrayList<String>();
	private BannerRenderer bannerHelper = null;
	private List<String> shortDate = new ArrayList<String>();

	@Override
	public void onCreate(Bundle a) {
		// Assigned before super.onCreate, so the renderer is already set if the base class sets up
		// the banner during its onCreate.
		bannerHelper = new RotatingBannerRenderer();
		super.onCreate(a);

		// Only a warning: the activity still goes on and loads whatever dates are stored.
		if (!getAccountDetails().isEventInfoDownloaded()) {
			Toast.makeText(
					this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shows the banner and makes it clickable.
	 */
	@Override
	protected final void setupBanner() {
		// If rendering throws SQLException, the base class banner setup runs instead and no click
		// listener is attached.
		try {
			bannerHelper.render((ImageView) findViewById(R.id.banner), getConference(),
					"Presentations",
					getResources().getConfiguration().orientation);
			((ImageView) findViewById(R.id.banner))
					.setOnClickListener(new SessionDayBannerClickListener(this));
		} catch (SQLException e) {
			super.setupBanner();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public final boolean hasBanner() {
		return true;
	}

	@Override
	public final boolean isSearchEnabled() {
		return false;
	}

	@Override
	public final List loadItems(CharSequence constraint) {
		try {
			if (false) {
				throw (SQLException) null;
			}
			SessionRepository saves = new SessionRepository(
					getApplicationContext(), getConference());
			List<SessionData> sd = saves.getDistinctSessions();
			// A null list means the repository query failed, so the error handler runs and the
			// labels gathered so far are returned.
			if (sd == null) {
				saves.close();
				onDatabaseError();
				return dateLabels;
			}
			// getDistinctSessions returns distinct date and start time pairs, so a date can
			// repeat; the contains check keeps its first occurrence in start time order. Rows
			// dated A, A, B give labels for A and B and shortDate [A, B]. Both lists are fields
			// that are never cleared, so a later call only appends dates not seen before.
			for (SessionData sb : sd) {

				if ((sb.getDate() != null) && (!shortDate.contains(sb.getDate()))) {
					dateLabels.add(sb.getDateNoYear());
					shortDate.add(sb.getDate());
				}
			}
			saves.close();
		} catch (SQLException e) {
			onDatabaseError();
		}
		
		return dateLabels;
	}

	@Override
	public final void showItems(List y) {
		adapter = new ArrayAdapter(this, R.layout.menu_list_row,
				R.id.list_content, y);
		setAdapter(adapter);
	}

	@Override
	public final boolean showIndexBar() {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes shortDate, which lines up with the adapter rows because showItems
		// receives dateLabels, built in step with it.
		String date = shortDate.get(position);
		
			// The full date, not the label without the year, is what both targets receive.
			if (getConfig().hasSuperSessions() == true) {
				Intent i = new Intent(this, SuperSessionMenuActivity.class);
				i.putExtra("dateExtra", date);
				startActivity(i);
			}
			else {
				Navigator.openPresentationSearch(this, 10, "date", date);
				
			}

	}

	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(16, getConference());
		actionBar.setTitle(getConfig().getLabelSearchByDay());
	}

}
