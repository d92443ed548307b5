/*
 * List adapter that shows AppUser search results: the name, the organization, an optional photo
 * and a bookmark star. Each star gets an AppUserBookmarkListener bound to that row's user. The
 * static syncBookmark builds a SyncManager for the adapter's conference, runs an
 * AppUserBookmarkTask for the user and the conference account, then starts the sync. Rows cache
 * their four views in a ListRowHolder2 tag, and every bind resets the photo view before loading.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUserBookmarkTask;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.util.List;

public final class AppUserSearchAdapter extends ArrayAdapter {
	List<AppUser> users = null;
	ImageLoader imageLoader = null;
	private ConfigInfo config = null;
	private ImageOptions  displayOptions = null;
	Conference conference = null;
	
	// Sends the user's bookmark state to the server
	static void syncBookmark(final AppUserSearchAdapter adapter, final AppUser user) {
		// The bookmark task runs before startSync, so the sync starts after the task has been run
		// against this manager.
		final SyncManager syncManager = new SyncManager(EventScribeApplication.getAppContext(), adapter.conference);
		new AppUserBookmarkTask(syncManager, user, adapter.conference.getAccount()).run();
		syncManager.startSync();
	}
	
	public AppUserSearchAdapter(final Context context, final List<AppUser> users, final ImageLoader imageLoader, final ImageOptions options, final Conference conference2) {
		// The superclass gets no list, so the count and the items come only from users through the
		// overrides below.
		super(context, R.layout.booth_search_list);
		this.users = users;
		this.imageLoader = imageLoader;
		// The config is read once here, so the photo flag checked in getView is the value at
		// construction time.
		config = EventScribeApplication.getConfig();
		displayOptions = options;
		conference = conference2;
	}

	public final int getCount() {
		return users.size();
	}

	public final Object getItem(final int pos) {
		return users.get(pos);
	}

	public final View getView(final int pos, View row, final ViewGroup viewGroup) {
		TextView text;
		TextView text2;
		ImageView bookmarked;
		ImageView icon;
		
		if (row == null) {
			// "layout_inflater" is the string value of Context.LAYOUT_INFLATER_SERVICE.
			final LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
			row = inflater.inflate(R.layout.app_user_search_row, viewGroup, false);
			text = (TextView) row.findViewById(R.id.list_content);
			text2 = (TextView) row.findViewById(R.id.list_subhead);
			bookmarked = (ImageView) row.findViewById(R.id.bookmarked);
			icon = (ImageView) row.findViewById(R.id.list_icon);
			// In the holder, iconView stores the bookmark star and badgeView stores the photo; the
			// else branch reads them back the same way.
			final ListRowHolder2 viewHolder = new ListRowHolder2();
			viewHolder.primaryText = text;
			viewHolder.secondaryText = text2;
			viewHolder.iconView = bookmarked;
			viewHolder.badgeView = icon;
			row.setTag(viewHolder);
			
		} else {
			final ListRowHolder2 viewHolder = (ListRowHolder2)row.getTag();
			text = viewHolder.primaryText;
			text2 = viewHolder.secondaryText;
			bookmarked = viewHolder.iconView;
			icon = viewHolder.badgeView;
		}
		
		// The old image is cleared and any pending load for this view is cancelled, so a recycled
		// row does not show the previous user's photo.
		icon.setImageBitmap(null);
		icon.setImageDrawable(null);
		this.imageLoader.cancelDisplayTask(icon);
		
		final AppUser u = users.get(pos);
		
		// A photo is shown only when the config flag is exactly "1" and the user has a non-empty
		// photo.
		if ("1".equals(this.config.getAppUserImageFlag()) && StringUtils.isNotEmpty(u.getPhoto())) {
			this.imageLoader.displayImage(icon, u.getPhoto(), displayOptions, new ImageLoadListener());
		} else {
			// The icon is hidden; on a recycled row the load listener shows it again once a photo
			// has loaded.
			icon.setVisibility(View.GONE);
		}
		
		
		// The comma appears only when both names are present: "Smith" and "Ann" give "Smith, Ann",
		// while "Smith" with an empty first name gives "Smith".
		if (!u.getLastName().equals("") && !u.getFirstName().equals("")) {
			text.setText(u.getLastName() + ", "+ u.getFirstName());
		} else {
			text.setText(u.getLastName() + u.getFirstName());
		}
		
		text2.setText(u.getOrganization());
		
		// A true bookmark shows the yellow star, and anything else shows the gray star, both
		// loaded as drawable URIs.
		if (StringUtils.isTrue(u.getBookmarked())) {
			this.imageLoader.displayImage(bookmarked, "drawable://" + R.drawable.gemiconstaryellow);
		} else {
			this.imageLoader.displayImage(bookmarked, "drawable://" + R.drawable.gemiconstargray);
		}
		
		// A new listener is attached on every bind, so a recycled row's star always acts on the
		// user now shown in it.
		bookmarked.setOnClickListener(new AppUserBookmarkListener(this, u));

		return row;
	}
}
