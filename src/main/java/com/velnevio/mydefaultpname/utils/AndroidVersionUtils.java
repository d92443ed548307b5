/*
 * Static helpers for API-level checks, for launching the login error screen, and for converting or
 * measuring screen sizes from the application context's display metrics. Each version check
 * compares Build.VERSION.SDK_INT with a fixed version code, so it returns true on that release and
 * on every later one.
 */
package com.velnevio.mydefaultpname.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.LoginError;

@SuppressLint("NewApi")
public final class AndroidVersionUtils {

	public static boolean isHoneycombOrLater() {
		return android.os.Build.VERSION.SDK_INT >= android
				.os.Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isIceCreamSandwichOrLater() {
		return android.os.Build.VERSION.SDK_INT >= android
				.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static boolean isJellyBeanOrLater() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build
				.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * Launches the login error activity.
	 */
	public static void startLoginError(Context context, CharSequence title,
			CharSequence loginMessage) {
		Intent intent = new Intent(context, LoginError.class);

		// The title extra is set only when a title is given, while LoginMessage is always put,
		// even when it is null.
		if (title != null) {
			intent.putExtra("title", title);
		}

		intent.putExtra("LoginMessage", loginMessage);
		context.startActivity(intent);
	}

	/**
	 * Converts density-independent pixels (dp) to pixels (px).
	 *
	 * @param dp
	 * 		a value in dp
	 *
	 * @return the value in px
	 */
	public static int dpToPx(float dp) {
		Context context = EventScribeApplication.getAppContext();
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 3 dp at 1.5 gives
		// 4.5, which rounds to 5.
		return Math.round(context.getResources().getDisplayMetrics()
				.density * dp);
	}

	public static int getMaxScreenDimension() {
		int height = EventScribeApplication.getAppContext().getResources().
				getDisplayMetrics().heightPixels;
		int width = EventScribeApplication.getAppContext().getResources()
				.getDisplayMetrics().widthPixels;
		// Returns the longer side whatever the orientation, so a 1080 by 1920 screen gives 1920.
		return (height > width) ? height : width;
	}

	public static int getMinScreenDimension() {
		int height = EventScribeApplication.getAppContext().getResources()
				.getDisplayMetrics()
				.heightPixels;
		int width = EventScribeApplication.getAppContext().getResources()
				.getDisplayMetrics().widthPixels;
		return (height <= width) ? height : width;
	}
}
