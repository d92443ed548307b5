/*
 * setFitMode maps the home screen's fit modes 2 and 3 to FIT_START and FIT_END, and any other
 * value leaves the scale type as it was. Only the Context constructor exists, so this view can be
 * made only in code, not inflated from layout XML.
 */
package com.velnevio.mydefaultpname.views.rounded;

import android.content.Context;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A rounded image view (corner radius, border) that also takes the home screen's own fit modes:
 * 2 fits the whole image against the top or left edge, 3 against the bottom or right edge. The
 * other fit modes are plain scale types (home.ScaleTypeMapper).
 */
public class CustomRoundedImageView extends RoundedImageView {

	public CustomRoundedImageView(Context context) {
		super(context);
	}

	public void setFitMode(int fitMode) {
		if (fitMode == 2) {
			setScaleType(ScaleType.FIT_START);
		} else if (fitMode == 3) {
			setScaleType(ScaleType.FIT_END);
		}
	}
}
