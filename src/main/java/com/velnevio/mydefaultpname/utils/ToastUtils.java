/*
 * Shows the given text as a Toast.LENGTH_LONG toast on the given context.
 */
package com.velnevio.mydefaultpname.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
