/*
 * Shows one banner image for an event and banner type, cycling through the matching rows on
 * successive render calls of the same instance. Each call opens a BannerDao, queries, closes it in
 * finally, and hands the chosen URL to an image loader built once in the constructor.
 */
package com.velnevio.mydefaultpname.banners;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageLoaderFactory;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.utils.MiscUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * This renderer rotates between banners in the database. Each instance
 * keeps its own rotation position.
 */
public final class RotatingBannerRenderer  implements
BannerRenderer {

	/**
	 * Count of banners shown so far; not advanced when no banner matches.
	 */
	private int counter = 0;

	@Override
	public final void render(View view, Conference config, String bType, int orientation) throws SQLException {
		
		final QueryParams cvs = new QueryParams();
		cvs.equalTo("appEventID", config.getEventId());
		cvs.equalTo("bType", bType);
		
		BannerDao store = new BannerDao(view.getContext());
		
		try {	
			
			List<BannerData> banners = store.queryList(cvs);
			if (banners.size() == 0) {
				// The fallback uses the view's own configuration orientation, not the orientation
				// argument.
				MiscUtils.loadBanner((ImageView) view, view.getResources().getConfiguration().orientation, imageLoader);
				
			} else {			
				
				// With counter 5 and 3 banners, index is 2; the next call shows index 0.
				int index = counter % banners.size();
				
				// Any orientation other than landscape, including undefined, uses the portrait
				// URL.
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {									
					imageLoader.displayImage((ImageView) view, banners.get(index).getLandURL(), displayOptions);
				} else {					
					imageLoader.displayImage((ImageView) view, banners.get(index).getPortURL(), displayOptions);				
				}
				
				counter++;
			}
						
		} finally {
			store.close();
		}
	}

	private ImageLoader imageLoader;
	
	private ImageOptions displayOptions;

	public RotatingBannerRenderer() {
		this.imageLoader = ImageLoaderFactory.getLoader(0);
		displayOptions = new ImageOptionsBuilder().setCached(true).applyDefaults().build();
	}

}
