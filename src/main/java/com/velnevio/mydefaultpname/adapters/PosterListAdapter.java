/*
 * Binds poster rows from the PosterData list given to ArrayAdapter. Each bind builds the title
 * from the number and the title, and shows the presenter name only when it is present. When
 * bookmarks are on, it shows the bookmark icon with a listener that toggles it through
 * posterStore. It loads the thumbnail only when both thumbnail flags allow it and the poster has
 * an image. After a toggle, notifyDataSetChanged rebinds the rows, so the icon is read again from
 * the poster.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.util.List;

/**
 * Lists posters, one row each with "(number) title", the presenter, the bookmark and the
 * thumbnail. A tap on the bookmark flips it and saves it through the poster store.
 */
public final class PosterListAdapter extends ArrayAdapter<PosterData> {

	private final PosterDao posterStore;
	private final ImageLoader imageLoader;
	private final boolean showBookmarks;
	private final boolean showThumbnails;
	private final boolean selectable;
	private final boolean showPosterImages;
	/**
	 * One options object serves every thumbnail, built so that images are cached both in memory
	 * and on disk.
	 */
	private final ImageOptions options = new ImageOptionsBuilder().cacheInMemory().cacheOnDisk(true).build();

	/**
	 * @param showThumbnails and showPosterImages both must hold for a thumbnail to show
	 */
	public PosterListAdapter(Context context, List<PosterData> posters, PosterDao posterStore,
			ImageLoader imageLoader, boolean showBookmarks, boolean showThumbnails, boolean selectable,
			boolean showPosterImages, Conference conference) {
		super(context, R.layout.poster_row, posters);
		this.posterStore = posterStore;
		this.imageLoader = imageLoader;
		this.showBookmarks = showBookmarks;
		this.showThumbnails = showThumbnails;
		this.selectable = selectable;
		this.showPosterImages = showPosterImages;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// With selectable false every row is disabled for list taps, while the bookmark icons keep
		// their own click listeners.
		return selectable;
	}

	@Override
	public boolean isEnabled(int position) {
		return selectable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.poster_row, parent, false);
		}
		final PosterData poster = getItem(position);
		TextView title = (TextView) row.findViewById(R.id.row_title_tv);
		TextView subtitle = (TextView) row.findViewById(R.id.row_subhead_tv);
		ImageView icon = (ImageView) row.findViewById(R.id.row_icon_iv);
		ImageView bookmark = (ImageView) row.findViewById(R.id.row_bookmarked_iv);

		String text = StringUtils.defaultIfEmpty(poster.getPosterTitle(), "");
		if (StringUtils.isNotEmpty(poster.getPosterNumber())) {
			// A poster numbered "12" and titled "Heart" shows "(12) Heart", and without a number
			// only the title shows. The whole string goes through Html.fromHtml, so markup in
			// titles renders.
			text = "(" + poster.getPosterNumber() + ") " + text;
		}
		title.setText(Html.fromHtml(text));

		if (StringUtils.isNotEmpty(poster.getPosterPresenterName())) {
			subtitle.setText(poster.getPosterPresenterName());
			subtitle.setVisibility(View.VISIBLE);
		} else {
			subtitle.setVisibility(View.GONE);
		}

		if (showBookmarks) {
			bookmark.setVisibility(View.VISIBLE);
			// Only the exact text "1" counts as bookmarked; null or any other value shows the off
			// icon.
			bookmark.setImageResource("1".equals(poster.getBookmarked()) ? R.drawable.bookmark_on : R.drawable.bookmark_off);
			bookmark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The final poster captured here is the one bound at this time, so a reused
					// row's new listener acts on its new poster.
					posterStore.toggleBookmark(poster);
					notifyDataSetChanged();
				}
			});
		} else {
			bookmark.setVisibility(View.GONE);
		}

		// A reused row must not show the previous poster's thumbnail while the new one loads.
		icon.setImageDrawable(null);
		// Cancelling first keeps a slower thumbnail load for the row's earlier poster from landing
		// here after this one.
		imageLoader.cancelDisplayTask(icon);
		if (showThumbnails && showPosterImages && poster.bmpExists()) {
			icon.setVisibility(View.VISIBLE);
			imageLoader.displayImage(icon,
					poster.getThumbnailURL(getContext().getString(R.string.thumbnail_poster_size)), options,
					new ImageLoadListener());
		} else {
			icon.setVisibility(View.GONE);
		}
		return row;
	}
}
