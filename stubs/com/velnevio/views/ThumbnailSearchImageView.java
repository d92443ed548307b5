// Stand-in for com.velnevio.views.ThumbnailSearchImageView: a square ImageView cell for thumbnail grids.
package com.velnevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose height always equals its measured width, so grid cells stay square whatever
 * the size of the loaded thumbnail.
 */
public class ThumbnailSearchImageView extends ImageView {

	public ThumbnailSearchImageView(Context context) {
		super(context);
	}

	public ThumbnailSearchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThumbnailSearchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		setMeasuredDimension(width, width);
	}
}
