/*
 * Lets the user pick one of the containers listed in the first ContainerInfo's containers string
 * and opens ContainerLoadActivity with the chosen ID. loadItems parses that string into parallel
 * ID and name lists and returns the names. showItems shows the names, and onItemClick uses the
 * tapped position to look up the matching ID.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarHelper;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.container.ContainerInfoDao;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

import java.util.ArrayList;
import java.util.List;

public class ContainerSelectActivity extends BaseActivity2 {

	ListAdapter adapter = null;
	private ContainerInfoDao containerDao = null;
	ContainerInfo containerInfo = null;
	List<String> containerIds = new ArrayList<String>();
	List<String> containerNames = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		containerDao = new ContainerInfoDao(this); 
		containerInfo = containerDao.queryFirst(new QueryParams());
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.container_select;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		containerDao.close();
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		Intent intent = new Intent(this, ContainerLoadActivity.class);
		// The position indexes containerIds because names and IDs are added in the same order.
		intent.putExtra("containerEventIdExtra", containerIds.get(pos));
		
		startActivity(intent);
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
	
	
	@Override
	public final List loadItems(CharSequence cs) {
		String container = containerInfo.getContainers();
		
		// Both lists are cleared so repeated loads don't append duplicates and shift positions out
		// of line with the IDs.
		containerIds.clear();
		containerNames.clear();
			// Entries are "id,name" pairs separated by ";". For example, "10,Spring;11,Fall" gives
			// IDs [10, 11] and names [Spring, Fall]. Every entry must contain a comma for
			// split2[1] to exist.
			String[] split1 = container.split(";");
			for(String containerSet : split1) {
				String[] split2 = containerSet.split(",");
				containerIds.add(split2[0]);
				containerNames.add(split2[1]);
			}
		
		return containerNames;
	}

	@Override
	public final void showItems(List list) {
		adapter = new ArrayAdapter(
				this, R.layout.container_select_row, R.id.list_content, list);
		
		setAdapter(adapter);
		
	}
	
	@Override
	protected final void setupActionBar() {
		actionBar = new ActionBarHelper(getSettingsInfo());
	}
	
	public void gotoSettings(View v) {
		Navigator.openSettings(this, 1);
	}
}
