package com.velnevio.mydefaultpname.menu;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfoDao;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageLoaderFactory;
import com.velnevio.mydefaultpname.prefetch.PrefetchStep;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * PrefetchStep to precache all the menu images for secondary menus
 * 
 *
 */
public final class MenuImagePrefetcher implements PrefetchStep {

	private ImageLoader imageLoader = null;
	private PrefetchStep delegate = null;
	private Conference conference = null;
	
	public MenuImagePrefetcher(Conference conference, PrefetchStep delegate) {
		this.imageLoader = ImageLoaderFactory.getLoader(0);
		this.conference = conference;
		this.delegate = delegate;
	}
	
	@Override
	public boolean isAvailable() {
		return true;
	}

	/**
	 * Runs the delegate first when it is available and returns its result; queuing menu images never
	 * changes the result.
	 */
	@Override
	public boolean fetch() {
		
		boolean toReturn = true;
		
		if (delegate.isAvailable()) {
			toReturn = delegate.fetch();	
		}
		
		// With no stored config for the event, only the delegate's work is done.
		ConfigInfo configInfo = loadConfig(this.conference.getEventId());
		
		if(configInfo != null) {
			queueMenuImages(configInfo.getMenusJson());
			queueMenuImages(configInfo.getSpeakerJson());
			queueMenuImages(configInfo.getPresenterJson());
		}
		
		return toReturn;
	}
	
	private static ConfigInfo loadConfig(String appEventId) {
		ConfigInfoDao configDao = new ConfigInfoDao(EventScribeApplication.getAppContext());
		QueryParams qp = new QueryParams();
		qp.equalTo("appEventID", appEventId);
		try {
			// The DAO is closed in finally whether the query returns or throws.
			ConfigInfo config = configDao.queryFirst(qp);
			return config;
		} finally {
			configDao.close();
		}
		
	}
	
	/**
	 * Takes the json and adds the item to the image queue (if not already present)
	 * 
	 * @param json
	 */
	private void queueMenuImages(String json) {
		
		// Null or empty JSON is skipped before parsing.
		if(!StringUtils.isNotEmpty(json)) {
			return;
		}
		
		SecondaryMenuJson menuJson = SecondaryMenuParser.parse(json);
		
		if(menuJson == null) {
			return;
		}
		
		if(StringUtils.isNotEmpty(menuJson.getBarImage())) {
			// The image URL is built as base URL, slash, image name.
			queueImage(menuJson.getImageUrl() + "/" + menuJson.getBarImage());
		}
		
		// Null buttons are skipped, but the button list itself must not be null.
		for(SecondaryMenuButton btn : menuJson.getHsMenuBtns()) {
			if(btn != null) {
				if(StringUtils.isNotEmpty(btn.getImageName())) {
					queueImage(menuJson.getImageUrl() + "/" + btn.getImageName());
				}
			}
		}
	}
	
	private void queueImage(String url) {
		if(!StringUtils.isNotEmpty(url)) {
			return;
		}
		
		// Only images missing from ImageCache are preloaded, so repeat runs do not fetch them
		// again.
		if(ImageCache.getCachedFile(url) == null) {
			imageLoader.loadImage(url);
		}
		
	}

}
