/*
 * Runs a list fragment's filter off the UI thread. Before the filter runs, it shows the loading
 * view and hides the list and side index. The fragment's filterItems then runs in the background,
 * and afterwards the results, scroll position and side index are applied on the UI thread.
 * startFilter cancels the previous task, so only the newest run updates the views.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnevio.sbi2016.R;

import java.util.List;

/**
 * Filters the list on a worker thread and shows the results.
 */
final class FilterTask extends AsyncTask<CharSequence, Void, List> {

    final ESFragmentList list;

    FilterTask(ESFragmentList list) {
        this.list = list;
    }

    @Override
    protected final void onPreExecute() {
        // The loading view stays visible until a task that is not cancelled reaches onPostExecute.
        // A cancelled task leaves it for the next one to hide.
        list.findViewSafely(R.id.loading).setVisibility(View.VISIBLE);
        list.findViewSafely(android.R.id.list).setVisibility(View.GONE);

        // The side index is emptied now because buildSideIndex rebuilds it from the new adapter
        // sections once filtering finishes.
        if (list.usesSideIndex()) {
            // Clear out the existing section indexer, to avoid null pointers
            ((LinearLayout)list.findViewSafely(R.id.sideIndex)).removeAllViews();

            // Get ready for new section indexer
            if (list.sideIndexHolder == null) {
                // Cached on the fragment because buildSideIndex later reads its height and sets
                // its width.
                list.sideIndexHolder = list.findViewSafely(R.id.sideIndexHolder);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)list.sideIndexHolder.getLayoutParams();
            // A width of zero hides the index while filtering. buildSideIndex restores a width
            // sized to the longest section name.
            params.width = 0;
            list.sideIndexHolder.setLayoutParams(params);
        }
    }

    @Override
    protected final List doInBackground(CharSequence... search) {
        List filteredItems = null;
        // The search value may be null, for example on the first onResume before any text is
        // typed.
        if (!isCancelled()) {
        	filteredItems = list.filterItems(search[0]);
        }
        return filteredItems;
    }

	@Override
    protected final void onPostExecute(List filteredItems) {
        // A newer startFilter may have cancelled this task, and then its stale results must not
        // replace the newer ones.
        if (!isCancelled()) {
            if (filteredItems != null) {
            	list.showResults(filteredItems);
            	list.getListView().setOnScrollListener( list.imageLoader.getScrollListener() );
            }

            // Restored after showResults so the adapter already holds rows, then cleared so the
            // saved position is applied only once.
            if (list.savedListState != null) {
            	list.getListView().onRestoreInstanceState(list.savedListState);
            	list.savedListState = null;
            }

            // Set through requestSideIndexUpdate, so the index is built only after the new
            // sections exist.
            if (list.sideIndexPending) { 
            	list.buildSideIndex(); 
            }

            list.findViewSafely(R.id.loading).setVisibility(View.GONE);
            list.findViewSafely(android.R.id.list).setVisibility(View.VISIBLE);
        }
    }
}
