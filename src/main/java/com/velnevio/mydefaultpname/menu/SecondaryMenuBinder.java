package com.velnevio.mydefaultpname.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.dao.MessageDao;
import com.velnevio.mydefaultpname.news.NewsDao;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.ui.BackgroundUtils;
import com.velnevio.mydefaultpname.utils.ui.ColorParser;

/**
 * Binds the given secondary menu json to the given LinearLayout container.
 *
 */
public final class SecondaryMenuBinder {
	
	/**
	 * Activity hosting the menu.
	 */
	private Activity activity;
	
	/**
	 * Loads the bar image.
	 */
	private ImageLoader imageLoader;
	
	/**
	 * Conference object associated with this menu
	 */
	private Conference conference;
	
	/**
	 * Creates a new SecondaryMenuBinder instance
	 * @param activity - activity
	 * @param imageLoader - image loader
	 * @param conference - the conference
	 */
	public SecondaryMenuBinder(Activity activity, ImageLoader imageLoader, Conference conference) {
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.conference = conference;
	}
	
	/**
	 * Parses the menu json and loads the bar and the buttons
	 * 
	 * @param json menu json
	 * @param imgView view for the bar image
	 * @param layout bar layout
	 * @param masterLayout container for the buttons
	 * @param bldr builder for the button views
	 */
	public final void bindMenu(String json, ImageView imgView, RelativeLayout layout, LinearLayout masterLayout,
			MenuBuilder bldr) {
				
		// The parsed result is used without a null check, so invalid JSON here throws, unlike in
		// MenuImagePrefetcher.
		SecondaryMenuJson menuJson = SecondaryMenuParser.parse(json);
		// A bar image takes priority; the bar color is applied only when there is no image.
		if(StringUtils.isNotEmpty(menuJson.getBarImage())) {
			imageLoader.displayImage(imgView, menuJson.getImageUrl() + "/" + menuJson.getBarImage());
		} else if(StringUtils.isNotEmpty(menuJson.getBarColorRGBA())) {
			BackgroundUtils.setBackground(
					layout,
					new ColorDrawable(ColorParser.parseColor(menuJson
							.getBarColorRGBA())));
		}
		
		// stamp out menu
		bldr.setImageUrl(menuJson.getImageUrl()).menuJson = menuJson;
		// The same builder is reused for every button, so each branch must set the badge, clearing
		// it with null when none applies.
		for(SecondaryMenuButton btn : menuJson.getHsMenuBtns()){
			if(btn != null){
				
				if(MenuViewFactory.messageActionIds.contains(btn.getAction())) {
					MessageDao mfon = new MessageDao(activity);
					String appEventId = conference.getEventId();
					QueryParams qp = new QueryParams();
					qp.equalTo("appEventID", appEventId);
					qp.equalTo("viewed", "0");
					// The unread count is the size of the full list of unviewed messages for the
					// event, loaded once per messages button.
					long count = mfon.queryList(qp).size();
					bldr.setBadge(count+"");
				} else if(btn.getAction() == Integer.parseInt("61")) {
					NewsDao newsDao = new NewsDao(activity, conference);
					bldr.setBadge(newsDao.countUnread()+"");
				} else {
					bldr.setBadge((String) null);
				}
				
				// The action is turned back into a string to match the string keys in createView.
				masterLayout.addView(MenuViewFactory.getInstance().createView(btn.getAction()+"", bldr.forButton(btn)));
			}
		}
	}
}
