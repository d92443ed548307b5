/*
 * Shows the event buckets that at least one app record belongs to, plus a fixed "Other Events"
 * entry. Tapping a bucket opens ContainerSearchActivity with the bucket name as an extra. onCreate
 * opens the container and app DAOs and loads the first container record, whose banners setupBanner
 * shows; onDestroy closes both DAOs.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.container.ContainerInfoDao;
import com.velnevio.mydefaultpname.data.DatabaseHelper;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.trackdata.AppInfoDao;
import com.velnevio.sbi2016.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BucketListActivity extends BaseActivity2 {
	DatabaseHelper eventDatabase = null;
	ListAdapter adapter = null;
	ContainerInfo containerInfo = null;
	private ContainerInfoDao containerDao = null;
	private AppInfoDao appInfoDao = null;
	
	static void showContentManager(BucketListActivity activity) {
		Navigator.openContentManager(activity);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eventDatabase = DatabaseHelper.getInstance(this);
		containerDao = new ContainerInfoDao(this.getApplicationContext());
		appInfoDao = new AppInfoDao(this.getApplicationContext());
		
		// Get the container object
		try {
			// If the lookup throws, the failure goes to onDatabaseError and containerInfo stays
			// null.
			containerInfo = containerDao.findFirst();
		} catch (SQLException e) {
			onDatabaseError();
		}
		
		// Setting up button listeners
		findViewById(R.id.manage_content).setOnClickListener(new BucketListClearClickListener(this));
		findViewById(R.id.settings).setOnClickListener(new BucketListSettingsClickListener(this));
		
	}
	
    @Override
    protected final int getLayoutId() {
		return R.layout.container_search;
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
		containerDao.close();
		appInfoDao.close();
	}
    
    @Override
    protected final void setupBanner() {
    	ImageView contentBanner = (ImageView) findViewById(R.id.banner);
		// The banner image follows the current orientation, landscape or portrait.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			imageLoader.displayImage(contentBanner, containerInfo.getLandBanner());
		} else {
			imageLoader.displayImage(contentBanner, containerInfo.getPortBanner());
		}
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Create intent to show grouped apps
		Intent intent = new Intent(BucketListActivity.this, ContainerSearchActivity.class);
		// Each row holds a bucket name, so the item is passed on as a String.
		intent.putExtra("bucketExtra", (String) adapter.getItem(position));
    	startActivity(intent);	
	}

	@Override
	protected final void setupActionBar() {}

	@Override
	public final boolean hasMenu() {
		return true;
	}

	@Override
	public final boolean showIndexBar() {
		return false;
	}

	@Override
	public final boolean showsBookmarkFilter() {
		return false;
	}

	@Override
	public final List loadItems(CharSequence s) {
		// Collect buckets that at least one app belongs to
		QueryParams qTracks = new QueryParams();
		// The LinkedHashSet keeps query order and drops repeats. For buckets "A" and "B" the
		// result is A, B, Other Events. If "Other Events" already came back from the query, it
		// keeps its earlier place and is not added a second time.
		Set<String> buckets = new LinkedHashSet<String>();
		// Apps with an empty bucket name are left out, so they do not form a bucket of their own.
		qTracks.notEqualTo("eventBucket", "");
		qTracks.selectColumns(new String[]{"eventBucket"});
		qTracks.groupBy("eventBucket");
		qTracks.distinct();
		List<AppInfo> apps = appInfoDao.queryList(qTracks);
		for (AppInfo aI : apps) {
			buckets.add(aI.getEventBucket());
		}
		buckets.add("Other Events");
		return new ArrayList<String>(buckets);
	}

	@Override
	public final void showItems(List list) {
		adapter = new ArrayAdapter<String>(this, R.layout.bucket_row, R.id.list_content, list);
		
		setAdapter(adapter);
	}
	
	public void gotoSettings(View v) {
		Navigator.openSettings(BucketListActivity.this, 1);
	}

}
