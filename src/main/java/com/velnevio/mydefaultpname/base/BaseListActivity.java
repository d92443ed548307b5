package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnevio.sbi2016.R;

import java.util.List;

/**
 * Base of the list screens whose items are read again each time the screen comes to the front:
 * the layout from getLayoutId holds a list (android:id/list) and may hold a search box
 * (R.id.search_box), whose text narrows the items of a filterable screen, and a bookmark filter
 * (R.id.bookmark_filter), which lists only the bookmarked items of a screen with that filter
 * option. Items come from loadItems and showItems puts them in the list through setItemAdapter.
 * Tapping a row goes to onItemClick.
 */
public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public CharSequence searchQuery = "";
	/** Lists only the bookmarked items. */
	public boolean bookmarkedOnly = false;
	private ListView listView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(getLayoutId());
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		listView.setFastScrollEnabled(hasFastScroll());

		EditText searchBox = (EditText) findViewById(R.id.search_box);
		if (searchBox != null) {
			searchBox.setVisibility(isFilterable() ? View.VISIBLE : View.GONE);
			searchBox.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					refreshList(s.toString());
				}
			});
		}
		View bookmarkFilter = findViewById(R.id.bookmark_filter);
		if (bookmarkFilter != null) {
			bookmarkFilter.setVisibility(hasFilterOption() ? View.VISIBLE : View.GONE);
			bookmarkFilter.setSelected(bookmarkedOnly);
			bookmarkFilter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bookmarkedOnly = !bookmarkedOnly;
					v.setSelected(bookmarkedOnly);
					refreshList(searchQuery);
				}
			});
		}
	}

	/**
	 * The items are read again on every return to the screen, so changes made on other screens
	 * show.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshList(searchQuery);
	}

	/**
	 * The screen's layout; by default the search list (banner, search box, bookmark filter and the
	 * list).
	 */
	protected int getLayoutId() {
		return R.layout.search_list;
	}

	public abstract List loadItems(CharSequence constraint);

	public abstract void showItems(List items);

	/**
	 * Loads the items for the search text again and shows them.
	 */
	public void refreshList(CharSequence search) {
		searchQuery = search;
		List items = loadItems(search);
		// Null (no network, a database error) leaves the list as it is.
		if (items != null) {
			showItems(items);
		}
	}

	public ListView getItemListView() {
		return listView;
	}

	public void setItemAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/**
	 * Shows the list's index bar, for items in sections.
	 */
	protected void showSectionIndex() {
		listView.setFastScrollEnabled(true);
	}

	/**
	 * Whether the search box narrows the items; without it the box is hidden.
	 */
	public boolean isFilterable() {
		return true;
	}

	public boolean hasFastScroll() {
		return false;
	}

	/**
	 * Whether the screen offers the bookmark filter.
	 */
	public boolean hasFilterOption() {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
