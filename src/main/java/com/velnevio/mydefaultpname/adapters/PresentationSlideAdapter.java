/*
 * List adapter with one row per slide of a Presentation, counted with or without hidden slides.
 * Each bind shows the progress bar and loads the slide image from the presentation's filename URL,
 * passing the bar to an ImageLoadListener. It also sets a "Slide n" label and attaches a
 * SlideClickListener that reports the 1-based slide number to the registered SlideChangeListener.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.interfaces.SlideChangeListener;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.sbi2016.R;

/**
 * Adapter showing the slides of a presentation.
 *
 */
public final class PresentationSlideAdapter extends ArrayAdapter {

	/**
	 * Shared by every instance: it caches in memory and on disk, and it resets the view before
	 * loading so a recycled row does not keep the previous slide.
	 */
	protected static ImageOptions displayOptions = new ImageOptionsBuilder().cacheInMemory().resetViewBeforeLoading().cacheOnDisk(true).build();
	
	Presentation presentation = null;
	AccountDetails account = null;
	SlideChangeListener listener = null;
	LayoutInflater inflater = null;
	private boolean includeHidden = false;
	private ImageLoader imageLoader = null;
	
	int itemType;

	public PresentationSlideAdapter(final Context context, final ImageLoader imageLoader,
			final Presentation presentation, final int itemType, final boolean includeHidden) {
		// The superclass gets only the layout and the image view id, with no list, so the row
		// count comes from getCount.
		super(context, R.layout.list_slides, R.id.list_slide);
		this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.presentation = presentation;
		this.imageLoader = imageLoader;
		this.itemType = itemType;
		this.account = EventScribeApplication.getAccountDetails();
		this.includeHidden = includeHidden;
	}
	
	/**
	 * This listener must be set before any slide is clicked, because SlideClickListener calls it
	 * directly.
	 */
	public final void setSlideChangeListener(final SlideChangeListener listener) {
		this.listener = listener;
	}
	
	public final View getView(final int pos, View row, final ViewGroup viewGroup) {
		ProgressBar bar;
		ImageView image;
		TextView text;
		
		if ( row == null ) {
			row = this.inflater.inflate(R.layout.list_slides, viewGroup, false);
			final SlideViewHolder holder = new SlideViewHolder();
			image = (ImageView) row.findViewById(R.id.list_slide);
			holder.image = image;
			bar = (ProgressBar) row.findViewById(R.id.progressBar);
			holder.progressBar = bar;
			text = (TextView) row.findViewById(R.id.slide_index);
			holder.indexLabel = text;
			row.setTag(holder);
		} else {
			final SlideViewHolder holder = (SlideViewHolder) row.getTag();
			bar = holder.progressBar;
			image = holder.image;
			text = holder.indexLabel;
		}
		
		// The bar is made visible on every bind, including recycled rows, and then handed to the
		// image load listener.
		bar.setVisibility(View.VISIBLE);
		// Slide files are numbered from 1, so position 0 requests slide "1" with the same
		// hidden-slide setting used for the count.
		this.imageLoader.displayImage(image, this.presentation.getFilenameURL(new StringBuilder().append((pos + 1)).toString(), this.includeHidden), this.displayOptions, new ImageLoadListener(bar));
		text.setText("Slide "+(pos+1));
		// A new listener is attached on every bind so the click reports this row's current
		// position.
		image.setOnClickListener(new SlideClickListener(this, pos));
		
		return row;
	}
	
	/**
	 * The position doubles as the item id.
	 */
	public final long getItemId(final int pos) {
		return (long) pos;
	}
	
	public final int getCount() {
		// The row count follows the presentation's slide count for the chosen hidden setting.
		return this.presentation.getSlidesCount(this.includeHidden);
	}
}
