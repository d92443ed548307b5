/*
 * Adapts BaseActivity2 so the list loads on every onResume instead of in onPostCreate, and renames
 * its hooks. The parent's hooks are made final and forward to isFilterable, hasFastScroll and
 * hasFilterOption, so subclasses override only the new names.
 */
package com.velnevio.mydefaultpname.base;

import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * The list screens of BaseActivity2 whose items are read again each time the screen comes to the
 * front, under the hook names that these screens use: isFilterable shows the search box,
 * hasFastScroll the index bar and hasFilterOption the bookmark filter. Items come from loadItems
 * and showItems puts them in the list through setItemAdapter.
 */
public abstract class BaseListActivity extends BaseActivity2 {

	/**
	 * The items are read again on every return to the screen, so changes made on other screens
	 * show.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// onPostCreate skips loading because isLiveSearch is false, so this call is also the first
		// load; the last text typed is kept across returns to the screen.
		refreshList(searchQuery);
	}

	/**
	 * Loaded on resume instead.
	 */
	@Override
	public final boolean isLiveSearch() {
		return false;
	}

	/**
	 * Loads the items for the search text again and shows them.
	 */
	@Override
	public void refreshList(CharSequence search) {
		// Unlike the parent's version, this one never calls showLoading or showResults.
		searchQuery = search;
		List items = loadItems(search);
		// Null (no network, a database error) leaves the list as it is.
		if (items != null) {
			showItems(items);
		}
	}

	public ListView getItemListView() {
		return getSearchListView();
	}

	public void setItemAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	/**
	 * Shows the list's index bar, for items in sections.
	 */
	protected void showSectionIndex() {
		// Forwards to the parent, which turns fast scroll on even when hasFastScroll is false.
		prepareAlphabeticalList();
	}

	@Override
	public final boolean isSearchEnabled() {
		return isFilterable();
	}

	@Override
	public final boolean showIndexBar() {
		return hasFastScroll();
	}

	@Override
	public final boolean showsBookmarkFilter() {
		return hasFilterOption();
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
}
