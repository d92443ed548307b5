/*
 * Runs a fresh search for the configured Twitter hashtag. The hashtag is URL-encoded into the
 * query and fetched on the background thread while the result updater is built; the tweet list is
 * then cleared and reparsed on the UI thread. When the task finishes, the adapter is refreshed and
 * the list's pull-to-refresh state ends.
 */
package com.velnevio.mydefaultpname;

import android.os.AsyncTask;

import com.velnevio.views.PullAndLoadListView;

import java.net.URLEncoder;

final class TwitterSearchTask extends AsyncTask<Object, Object, Object> {

	final TwitterActivity activity;

	TwitterSearchTask(TwitterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {

		if (!isCancelled()) {
			StringBuilder searchUrl = new StringBuilder(
					"http://search.twitter.com/search.json?q=");
			activity.getApplication();
			searchUrl.append(URLEncoder.encode(EventScribeApplication
					.getConfig().getTwitterHashtag()));

			// Building the updater performs the fetch, which keeps the network work off the UI
			// thread.
			activity.runOnUiThread(new TwitterSearchResultUpdater(this, searchUrl));

		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.tweetAdapter.notifyDataSetChanged();

		((PullAndLoadListView) activity.getItemListView()).onRefreshComplete();
		super.onPostExecute(result);
	}

	@Override
	protected final void onCancelled() {
		((PullAndLoadListView) activity.getItemListView()).onLoadComplete();
	}
}
