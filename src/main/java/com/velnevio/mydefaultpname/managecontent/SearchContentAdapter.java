/*
 * Adapter over the activity's live group list and item map: counts and children are read straight
 * from them on every call. Each child row wraps its data object in a PresentationFileDeleter or
 * PosterFileDeleter only to read its title and formatted file size. A new wrapper is built each
 * time the row is drawn.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.listable.Listable;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterFileDeleter;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFileDeleter;
import com.velnevio.mydefaultpname.search.ResultGroup;
import com.velnevio.sbi2016.R;

import java.util.List;
import java.util.Map;

/**
 * The downloaded content of an event by group: a header with the group's title, then one row per
 * item with its title and the size of its files. Group type 1 holds presentations, 3 posters.
 */
final class SearchContentAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final List<ResultGroup> groups;
	private final Map<ResultGroup, List<Object>> groupItems;
	private final Conference conference;
	ImageLoader imageLoader = null;

	/**
	 * The groups and their items are held as given, so removals show after a notify.
	 */
	SearchContentAdapter(Context context, List<ResultGroup> groups, Map<ResultGroup, List<Object>> groupItems,
			ImageLoader imageLoader, Conference conference) {
		this.context = context;
		this.groups = groups;
		this.groupItems = groupItems;
		this.imageLoader = imageLoader;
		this.conference = conference;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group in groups must have an entry in groupItems; getChild relies on the same
		// lookup.
		return groupItems.get(groups.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupItems.get(groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, and hasStableIds returns false, since removing a row or group
		// shifts every later position.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
		}
		((TextView) convertView).setText(groups.get(groupPosition).getTitle());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ResultGroup group = groups.get(groupPosition);
		if (convertView == null) {
			// A recycled view is used as it is, without reinflating, so every group's layout must
			// contain row_title_tv and row_filesize_tv.
			convertView = LayoutInflater.from(context).inflate(group.getLayoutId(), parent, false);
		}
		// The item is used only for display: its title goes through Html.fromHtml, so markup in
		// titles is rendered, and String.valueOf turns a null title into the text "null".
		Listable item;
		// Type 1 picks the presentation wrapper and any other type the poster one, so the cast
		// fails if a group's list holds the other kind. The group's category goes in as the third
		// argument, where DeleteLargeFilesService passes 0.
		if (group.getType() == 1) {
			item = new PresentationFileDeleter((PresentationData) getChild(groupPosition, childPosition), conference,
					group.getCategory());
		} else {
			item = new PosterFileDeleter((PosterData) getChild(groupPosition, childPosition), conference,
					group.getCategory());
		}
		((TextView) convertView.findViewById(R.id.row_title_tv)).setText(Html.fromHtml(String.valueOf(item.getTitle())));
		((TextView) convertView.findViewById(R.id.row_filesize_tv)).setText(item.getFilesize());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for the list's child click listener to be called.
		return true;
	}
}
