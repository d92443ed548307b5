/*
 * Lists the events of one bucket from the local app-info table, either flat or grouped by year,
 * topic or audience. The grouping comes from footer radio buttons built from the container's
 * filter map. onCheckedChanged stores the chosen grouping in orderingState and reloads the list.
 * loadItems then returns either distinct group labels or the events that match the current
 * filters, and showItems picks a string adapter for labels or an event adapter for events. Tapping
 * a label sets one filter and reloads. Tapping an event puts it, its settings and any account into
 * the application before opening the next screen.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.actionbar.config.ActionBarHelper;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppListHelper;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.container.ContainerInfoDao;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.trackdata.AppInfoDao;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;
import com.velnevio.mydefaultpname.navigation.NavigationIntents;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.settings.SettingsDao;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.TrackingUtils;
import com.velnevio.sbi2016.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContainerSearchActivity extends BaseActivity2 implements RadioGroup.OnCheckedChangeListener {
	ListAdapter adapter = null;
	int orderingState = 1; // 1 lists all events, 2 is year, 3 is topic, 4 is audience, 5 is loggedin
	ContainerInfo containerInfo = null;
	LinkedHashMap<String, String> filterMap = null;
	
	String yearFilter = null;
	String topicFilter = null;
	String audienceFilter = null;
	/**
	 * In the grouped modes, loadItems resets this to false whenever it returns labels, and
	 * showItems sets it to true after showing labels. The next load, made with a filter set, is
	 * therefore rendered with the event adapter.
	 */
	boolean showEvents = false;
	/**
	 * Set to false once a group label has been tapped, so that back returns to the label list
	 * instead of closing the screen.
	 */
	boolean allowBack = true;
	private ImageOptions imageOptions = null;
	private String bucket = null;
		
	private AppListHelper listableHelper = new AppListHelper();
	private ContainerInfoDao containerDao = null;
	private AppInfoDao appInfoDao = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// containerInfo and bucket are read before super.onCreate because setupBanner and
		// setupActionBar in this class both use them.
		containerDao = new ContainerInfoDao(this);
		containerInfo = containerDao.queryFirst(new QueryParams());
		bucket = getIntent().getStringExtra("bucketExtra");
		// the title shows the bucket as passed in, the query uses "" for "Other Events"
		String bucketTitle = bucket;
		if(bucket != null && bucket.equals("Other Events")) {
			bucket = "";
		}
		super.onCreate(savedInstanceState);

		// Only the grouping and allowBack come back from the bundle; the filters and showEvents
		// are reset, so a recreated screen starts at the label level.
		if (savedInstanceState != null) {
			orderingState = savedInstanceState.getInt("orderingState");
			yearFilter = null;
			topicFilter = null;
			audienceFilter = null;
			showEvents = false;
			allowBack = savedInstanceState.getBoolean("allowBackState");
		}
		
		appInfoDao = new AppInfoDao(this);
		imageOptions = new ImageOptionsBuilder().resetViewBeforeLoading().cacheInMemory(true).cacheOnDisk(true).considerExifParams().build();
		if (filterMap == null) {
			filterMap = containerInfo.getFilterMap();
		} 
		
		// With an empty filter map no footer is added, and orderingState keeps its default of 1
		// (or the restored value), so all events are listed.
		if (filterMap.size() > 0) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View footerView = inflater.inflate(R.layout.filter_footer_group, null);

			RadioGroup footerFilterGroup = (RadioGroup) footerView
					.findViewById(R.id.footer_filter_group);
			ViewGroup parent = (ViewGroup) findViewById(R.id.default_search_layout);
			RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			footerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			parent.addView(footerView, footerLayoutParams);
			RelativeLayout container = (RelativeLayout) findViewById(R.id.holder);
			// move list view above footer view
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container
					.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ABOVE, footerView.getId());
			container.setLayoutParams(layoutParams);
			boolean selectFirst = true;
			// Each entry's key becomes the button tag and is later parsed as orderingState; its
			// value is the button text. For example, a key of "3" makes that button group the list
			// by topic.
			for (Map.Entry<String, String> entry : containerInfo.getFilterMap().entrySet()) {
				// add each footer radio button
				RadioButton rb = (RadioButton) inflater.inflate(
						R.layout.filter_footer_radio_button,
						footerFilterGroup, false);
				rb.setText(entry.getValue());
				rb.setTag(entry.getKey());
				footerFilterGroup.setOnCheckedChangeListener(this);
				footerFilterGroup.addView(rb);

				// The listener is attached before the first button is checked, so the check fires
				// onCheckedChanged, which sets orderingState from that button's tag and reloads.
				if (selectFirst) {
					footerFilterGroup.check(rb.getId());
					selectFirst = false;
				}
			}

		}
		findViewById(R.id.manage_content).setOnClickListener(
				new ContainerSearchClickListener(this));
		findViewById(R.id.settings).setOnClickListener(
				new ContainerSearchSettingsListener(this));
		
		// Falls back to the container title when no bucket extra was passed.
		if(StringUtils.isNotEmpty(bucketTitle)) {
			((TextView) findViewById(R.id.title)).setText(bucketTitle);
		} else {
			((TextView) findViewById(R.id.title)).setText(containerInfo.getTitle());
		}
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.container_search;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the event context held in the application whenever this list is shown again;
		// onItemClick sets it again before it navigates away.
		EventScribeApplication.setConfigInfo((ConfigInfo) null);
		EventScribeApplication.setAccountDetails((AccountDetails) null);
		EventScribeApplication.setAppInfo((AppInfo) null);
		EventScribeApplication.setSettingsInfo((SettingsInfo) null);
	}

	@Override
	protected void onSaveInstanceState(Bundle b) {
		super.onSaveInstanceState(b);
		b.putInt("orderingState", orderingState);
		b.putString("yearFilterState", yearFilter);
		b.putString("topicFilterState", topicFilter);
		b.putString("audienceFilterState", audienceFilter);
		b.putBoolean("allowBackState", allowBack);
		b.putBoolean("showEventsState", showEvents);
	}

	@Override
	protected void onRestoreInstanceState(Bundle b) {
		super.onRestoreInstanceState(b);
		if (b != null) {
			orderingState = b.getInt("orderingState");
			allowBack = b.getBoolean("allowBackState");
			yearFilter = null;
			topicFilter = null;
			audienceFilter = null;
			showEvents = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		containerDao.close();
		appInfoDao.close();
	}



	@Override
	protected final void setupBanner() {
		ImageView iv = (ImageView) this.findViewById(R.id.banner);
		if (this.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
			imageLoader.displayImage(iv, containerInfo.getLandBanner());
		} else {
			imageLoader.displayImage(iv, containerInfo.getPortBanner());
		}
	}

	@Override
	public void onBackPressed() {
		// Back leaves the screen from a flat list, from a label list, or when allowBack is true.
		// Only after a label has been tapped does it clear the filters and reload the labels
		// instead.
		if (!showEvents || allowBack) {
			super.onBackPressed();
		} else {
			clearFilters();
			allowBack = true;
			showEvents = false;
			refreshList(searchQuery);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		// Filters are cleared first, so at most one of year, topic or audience is active at a
		// time.
		clearFilters();
		// Strings come only from the label adapter. Any other item is treated as an AppInfo from
		// the event adapter.
		if (adapter.getItem(pos) instanceof String) {
			if (orderingState == 2) {
				allowBack = false;
				yearFilter = (String) adapter.getItem(pos);
				refreshList(searchQuery);
			} else if (orderingState == 4) {
				allowBack = false;
				audienceFilter = (String) adapter.getItem(pos);
				refreshList(searchQuery);
			} else if (orderingState == 3) {
				allowBack = false;
				topicFilter = (String) adapter.getItem(pos);
				refreshList(searchQuery);
			}
		} else {
		
			AppInfo ai = (AppInfo) adapter.getItem(pos);
			EventScribeApplication.setAppInfo(ai);
			SettingsDao settingsDao = new SettingsDao(this);
			SettingsInfo set = settingsDao.queryFirst(new QueryParams());
			settingsDao.close();
			EventScribeApplication.setSettingsInfo(set);

			TrackingUtils.setIds(ai.getEventID(), ai.getClientID());

			
			// A logged-in event needs the stored account matching both its client and event IDs
			// and goes to BannerActivity; any other event goes to the delegate intent.
			if(ai.isLoggedIn()) {
				AccountDao ad = new AccountDao(this);
				QueryParams qd = new QueryParams();
				qd.equalTo("appClientID", ai.getClientID()).equalTo("appEventID", ai.getEventID());
				AccountDetails acc = ad.queryFirst(qd);
				ad.close();
				EventScribeApplication.setAccountDetails(acc);
				startActivity(new Intent(this, BannerActivity.class));
			} else {
				NavigationIntents.getInstance();
				startActivity(NavigationIntents.createDelegateIntent(this));
			}
		}
	}
	
	private void clearFilters() {
		yearFilter = null;
		audienceFilter = null;
		topicFilter = null;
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
	public final boolean showIndexBar() {
		return false;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final List loadItems(CharSequence cs) {
		QueryParams qd = new QueryParams();
		// A null bucket means no bucket filter, while "" (mapped from "Other Events") matches
		// events whose bucket is empty.
		if(bucket != null) {
			qd.equalTo("eventBucket", bucket);
		}
		List trevents = null;
		// Each label branch runs only while no filter has been chosen for that grouping; once a
		// label is picked, control falls through to the event query.
		if (orderingState == 2 && yearFilter == null) {
			showEvents = false;
			qd.selectColumns(new String[] {"startUnixTimeStamp"});
			qd.orderBy("startUnixTimeStamp DESC");
			List<AppInfo> events = appInfoDao.queryList(qd);
			Calendar cal = Calendar.getInstance();
			trevents = new ArrayList();
			for (AppInfo event : events) {
				// The timestamp is in seconds, and appending "000" turns it into milliseconds, so
				// 86400 becomes 86400000, one day after the epoch.
				cal.setTimeInMillis(Long.valueOf(event.getStartUnixTimeStamp()
						+ "000"));
				// Years are kept distinct. Because the query orders by timestamp descending and
				// this list is not sorted afterwards, the newest year comes first.
				if (!trevents.contains("" + cal.get(Calendar.YEAR))) {
					trevents.add("" + cal.get(Calendar.YEAR));
				}
			}
			
		} else if(orderingState == 4 && audienceFilter == null) {
			showEvents = false;
			qd.selectColumns(new String[] {"eventAudience"});
			List<AppInfo> events = appInfoDao.queryList(qd);
			trevents = new ArrayList();
			for (AppInfo event :events) {
				// One field can hold several audiences separated by "@@@". Each piece is added
				// once, blank pieces are skipped, and the result is sorted, so "Nurses@@@Doctors"
				// yields "Doctors", "Nurses".
				String[] aud = event.getEventAudience().split("@@@");
				for(String s : aud) {
					if (!trevents.contains(s) && !"".equals(s.trim()) ) {
						trevents.add(s);
					}
				}
			}
			Collections.sort(trevents);
		} else if(orderingState == 3 && topicFilter == null) {
			showEvents = false;
			qd.selectColumns(new String[] {"eventTopic"});
			List<AppInfo> events = appInfoDao.queryList(qd);
			trevents = new ArrayList();		
			
			for(AppInfo event :events) {	
				// Topics are split, de-duplicated and sorted the same way as audiences.
				String[] top = event.getEventTopic().split("@@@");
				for(String s : top) {
					if (!trevents.contains(s) && !"".equals(s.trim()) ) {
						trevents.add(s);
					}
				}
			}
			Collections.sort(trevents);
		} else {
			// Ordering 5 lists only logged-in events. The filters match as substrings through
			// LIKE, so topic "Art" also matches an event whose topic field contains "Artificial".
			if(orderingState == 5) {
				qd.isTrue("loggedIn");
			}
			if(yearFilter != null) {
				qd.like("eventDate", "%" + yearFilter + "%");
			}
			if(topicFilter != null) {
				qd.like("eventTopic", "%" + topicFilter + "%");
			}
			if(audienceFilter != null) {
				qd.like("eventAudience", "%" + audienceFilter + "%");
			}
			qd.orderBy("startUnixTimeStamp DESC");
			trevents = appInfoDao.queryList(qd);
			
			// This replaces the descending timestamp order with the comparator's order.
			// Collections.sort is stable, so events the comparator ties keep their timestamp
			// order.
			Collections.sort(trevents, new AppInfoOrderComparator());
		}
		
		return trevents;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View button = group.findViewById(checkedId);
		// The tag must be a numeric string; Integer.valueOf throws NumberFormatException
		// otherwise.
		orderingState = Integer.valueOf((String) button.getTag());
		showEvents = false;	
		refreshList(searchQuery);
	}

	@Override
	public final void showItems(List list) {
		// The filters are cleared after every load; loadItems has already used them.
		clearFilters();
		// Modes 1 and 5 always show events. The grouped modes show events only when the previous
		// display was a label list.
		if(orderingState == 1 || orderingState == 5 || showEvents) {
			adapter = new ESListableAdapter<AppInfo>(
					this,
					R.layout.listable_container_row,
					list,
					listableHelper,
					imageLoader, imageOptions);
		} else {
			showEvents = true;
			adapter = new ArrayAdapter(
					this, R.layout.menu_list_row, R.id.list_content, list);
		}
		
		setAdapter(adapter);
	}
	
	@Override
	protected final void setupActionBar() {
		actionBar = new ActionBarHelper(getSettingsInfo());
		// bucket has already been mapped from "Other Events" to "", so that bucket gets the
		// container title here, while the screen title shows "Other Events".
		if(StringUtils.isNotEmpty(bucket)) {
			actionBar.setTitle(bucket);
		} else {
			actionBar.setTitle(containerInfo.getTitle());
		}
	}
	
	public void gotoSettings(View v) {
		Navigator.openSettings(this, 1);
	}
}
