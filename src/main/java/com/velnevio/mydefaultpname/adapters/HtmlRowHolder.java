/*
 * Tag object that caches a row's TextView for HtmlListAdapter.
 */
package com.velnevio.mydefaultpname.adapters;

import android.widget.TextView;

final class HtmlRowHolder {
	public TextView text;
	
	HtmlRowHolder() {  }
}
