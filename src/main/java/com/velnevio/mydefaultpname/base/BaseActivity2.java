/*
 * Drives a searchable list screen through one path: a text change, a bookmark toggle or the first
 * onPostCreate each call refreshList, which records the query, calls the subclass's loadItems and
 * passes the result to showItems. loadItems receives only the text, so a subclass that honours the
 * bookmark switch reads the public bookmarkedOnly itself. The boolean hooks are applied once, in
 * onCreate, so they must not depend on state that a subclass sets later.
 */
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
 * Base of the list screens: the layout from getLayoutId holds a list (android:id/list). Items come
 * from loadItems, filtered by the search text, and showItems puts them in the list through
 * setAdapter. Tapping a row goes to onItemClick. When the layout has them, a search box
 * (search_box) filters by its text if isSearchEnabled, and a bookmark button (bookmark_filter)
 * switches bookmarkedOnly if showsBookmarkFilter.
 */
public abstract class BaseActivity2 extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Starts empty, not null, so the first refresh passes "" to loadItems.
	 */
	public CharSequence searchQuery = "";
	public boolean bookmarkedOnly = false;
	private ListView listView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before any lookup, and listView is used unchecked, so getLayoutId's
		// layout must contain android:id/list.
		setContentLayout(getLayoutId());
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		listView.setFastScrollEnabled(showIndexBar());

		View searchBox = findViewById(R.id.search_box);
		// instanceof is false for a missing view, so a layout without search_box, or with another
		// view type under that id, gets no watcher.
		if (searchBox instanceof EditText) {
			// Hidden when search is off but still wired, so showSearchBox can reveal it later and
			// typing in it then refreshes the list.
			searchBox.setVisibility(isSearchEnabled() ? View.VISIBLE : View.GONE);
			((EditText) searchBox).addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Each text change runs a full load on the UI thread, since refreshList runs
					// synchronously.
					refreshList(s.toString());
				}
			});
		}
		View bookmarkFilter = findViewById(R.id.bookmark_filter);
		if (bookmarkFilter != null) {
			bookmarkFilter.setVisibility(showsBookmarkFilter() ? View.VISIBLE : View.GONE);
			// Shows the starting state, which is false unless a subclass sets the field before
			// this point.
			bookmarkFilter.setSelected(bookmarkedOnly);
			bookmarkFilter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bookmarkedOnly = !bookmarkedOnly;
					v.setSelected(bookmarkedOnly);
					// Reuses the current text, so toggling keeps the search.
					refreshList(searchQuery);
				}
			});
		}
		// The platform text filter is separate from the search box and works only with an adapter
		// that implements Filterable.
		listView.setTextFilterEnabled(isFilterEnabled());
		if (!isDividerEnabled()) {
			listView.setDivider(null);
		}
	}

	/**
	 * The list is first loaded once the screen's own onCreate has set up its data sources; a screen
	 * without live search lists nothing until a search text is typed.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Reuses searchQuery, so a subclass that sets it in its onCreate starts with that text.
		if (isLiveSearch()) refreshList(searchQuery);
	}

	/**
	 * The screen's layout; by default the search list (banner, search box, bookmark filter and the
	 * list in its holder).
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
		// Stored first, so the bookmark toggle later repeats the same text.
		searchQuery = search;
		showLoading();
		// Loading and display run in sequence on the calling thread, between the showLoading and
		// showResults hooks.
		showItems(loadItems(search));
		showResults();
	}

	/**
	 * Called before a search runs, e.g. to show a progress view.
	 */
	protected void showLoading() {
	}

	/**
	 * Called once the items of a search are shown.
	 */
	protected void showResults() {
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public ListView getSearchListView() {
		return listView;
	}

	/**
	 * Shows the layout's search box, for lists that can be searched.
	 */
	public void showSearchBox() {
		View searchBox = findViewById(R.id.search_box);
		if (searchBox != null) {
			searchBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the search box, for lists of choices that are not searched.
	 */
	public void hideSearchBox() {
		View searchBox = findViewById(R.id.search_box);
		if (searchBox != null) {
			searchBox.setVisibility(View.GONE);
		}
	}

	/**
	 * Empties the list, so rows of an earlier list never show while the next one loads.
	 */
	public void resetList() {
		listView.setAdapter(null);
	}

	public boolean showIndexBar() {
		return false;
	}

	/**
	 * On by default: the screens that have no bookmarks turn it off.
	 */
	public boolean showsBookmarkFilter() {
		return true;
	}

	public boolean isSearchEnabled() {
		return false;
	}

	/**
	 * Whether the screen lists its items from the start; false for a screen that only shows what
	 * a search finds.
	 */
	public boolean isLiveSearch() {
		return true;
	}

	/**
	 * Whether the rows can be swiped.
	 */
	public boolean isSwipeEnabled() {
		return false;
	}

	/**
	 * Whether typing on the list filters its rows (the list's text filter).
	 */
	public boolean isFilterEnabled() {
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
		// Turns fast scroll on regardless of showIndexBar, which is applied only in onCreate.
		listView.setFastScrollEnabled(true);
	}

	/**
	 * Whether the list draws dividers between its rows.
	 */
	public boolean isDividerEnabled() {
		return true;
	}

	/**
	 * Does nothing by default; a subclass overrides it to act on a tap, with position counted over
	 * the adapter's rows.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
