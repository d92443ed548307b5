/*
 * Background loader for a ContainerLoadActivity. It refreshes the container event data when a
 * network is available, then reads the container and app info into the activity's fields. It
 * starts downloads for every banner, splash and menu image and polls until all of them exist or
 * the task is cancelled. On completion it removes the activity's timeout from the shared static
 * loadHandler. It then either navigates onward, opens the container search, or shows an error
 * toast and cancels the load.
 */
package com.velnevio.mydefaultpname;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

final class ContainerLoadTask extends AsyncTask<Object, Object, Integer> {
	final ContainerLoadActivity activity;
	/**
	 * onPostExecute tests the literals 0 and 1 rather than these names, so these values must stay
	 * in step with it.
	 */
	private final int RESULT_READY = 0;
	private final int RESULT_NO_CONTAINERS = 1;
	private final int RESULT_ERROR = 2;
	
	ContainerLoadTask(final ContainerLoadActivity activity) {
		this.activity = activity;
	}
	
	protected final Integer doInBackground(final Object[] params) {
		return this.loadData();
	}
	
	protected final void onPostExecute(final Integer result) {
		// A cancelled task, for example one stopped by ContainerLoadTimeout, does nothing here
		// because the timeout has already navigated.
		if (!this.isCancelled()) {
			// Removing the pending timeout keeps it from firing and navigating a second time after
			// this result is handled.
			ContainerLoadActivity.loadHandler.removeCallbacks(ContainerLoadActivity.timeoutRunnable);
			int res = result.intValue();
			if (res == 0) {
				// Container app info and images are now ready
				this.activity.navigateOnLoad(); 
			} else if (res == 1) {
				// Containers are listed but no event was chosen
				Navigator.openContainerSearch(this.activity, false);
				this.activity.finish();
			} else {
				// Indicates a final failure of some sort
				Toast.makeText(this.activity, "Server could not be reached.  Please check your internet connection by going to a web page with your web browser.  If it is working please restart the app.", Toast.LENGTH_LONG).show();
				this.activity.cancelLoad();
			}
		}
	}
	
	private Integer loadData() {
        // Without a network the download is skipped and loading continues with whatever data
        // getContainerInfo can already read.
        if (MiscUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
        	FileDownloader downloader = new FileDownloader(this.activity.getApplicationContext(), null);
        	downloader.download(this.activity.containerEventId);
	    }
		
		int result = RESULT_READY;
		try {
			// A database failure is reported as RESULT_ERROR, which leads to the error toast and
			// cancelLoad.
			result = this.loadContainerAndImages();
		} catch (SQLException e) {
			result = RESULT_ERROR;
		}
		
		return result;
	}
	
	private int loadContainerAndImages() throws SQLException {
		int result = RESULT_READY;
		this.activity.containerInfo = this.activity.getContainerInfo();	
		
		// No container info at all counts as a failure.
		if ( this.activity.containerInfo == null ) {
			result = RESULT_ERROR;
		} else if ( StringUtils.isNotEmpty(this.activity.containerInfo.getContainers()) && this.activity.getIntent().getStringExtra("containerEventIdExtra") == null ) {
			result = RESULT_NO_CONTAINERS;
		} else {
			// Images are cached in memory and left unscaled, and their callbacks go through the
			// same loadHandler that holds the timeout.
			ImageOptions options = new ImageOptionsBuilder().cacheInMemory().imageScaleType(ImageScaleType.NONE).handler(ContainerLoadActivity.loadHandler).build();
			
			// checkList collects the two container banners plus nine images per app, and it also
			// serves as the set the wait loop below polls.
			List<String> checkList = new ArrayList<String>();
			checkList.add(this.activity.containerInfo.getLandBanner());
			checkList.add(this.activity.containerInfo.getPortBanner());
			this.activity.appInfos = this.activity.getAppInfos();
			for (AppInfo app : this.activity.appInfos) {
				// Any app with a non-empty bucket other than "Other Events" marks the activity as
				// having buckets.
				if (StringUtils.isNotEmpty(app.getEventBucket()) && !"Other Events".equals(app.getEventBucket())) {
					ContainerLoadActivity.setHasBuckets(this.activity);
				}
				
				checkList.add(app.getEventAlbumCover());
				checkList.add(app.getLandBanner());
				checkList.add(app.getPortBanner());
				checkList.add(app.getLandSponsorSplash());
				checkList.add(app.getPortSponsorSplash());
				checkList.add(app.getLandMenu());
				checkList.add(app.getPortMenu());
				checkList.add(app.getLandSplash());
				checkList.add(app.getPortSplash());
			}
			
			for (final String filename : checkList) {
				ContainerLoadActivity.downloadIfMissing(this.activity, filename, options);				
			}
			
			// Settings are initialised after the downloads have been started and before the wait
			// begins.
			this.activity.initSettings();
			
			// Wait until all files exist or the task is cancelled
			while(!ContainerLoadActivity.allFilesExist(checkList) && !this.isCancelled()) {
				// cancel(true) from the timeout interrupts this sleep, which is swallowed, and the
				// loop condition then sees isCancelled and exits; the result stays RESULT_READY.
				try { Thread.sleep(200); } catch (InterruptedException e) { }
			}
		}
		
		return result; 
	}
}
