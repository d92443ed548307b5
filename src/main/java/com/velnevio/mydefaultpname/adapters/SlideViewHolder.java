/*
 * Tag object that caches a slide row's image, progress bar and index label.
 */
package com.velnevio.mydefaultpname.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class SlideViewHolder {
	public ImageView image;
	public ProgressBar progressBar;
	public TextView indexLabel;
	
	SlideViewHolder() {  }
}
