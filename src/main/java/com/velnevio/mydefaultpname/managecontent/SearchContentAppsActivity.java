/*
 * Follows the BaseActivity2 cycle. loadItems reads the signed-in events, showItems puts them into
 * appsAdapter, and a tap opens a three-choice dialog for the tapped event.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.trackdata.AppInfoDao;
import com.velnevio.sbi2016.R;

import java.util.List;

/**
 * Lists the events the user has signed in to, whose data is on the device. Tapping one offers to
 * remove it with its data, to delete its large files, or to open it (AppActionListener).
 */
public class SearchContentAppsActivity extends BaseActivity2 {

	ArrayAdapter<AppInfo> appsAdapter = null;

	@Override
	protected int getLayoutId() {
		return R.layout.search_content_apps;
	}

	@Override
	public List loadItems(CharSequence search) {
		AppInfoDao dao = new AppInfoDao(getApplicationContext());
		List<AppInfo> apps = dao.queryList(new QueryParams().isTrue("loggedIn").orderBy("eventName"));
		// The DAO is opened for each load and closed right after the query, before the list is
		// returned.
		dao.close();
		return apps;
	}

	@Override
	public void showItems(List items) {
		// A plain ArrayAdapter would show each AppInfo's toString; the getView override writes the
		// event name into the row instead.
		appsAdapter = new ArrayAdapter<AppInfo>(this, R.layout.menu_list_row, R.id.list_content, (List<AppInfo>) items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(R.id.list_content)).setText(getItem(position).getEventName());
				return row;
			}
		};
		setAdapter(appsAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is looked up in appsAdapter, so showItems must have run before any tap.
		AppInfo info = appsAdapter.getItem(position);
		// The dialog passes the chosen index to AppActionListener, so this order must match how it
		// handles 0, 1 and 2.
		CharSequence[] actions = { getString(R.string.remove_event), getString(R.string.delete_large_files),
				getString(R.string.open_event) };
		new AlertDialog.Builder(this).setTitle(info.getEventName())
				.setItems(actions, new AppActionListener(this, info)).show();
	}

	@Override
	protected CharSequence getTitleText() {
		return getString(R.string.downloaded_events);
	}
}
