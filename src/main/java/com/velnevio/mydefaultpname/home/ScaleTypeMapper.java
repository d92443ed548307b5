package com.velnevio.mydefaultpname.home;

import android.widget.ImageView.ScaleType;

/**
 * Maps the home screen integer value for scale type to the
 * proper Android enumeration.
 * 
 */
public final class ScaleTypeMapper {

	/**
	 * @param scaleType scale type from home screen JSON
	 * @return matching Android scale type
	 */
	public static ScaleType toScaleType(final int scaleType) {
		// Values 0 and 2 both map to CENTER_CROP; any unknown value falls back to FIT_CENTER, the
		// same as 1.
		switch (scaleType) {
		case 1:
			return ScaleType.FIT_CENTER;
		case 0:
			return ScaleType.CENTER_CROP;
		case 2:
			return ScaleType.CENTER_CROP;
		case 3:
			return ScaleType.CENTER_INSIDE;
		case 4:
			return ScaleType.FIT_XY;
		default:
			return ScaleType.FIT_CENTER;
		}
	}
}
