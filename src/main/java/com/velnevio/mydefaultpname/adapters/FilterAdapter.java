/*
 * Binds one row per person of a filter list, from either presenters or poster presenters as chosen
 * by type. getView reads the name, organization and photo URL from the class that the type names.
 * It then fills the shared row layout the same way for both: the name as HTML, the organization
 * only when it is present, and the photo only when there is a URL and the event config shows
 * speaker photos. Rows are recycled, so every bind resets all three views instead of relying on
 * what the row showed before.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerItem;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.util.Collections;
import java.util.List;

/**
 * Lists the people of a filter screen, one row each with the name, the organization and, when the
 * event shows speaker photos, the photo. The type says what the items are, as in the universal
 * search: 2 presenters ({@link Presenter}), 4 poster presenters ({@link SpeakerItem}).
 * {@link #getItem(int)} gives the item itself.
 */
public final class FilterAdapter extends BaseAdapter {

	private final Context context;
	private final int layoutId;
	private final List items;
	private final int type;
	/** Display flags of the rows, as the screen gives them. */
	private final int flags;
	private final ImageOptions options;
	private final ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * @param items held as given; null lists nothing
	 */
	public FilterAdapter(Context context, int layoutId, List items, int type, int flags, ImageOptions options) {
		this.context = context;
		this.layoutId = layoutId;
		// A null list becomes an immutable empty list, so getCount and getView never need a null
		// check.
		this.items = items != null ? items : Collections.emptyList();
		this.type = type;
		this.flags = flags;
		this.options = options;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		TextView title = (TextView) row.findViewById(R.id.row_title_tv);
		TextView subtitle = (TextView) row.findViewById(R.id.row_subhead_tv);
		ImageView icon = (ImageView) row.findViewById(R.id.row_icon_iv);

		String name;
		String organization;
		String photoUrl;
		// Every type other than 4, not only 2, is read as a Presenter, so an item of the other
		// class makes the cast throw.
		if (type == 4) {
			SpeakerItem speaker = (SpeakerItem) getItem(position);
			name = speaker.getFullName();
			organization = speaker.getOrganization();
			// A speaker without a photo gets a null URL, which hides the icon below even when the
			// event shows photos.
			photoUrl = speaker.hasPhoto() ? speaker.getPhotoUrl() : null;
		} else {
			Presenter presenter = (Presenter) getItem(position);
			name = presenter.getPresenterFullName();
			organization = presenter.getPresenterOrganization();
			photoUrl = presenter.getPhotoUrl();
		}

		// Html.fromHtml renders markup in names, and defaultIfEmpty hands it an empty string in
		// place of an empty name.
		title.setText(Html.fromHtml(StringUtils.defaultIfEmpty(name, "")));
		if (StringUtils.isNotEmpty(organization)) {
			subtitle.setText(organization);
			subtitle.setVisibility(View.VISIBLE);
		} else {
			subtitle.setVisibility(View.GONE);
		}

		// A reused row must not show the previous person's photo while the new one loads.
		icon.setImageDrawable(null);
		// Cancelling first keeps a slower load, started for this row's earlier position, from
		// landing in the view after the new one.
		imageLoader.cancelDisplayTask(icon);
		if (photoUrl != null && EventScribeApplication.getConfig().showSpeakerPhotos()) {
			icon.setVisibility(View.VISIBLE);
			imageLoader.displayImage(icon, photoUrl, options, new ImageLoadListener());
		} else {
			icon.setVisibility(View.GONE);
		}
		return row;
	}
}
