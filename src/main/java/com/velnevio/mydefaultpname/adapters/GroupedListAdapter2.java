/*
 * Feeds an expandable list of search results in which each ResultGroup is a header and its
 * children come from a map keyed by group. Headers show the group title and child count. Each
 * child is wrapped, based on the group's type number, in a Listable adapter and drawn by
 * bindListable into a view holder. Row tags record the group that inflated each view, so a row is
 * reused only within the same group. The image loader is package-visible so the bookmark and
 * visited click listeners can swap icons.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.appusers.AppUserListItem;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeListItem;
import com.velnevio.mydefaultpname.booths.BoothListItem;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.listable.Listable;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterFileDeleter;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerItem;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerListItem;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFileDeleter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterListItem;
import com.velnevio.mydefaultpname.search.ResultGroup;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.views.TextViewUtils;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoListItem;
import com.velnevio.sbi2016.R;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter class for grouped views (UniversalSearch)
 *
 */
public final class GroupedListAdapter2 extends BaseExpandableListAdapter {
    
    private Context context;
    /**
     * Group order here sets header order, and positions index into this list.
     */
    private List<? extends ResultGroup> groups;

    /** Children, grouped by ResultGroup. */
	private HashMap<? extends ResultGroup, List> childrenByGroup;
	
	/**
	 * Also read by BookmarkClickListener and VisitedClickListener.
	 */
	ImageLoader imageLoader = null;
	
	private ImageOptions displayOptions = null;
	
    private Conference conference = null;
	

	public GroupedListAdapter2(Context context, List<? extends ResultGroup> groups,
			HashMap<? extends ResultGroup, List> childrenByGroup, ImageLoader imageLoader,
			Conference conference, ImageOptions displayOptions) {
		this.context = context;
		this.groups = groups;
		this.childrenByGroup = childrenByGroup;
		this.imageLoader = imageLoader;
		this.conference = conference;
		this.displayOptions = displayOptions;
	}

	@Override
	public final int getGroupCount() {
		return this.groups.size();
	}
	
	@Override
	public final int getChildrenCount(int groupPosition) {
		// A group with no entry in the map counts as having zero children.
		return childrenByGroup.get(groups.get(groupPosition)) != null ? childrenByGroup.get(groups.get(groupPosition)).size() : 0;
	}
	
	@Override
	public final Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// Unlike getChildrenCount, this looks the list up without a null check.
		return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public final long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds returns false; a child id is only
		// unique within its group.
		return groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		String headerTitle = ((ResultGroup) getGroup(groupPosition)).getTitle();

		if (convertView == null) {
			final LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Header rows share one layout, so any recycled header view can be reused as it is.
			convertView = infalInflater.inflate(R.layout.universal_search_row_title, null);
		}
 
		final TextView sectionNameTv = (TextView) convertView.findViewById(R.id.lblListHeader);
		sectionNameTv.setTypeface(null, Typeface.BOLD);
		// For example, a group titled "Speakers" with 3 children shows "Speakers (3)".
		sectionNameTv.setText(headerTitle + " (" + getChildrenCount(groupPosition) + ")");

		return convertView;
	}
 
	@Override
	public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        
        // Rows made for another group may use a different layout; inflate a fresh view for those.
        if (convertView != null && convertView.getTag() != null && ((RowTag) convertView.getTag()).position != groupPosition) {
        	// Dropping the view here makes the branch below inflate the group's own layout.
        	convertView = null;
        }

        // Use view-holder pattern for performance improvements.
        ListableRowHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // Each group supplies its own child layout; views it lacks come back as null from
	        // findViewById.
	        convertView = inflater.inflate(((ResultGroup) getGroup(groupPosition)).getLayoutId(), parent, false);
	        ImageView iconView = (ImageView) convertView.findViewById(R.id.row_icon_iv);
			TextView pretitleView = (TextView) convertView.findViewById(R.id.row_pretitle_tv);
	        TextView titleView = (TextView) convertView.findViewById(R.id.row_title_tv);
			ImageView bookmarkView = (ImageView) convertView.findViewById(R.id.row_bookmarked_iv);
			ImageView visitedView = (ImageView) convertView.findViewById(R.id.row_visited_iv);
	        TextView subtitleView = (TextView) convertView.findViewById(R.id.row_subhead_tv);
	        TextView secondSubtitleView = (TextView) convertView.findViewById(R.id.row_second_subhead_tv);
	        TextView filesizeView = (TextView) convertView.findViewById(R.id.row_filesize_tv);
	        TextView timestampView = (TextView) convertView.findViewById(R.id.row_timestamp_tv);
	        TextView continuableView = (TextView) convertView.findViewById(R.id.continuable);
	        TextView extraView = (TextView) convertView.findViewById(R.id.row_extra_tv);
	        ImageView badge1View = (ImageView) convertView.findViewById(R.id.badge1);
	        ImageView badge2View = (ImageView) convertView.findViewById(R.id.badge2);
			RelativeLayout badgeHolder = (RelativeLayout) convertView.findViewById(R.id.badgeHolder);
			holder = new ListableRowHolder(
					pretitleView,
					titleView,
					iconView, bookmarkView,
					visitedView,
					subtitleView,
					secondSubtitleView,
					filesizeView,
					timestampView,
					continuableView,
					extraView,
					badge1View,
					badge2View,
					badgeHolder);
	        // The tag stores the holder together with the group position checked at the top of
	        // this method.
	        convertView.setTag(new RowTag(holder, groupPosition));
        } else {
        	holder = ((RowTag) convertView.getTag()).holder;
        }
        
        // Padding is reset on every bind because booth rows set it to zero, and a reused row would
        // keep that.
        convertView.setPadding(0, 10, 0, 10);

		// The type picks the wrapper class and the category is passed to it: 1 presentation, 2
		// presenter, 3 poster, 4 poster speaker, 5 booth, 6 app user, 7 attendee, 8 who's who. Any
		// other type binds nothing, leaving the reused row's old content.
		int type = ((ResultGroup) getGroup(groupPosition)).getType();
		int category = ((ResultGroup) getGroup(groupPosition)).getCategory();

		if (type == 1) {
			PresentationData presentation = (PresentationData) getChild(groupPosition, childPosition);
			bindListable(new PresentationFileDeleter(presentation, conference, category), holder);
		} else if (type == 2) {
			PresenterData speaker = (PresenterData) getChild(groupPosition, childPosition);
			bindListable(new PresenterListItem(speaker, conference, category), holder);
		} else if (type == 5) {
			// Booth rows are drawn with no vertical padding.
			convertView.setPadding(0, 0, 0, 0);
			BoothData booth = (BoothData) getChild(groupPosition, childPosition);
			bindListable(new BoothListItem(booth, conference, category), holder);
		} else if (type == 3) {
			PosterData poster = (PosterData) getChild(groupPosition, childPosition);
			bindListable(new PosterFileDeleter(poster, conference, category), holder);
		} else if (type == 4) {
			SpeakerItem speaker = (SpeakerItem) getChild(groupPosition, childPosition);
			bindListable(new SpeakerListItem(speaker, conference, category), holder);
		} else if (type == 6) {
			AppUser appUser = (AppUser) getChild(groupPosition, childPosition);
			bindListable(new AppUserListItem(appUser, conference, category), holder);
		} else if (type == 7) {
			AttendeeData appUser = (AttendeeData) getChild(groupPosition, childPosition);
			bindListable(new AttendeeListItem(appUser, conference, category), holder);
		} else if (type == 8) {
			WhoData appUser = (WhoData) getChild(groupPosition, childPosition);
			bindListable(new WhoListItem(appUser, conference, category), holder);
		}
        
        return convertView;
 
	}

	/**
	 * Binds a listable item's data to the row's views.
	 */
	private void bindListable(Listable listable, ListableRowHolder holder) {

        ImageView iconView = holder.iconView;
		TextView pretitleView = holder.pretitleView;
        TextView titleView = holder.titleView;
		ImageView bookmarkView = holder.bookmarkView;
		ImageView visitedView = holder.visitedView;
		TextView subtitleView = holder.subtitleView;
		TextView secondSubtitleView = holder.secondSubtitleView;
		TextView timestampView = holder.timestampView;
		TextView filesizeView = holder.filesizeView;
		TextView continuableView = holder.continuableView;
		TextView extraView = holder.extraView;
		RelativeLayout badgeHolder = holder.badgeHolder;
		ImageView badge1View = holder.badge1View;
		ImageView badge2View = holder.badge2View;

        // Titles are parsed as HTML, so markup in the title is rendered rather than shown as text.
        titleView.setText(Html.fromHtml(listable.getTitle()));

		if (listable.hasPretitle()) {
			pretitleView.setVisibility(View.VISIBLE);
			pretitleView.setText(listable.getPretitle());
		}

		if (listable.canBookmark()) {

			// A new listener per bind ties the tap to this row's current item.
			bookmarkView.setOnClickListener(new BookmarkClickListener(this, listable));

			// Star images go through the image loader as drawable URIs, the same way the click
			// listener swaps them.
			if (listable.isBookmarked()) {
	        	imageLoader.displayImage(bookmarkView, "drawable://" + R.drawable.gemiconstaryellow);
	        } else {
	        	imageLoader.displayImage(bookmarkView, "drawable://" + R.drawable.gemiconstargray);
	        }
		} else {
			// INVISIBLE rather than GONE keeps the row layout the same whether or not the item can
			// be bookmarked.
			bookmarkView.setVisibility(View.INVISIBLE);
		}

		if (listable.canMarkVisited()) {

			visitedView.setOnClickListener(new VisitedClickListener(this, listable));

			if (listable.isVisited()) {
	        	imageLoader.displayImage(visitedView, "drawable://" + R.drawable.visitedgreen);
	        } else {
	        	imageLoader.displayImage(visitedView, "drawable://" + R.drawable.visitedgray);
	        }
		}

		// In browse-by-images mode the single icon is hidden and up to two logos are shown beside
		// the title.
		if (listable.isBrowseByImages()) {

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
			// Keeps the title to the left of the logo holder so the logos do not overlap it.
			lp.addRule(RelativeLayout.LEFT_OF, badgeHolder.getId());

			iconView.setVisibility(View.GONE);

			// Both logos are emptied and their loads cancelled so a recycled row cannot show the
			// previous item's logos.
			badge1View.setImageBitmap(null);
			badge1View.setImageDrawable(null);
			imageLoader.cancelDisplayTask(badge1View);
			badge2View.setImageBitmap(null);
			badge2View.setImageDrawable(null);
			imageLoader.cancelDisplayTask(badge2View);

			// A logo with an empty URL is hidden instead of loaded.
			if (StringUtils.isNotEmpty(listable.getLogoUrl1())) {
				imageLoader.displayImage(badge1View, listable.getLogoUrl1(), displayOptions, new ImageLoadListener());
			} else {
				badge1View.setVisibility(View.GONE);
			}

			if (StringUtils.isNotEmpty(listable.getLogoUrl2())) {
				imageLoader.displayImage(badge2View, listable.getLogoUrl2(), displayOptions, new ImageLoadListener());
			} else {
				badge2View.setVisibility(View.GONE);
			}
		} else {

			if (listable.hasThumbnail()) {
				// The old image and any pending load are cleared before the new thumbnail is
				// requested.
				iconView.setImageBitmap(null);
				iconView.setImageDrawable(null);
				imageLoader.cancelDisplayTask(iconView);
				// The wrapper chooses how the icon is shown while its image loads.
				iconView.setVisibility(listable.getVisibility());
				imageLoader.displayImage(iconView, listable.getImageUrl(), displayOptions, new ImageLoadListener());
			} else {
				// The check covers group layouts that have no icon view.
				if (iconView != null) {
					iconView.setVisibility(View.GONE);
				}
			}
		}

		if (listable.hasSecondSubtitle()) {
			String ss = listable.getSecondSubtitle();
			TextViewUtils.setTextOrHide(secondSubtitleView, ss, ss, View.GONE);
        }

		if (listable.hasFilesize()) {
			String fs = listable.getFilesize();
			TextViewUtils.setTextOrHide(filesizeView, fs, fs, View.INVISIBLE);
        }

		if (listable.hasSubtitle()) {
			String ss = listable.getSubtitle();
			TextViewUtils.setTextOrHide(subtitleView, ss, ss, View.INVISIBLE);
		}

		if (listable.hasTimestamp()) {
			String ts = listable.getTimestamp();
			TextViewUtils.setTextOrHide(timestampView, ts, ts, View.INVISIBLE);
		}

		// The continuable view is hidden on every row.
		if (continuableView != null) {
			continuableView.setVisibility(View.GONE);
		}

		if (listable.hasExtra()) {
			extraView.setVisibility(View.VISIBLE);
		} else {
			// The check covers layouts that have no extra view.
			if (extraView != null) {
				extraView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected.
		return true;
	}

	 
}
