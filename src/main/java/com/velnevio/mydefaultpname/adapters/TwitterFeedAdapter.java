/*
 * Adapter for a list of Tweets. Each row shows the tweet text, the profile image loaded through
 * the given ImageLoader, and a line naming the sender and the creation time. Rows are inflated
 * once from rowLayoutId and keep their three views in a TwitterRowHolder tag.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.dataset.Tweet;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.sbi2016.R;

import java.util.List;

/**
 * Handles the displaying of twitter feed information
 * 
 */
public final class TwitterFeedAdapter extends ArrayAdapter {
	List<Tweet> tweets = null;
	private ImageLoader imageLoader = null;
	/**
	 * Row layout inflated by getView; the superclass constructor is given the same layout.
	 */
	int rowLayoutId = R.layout.twitter_row;
	LayoutInflater inflater;
	
	
	/**
	 * The adapter needs a context, the list of tweets and a way to load images
	 * @param context
	 * @param tweets
	 * @param imageLoader
	 */
	public TwitterFeedAdapter(final Context context, final List<Tweet> tweets, final ImageLoader imageLoader) {
		// The superclass gets no list, so the count and the items come only from tweets.
		super(context, R.layout.twitter_row);
		this.imageLoader = imageLoader;
		this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.tweets = tweets;
	}

	public final int getCount() {
		return this.tweets.size();
	}

	public final Object getItem(final int pos) {
		return this.tweets.get(pos);
	}

	public final View getView(final int pos, View row, final ViewGroup viewGroup) {
		TwitterRowHolder viewHolder;
		ImageView icon;
		TextView title;
		TextView date;
		final Tweet tweet = tweets.get(pos);
		
		// Only a fresh row is inflated; a recycled row reuses the views stored in its holder.
		if ( row == null ) {
			row = this.inflater.inflate(this.rowLayoutId, viewGroup, false);
			icon = (ImageView) row.findViewById(R.id.list_icon);
			title = (TextView) row.findViewById(R.id.list_content);
			date = (TextView) row.findViewById(R.id.list_subhead);
			viewHolder = new TwitterRowHolder(title, icon, date);
			row.setTag(viewHolder);
		} else {
			viewHolder = (TwitterRowHolder) row.getTag();
			icon = viewHolder.icon;
			title = viewHolder.title;
			date = viewHolder.subtitle;
		}
		
		this.imageLoader.displayImage(icon, tweet.getProfileImageUrl());
		title.setText(tweet.getText());
		// Everything from the last '+' onward is cut: "10:00:00 +0000" becomes "10:00:00 ". A
		// creation time with no '+' gives index -1, and substring then throws.
		date.setText("from "+tweet.getFromUser()+", "+tweet.getCreatedAt().substring(0, tweet.getCreatedAt().lastIndexOf('+')));
		
		return row;
	}
	
}
