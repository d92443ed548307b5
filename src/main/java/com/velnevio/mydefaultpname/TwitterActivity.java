/*
 * Lists tweets for the configured hashtag, fetched from a search URL and appended to the tweets
 * list that onResume resets. loadItems runs the blocking request through fetchTweets and
 * parseTweets, which also stores the next page URL, and showItems wraps the returned list in a
 * TwitterFeedAdapter. onCreate wires the pull-to-refresh and load-more listeners, and sendTweet
 * shares the hashtag through another app or a dialog.
 */
package com.velnevio.mydefaultpname;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.mydefaultpname.adapters.TwitterFeedAdapter;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.dataset.Tweet;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.sbi2016.R;
import com.velnevio.views.PullAndLoadListView;
import com.crashlytics.android.Crashlytics;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwitterActivity extends BaseListActivity {

	ArrayAdapter tweetAdapter = null;
	/**
	 * The response's next_page value, or null when the response has none.
	 */
	String nextPageUrl = null;
	ArrayList<Tweet> tweets = null;

	String hashtag = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getApplication();
		hashtag = EventScribeApplication.getConfig().getTwitterHashtag();

		((TextView) this.findViewById(R.id.title_txt)).setText(hashtag
				+ " Tweets");
		

		((PullAndLoadListView) this.getItemListView()).setOnRefreshListener(new TwitterSearchTaskStarter(this));

		((PullAndLoadListView) this.getItemListView()).setOnLoadMoreListener(new TwitterFeedTaskStarter(this));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.twitter_list;
	}

	@Override
	protected void onResume() {
		// A fresh list on every resume, set before super.onResume, so tweets from earlier loads
		// are dropped.
		tweets = new ArrayList<Tweet>();

		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(this, WebviewActivity.class);
		// Rows run one ahead of tweets, so position 1 opens tweets.get(0); the URL joins the
		// sender's user name and the tweet id.
		i.putExtra(
				"webview_url",
				String.format("http://twitter.com/%s/status/%s", tweets.get(
						position - 1).getFromUser(), tweets.get(position - 1).getId()));
		startActivity(i);
	}

	public void sendTweet(View v) {
		Intent sharingIntent = MiscUtils.createTwitterShareIntent(
				getPackageManager(), false);

		// With no share intent available, a dialog limited to 140 characters is shown instead;
		// append after setText("") leaves the cursor after the hashtag.
		if (sharingIntent == null) {
			EditText input = new EditText(this);
			input.setSingleLine(false);
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
			input.setText("");
			input.append(hashtag);

			new AlertDialog.Builder(this)
					.setTitle("Tweet")
					.setView(input)
					.setPositiveButton("Send", new TweetSendClickListener(this, input))
					.setNegativeButton("Cancel",
							new TwitterDialogClickListener(this)).show();
		} else {
			sharingIntent.putExtra(Intent.EXTRA_TEXT, hashtag);
			startActivity(Intent.createChooser(sharingIntent, "Send Tweet"));
		}
	}

	@Override
	public final List loadItems(CharSequence constraint) {
		// Offline, the toast is posted to the UI thread, the screen closes if nothing was loaded
		// yet, and null is returned.
		if (!MiscUtils.isNetworkAvailable(this)) {
			runOnUiThread(new TwitterInternetRequiredToast(this));

			if (tweets.size() == 0) {
				this.finish();
			}
		} else {
			StringBuilder searchUrl = new StringBuilder(
					"http://search.twitter.com/search.json?q=").append(URLEncoder.encode(hashtag));

			// Blocks this thread for the network request.
			JSONObject nullObj = fetchTweets(searchUrl);
			parseTweets(nullObj);

			return tweets;
		}

		return null;
	}

	/**
	 * The answer of the search URL, read on the calling thread; an empty object when it can't be
	 * fetched or read, which parseTweets reports as a download error.
	 */
	static JSONObject fetchTweets(CharSequence url) {
		// Any exception, whether from the request, the body or the JSON parsing, is logged to
		// Crashlytics before the empty object is returned.
		try {
			return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(url.toString()).build())
					.execute().body().string());
		} catch (Exception e) {
			Crashlytics.logException(e);
			return new JSONObject();
		}
	}

	/**
	 * Parses a JSON object of tweets.
	 */
	void parseTweets(JSONObject obj) {
		if (obj != null) {
			try {
				JSONArray newTweets = obj.getJSONArray("results");

				try {

					// A missing next_page is normal and only clears the URL.
					nextPageUrl = obj.getString("next_page");
				} catch (JSONException e) {
					nextPageUrl = null;
				}

				// Each result needs all five fields. A missing field throws, ends the loop and
				// shows the error toast, while tweets added before it stay in the list.
				for (int i = 0; i < newTweets.length(); i++) {
					JSONObject t = newTweets.getJSONObject(i);

					Tweet tweet = new Tweet(t.getString("id_str"),
							t.getString("profile_image_url"),
							t.getString("text"), t.getString("created_at"),
							t.getString("from_user"), getAppInfo()
									.getEventID(), getAppInfo().getClientID());

					tweets.add(tweet);
				}
			} catch (JSONException e) {
				runOnUiThread(new TwitterDownloadErrorToast(this));
			}
		}
	}

	@Override
	public final void showItems(List objects) {
		tweetAdapter = new TwitterFeedAdapter(this,
				objects, imageLoader);
		setItemAdapter(tweetAdapter);
	}

	@Override
	public final boolean hasMenu() {
		return true;
	}

	@Override
	public final boolean isFilterable() {
		return false;
	}

	@Override
	public final boolean hasFastScroll() {
		return false;
	}

	@Override
	protected final void setupActionBar() {
	}
}
