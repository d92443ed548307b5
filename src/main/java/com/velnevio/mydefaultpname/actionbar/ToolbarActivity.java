/*
 * Adds two things to BaseEventActivity. onCreate stores the process-wide ImageLoader singleton for
 * subclasses. onDatabaseError gives them a common way to bail out with a long toast.
 */
package com.velnevio.mydefaultpname.actionbar;

import android.os.Bundle;
import android.widget.Toast;

import com.velnevio.mydefaultpname.BaseEventActivity;
import com.velnevio.sbi2016.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the small pop-up screens (slide download, exhibitor notes) that show only their own
 * layout, with no banner or menus. Their image loader is Universal Image Loader's own, used for
 * downloads into its caches.
 */
public abstract class ToolbarActivity extends BaseEventActivity {

	/** Universal Image Loader, which the screens ask directly for downloads and cache look-ups. */
	protected ImageLoader imageLoader = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The field stays null until this line runs, so subclasses must call super.onCreate before
		// touching imageLoader.
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * The screen's data could not be read: says so and closes the screen.
	 */
	protected void onDatabaseError() {
		Toast.makeText(this, R.string.database_error, Toast.LENGTH_LONG).show();
		finish();
	}
}
