package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velnevio.sbi2016.R;

import java.util.List;

/**
 * Base of the list screens: the layout from getLayoutId holds a list (android:id/list). Items come
 * from loadItems, filtered by the search text, and showItems puts them in the list through
 * setAdapter. Tapping a row goes to onItemClick.
 */
public abstract class BaseActivity2 extends BaseActivity implements AdapterView.OnItemClickListener {

	public CharSequence searchQuery = "";
	/** Lists only the bookmarked items. */
	protected boolean bookmarkedOnly = false;
	private ListView listView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(getLayoutId());
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		listView.setFastScrollEnabled(showIndexBar());
	}

	/**
	 * The list is first loaded once the screen's own onCreate has set up its data sources.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		refreshList(searchQuery);
	}

	/**
	 * The screen's layout; by default a banner over the list.
	 */
	protected int getLayoutId() {
		return R.layout.search_list;
	}

	public abstract List loadItems(CharSequence search);

	public abstract void showItems(List items);

	/**
	 * Loads the items for the search text again and shows them.
	 */
	public void refreshList(CharSequence search) {
		searchQuery = search;
		showItems(loadItems(search));
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public ListView getSearchListView() {
		return listView;
	}

	/**
	 * The screen's data could not be read: says so and closes the screen.
	 */
	protected void onDatabaseError() {
		Toast.makeText(this, R.string.database_error, Toast.LENGTH_LONG).show();
		finish();
	}

	public boolean showIndexBar() {
		return false;
	}

	public boolean showsBookmarkFilter() {
		return false;
	}

	public boolean isSearchEnabled() {
		return false;
	}

	/**
	 * Whether the rows can be swiped.
	 */
	public boolean isSwipeEnabled() {
		return false;
	}

	/**
	 * Whether the screen shows its items as a list.
	 */
	public boolean isListEnabled() {
		return true;
	}

	/**
	 * Readies the list for items in alphabetical sections: the fast-scroll index shows the
	 * sections' letters.
	 */
	protected void prepareAlphabeticalList() {
		listView.setFastScrollEnabled(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
