/*
 * Loads the next page of tweets for the pull-to-load list. onPreExecute stops the task at once
 * when the activity has no next-page URL. Otherwise the background step builds the search URL,
 * fetches the tweets while building the updater, and leaves the parsing to the UI thread. When it
 * finishes, the adapter is refreshed and the list leaves its loading state.
 */
package com.velnevio.mydefaultpname;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velnevio.views.PullAndLoadListView;

final class TwitterMoreTweetsTask extends AsyncTask<Object, Object, Object> {

  final TwitterActivity activity;

  TwitterMoreTweetsTask(TwitterActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object[] params) {

    if (!isCancelled()) {
      StringBuilder searchUrl = new StringBuilder("http://search.twitter.com/search.json");
      // nextPageUrl is appended as it is after the base path, and no separator is added.
      searchUrl.append(activity.nextPageUrl);

      // The updater fetches the tweets in its constructor, so the network call runs here on the
      // background thread and only the parsing runs on the UI thread.
      activity.runOnUiThread(new TwitterMoreTweetsUpdater(this, searchUrl));

    }
    return null;
  }

  @Override
  protected final void onPostExecute(Object result) {
    activity.tweetAdapter.notifyDataSetChanged();

    ((PullAndLoadListView) activity.getItemListView()).onLoadComplete();
    super.onPostExecute(result);
  }

  @Override
  protected final void onPreExecute() {
    if (activity.nextPageUrl == null) {
      ((PullAndLoadListView) activity.getItemListView()).onLoadComplete();
      ((PullAndLoadListView) activity.getItemListView()).showFooter();
      ((PullAndLoadListView) activity.getItemListView()).setRefreshListener(null);
      // Cancelling here makes doInBackground skip its work and sends completion to onCancelled
      // instead of onPostExecute; the footer stays visible and the refresh listener is removed, so
      // no further loads start.
      this.cancel(false);
      Toast.makeText(
          activity,
          "No more tweets available.",
          Toast.LENGTH_LONG).show();
    }
  }

  @Override
  protected final void onCancelled() {
    ((PullAndLoadListView) activity.getItemListView()).onLoadComplete();
  }
}
