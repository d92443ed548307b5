/*
 * Both setters change one dimension on the view's current layout params and set them back on the
 * view. A view that has no params gets plain ViewGroup.LayoutParams with the other side set to
 * WRAP_CONTENT.
 */
package com.velnevio.mydefaultpname.utils.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets the height or width of a view through its layout params; a size of 0 hides a view while
 * it keeps its place in the layout code.
 */
public final class ViewHeightUtils {

	private ViewHeightUtils() {
	}

	public static void setHeight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
		}
		params.height = height;
		// Setting the params again, even when they are the same object, is what asks for a new
		// layout; changing the field alone does not.
		view.setLayoutParams(params);
	}

	public static void setWidth(View view, int width) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		params.width = width;
		view.setLayoutParams(params);
	}
}
