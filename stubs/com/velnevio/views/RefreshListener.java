// Stand-in for com.velnevio.views.RefreshListener: the load-more callback of PullAndLoadListView.
package com.velnevio.views;

/**
 * Called when a {@link PullAndLoadListView} has been scrolled to its last row and wants more rows.
 */
public interface RefreshListener {

	/**
	 * Starts loading more rows. The list shows its loading footer until
	 * {@link PullAndLoadListView#onLoadComplete()} is called.
	 */
	void onRefresh();
}
