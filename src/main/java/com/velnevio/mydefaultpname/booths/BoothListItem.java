/*
 * Adapts one BoothData to the ListableItem interface used by booth lists, taking the title and
 * image URLs from the booth and the display flags. The bookmark and visited toggles flip a "0"/"1"
 * string and save the booth through a new BoothDao. They then queue a SyncData record through
 * SyncManager and start a sync with Navigator. The booth object is changed in place, so this item
 * reports the new state right away.
 */
package com.velnevio.mydefaultpname.booths;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * Represents a booth in a list.
 */
public final class BoothListItem extends ListableItem {

	private BoothData booth = null;

	public BoothListItem(BoothData booth, Conference conference,
			int displayFlags) {
		super(conference, displayFlags);

		this.booth = booth;
	}

	@Override
	public String getTitle() {
		String title = "";
        // Flag 1024 is checked before 2048. With name "Widgets" and number "12" the title is
        // "Widgets (12)" under 1024, "(12) Widgets" under 2048, and "Widgets" otherwise.
        if (hasFlag(1024)) {
            title = booth.getCompanyName() + " (" + booth.getCompanyBoothNumber() + ")";
        } else if (hasFlag(2048)) {
            title = "(" + booth.getCompanyBoothNumber() + ") " + booth.getCompanyName();
        } else {
            title = booth.getCompanyName();
        }
        return title;
	}

	@Override
	public int getVisibility() {
		return booth.hasLogo() ? View.VISIBLE : View.GONE;
	}

	@Override
	public boolean hasThumbnail() {
		// Even a booth with a logo shows no thumbnail when flag 67108864 is set.
		return booth.hasLogo() && !hasFlag(67108864);
	}
	
	@Override
	public String getImageUrl() {
		return booth.getBitmapURL();
	}

	@Override
	public boolean isBookmarked() {
		return StringUtils.isTrue(booth.getBookmarked());
	}

	@Override
	public boolean canBookmark() {
		return true;
	}

	@Override
	public void toggleBookmark() {
		// Any value that StringUtils.isTrue does not accept counts as not bookmarked and becomes
		// "1".
		if (StringUtils.isTrue(booth.getBookmarked())) {

			booth.setBookmarked("0");
		} else {
			booth.setBookmarked("1");
		}

		BoothDao dataAccess = new BoothDao(EventScribeApplication.getAppContext(), conference);
		dataAccess.update2(booth);

		SyncManager syncManager = new SyncManager(EventScribeApplication.getAppContext(), conference);
		final SyncData syncData = new SyncData();
		syncData.setDataId(booth.getBoothID());
		syncData.setDataType("BoothData");
		// The post data is built after the flag is flipped, so the queued record carries the booth
		// as just saved.
		syncData.setPostData(booth.getSyncPostData(conference.getAccount()));

		syncManager.add(syncData);
		syncManager.close();

		dataAccess.close();
		// The record is queued before the sync starts, and the same SyncData object is handed to
		// Navigator.startSync.
		Navigator.startSync(EventScribeApplication.getAppContext(), syncData);
	}

	@Override
	public boolean isVisited() {
		return StringUtils.isTrue(booth.getVisited());
	}

	@Override
	public boolean canMarkVisited() {
		return true;
	}

	@Override
	public void toggleVisited() {
		if (StringUtils.isTrue(booth.getVisited())) {
			booth.setVisited("0");
		} else {
			booth.setVisited("1");
		}

		// Unlike toggleBookmark, this closes the DAO right after the save, before the sync record
		// is queued.
		final BoothDao dataAccess = new BoothDao(EventScribeApplication.getAppContext(), conference);
		dataAccess.update2(booth);
		dataAccess.close();

		SyncManager syncManager = new SyncManager(EventScribeApplication.getAppContext(), conference);
		final SyncData syncData = new SyncData();
		syncData.setDataId(booth.getBoothID());
		syncData.setDataType("BoothData");
		syncData.setPostData(booth.getSyncPostData(conference.getAccount()));
		syncManager.add(syncData);
		syncManager.close();

		Navigator.startSync(EventScribeApplication.getAppContext(), syncData);
	}

	/**
	 * Returns true when the list of booths should be displayed as photos
	 * instead of in the normal list format.
	 */
    @Override
	public boolean isBrowseByImages() {
		// Only the config value "2" switches to browsing by images; any other value, null
		// included, keeps the normal list.
		return "2".equals(conference.getConfig().getExpoBrowseByImages());
	}

    @Override
    public String getLogoUrl1() {
        return booth.getExLogo1();
    }

    @Override
    public String getLogoUrl2() {
        return booth.getExLogo2();
    }
}
