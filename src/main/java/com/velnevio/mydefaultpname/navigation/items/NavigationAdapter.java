/*
 * Supplies a list of NavigationItem objects to an ExpandableListView. Each item is a group, and
 * its children list, when present, supplies the child rows. Group rows pick one of three layouts
 * by item kind (section header, expandable or plain), while all child rows share one recycled
 * layout. The adapter keeps the caller's list itself rather than a copy, so it reads whatever that
 * list holds at each call.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

public final class NavigationAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private List<NavigationItem> items = null;
	private Context context = null;

    /**
     * The inflater is fetched from the context here, so context must be non-null; items must be
     * non-null too, since getGroupCount calls size on it.
     */
    public NavigationAdapter(Context context, List<NavigationItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /* (non-Javadoc)(non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getGroupCount()
     */
    public final int getGroupCount() {
        return this.items.size();
    }

    /* (non-Javadoc)(non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
     */
    public final int getChildrenCount(int groupPosition) {
        NavigationItem item = this.items.get(groupPosition);
        List<NavigationItem> children = item.getChildren();
        // A null children list counts as zero child rows, so a plain item or section header shows
        // no children under it.
        if (children == null)
            return 0;
        return children.size();
    }

    /* (non-Javadoc)(non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getGroup(int)
     */
    public final Object getGroup(int groupPosition) {
        return this.items.get(groupPosition);
    }

    /* (non-Javadoc)(non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChild(int, int)
     */
    public final Object getChild(int groupPosition, int childPosition) {
        // Relies on getChildrenCount having reported 0 for a group with a null children list, so
        // child positions are asked for only inside a real list.
        return this.items.get(groupPosition).getChildren().get(childPosition);
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getGroupId(int)
     */
    public final long getGroupId(int groupPosition) {
        // Every group and child id is 0 and hasStableIds is false, so the ids tell the list view
        // nothing about which item a row holds.
        return 0;
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChildId(int, int)
     */
    public final long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#hasStableIds()
     */
    public final boolean hasStableIds() {
        return false;
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
     */
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    	// Group rows ignore convertView and inflate a fresh layout on each call, because the three
    	// kinds use different layouts and a recycled view might be of another kind.
    	View view = null;
        NavigationItem item = (NavigationItem) this.getGroup(groupPosition);

   	 // The section header check comes first, so an item flagged both header and expandable is
   	 // drawn as a header.
   	 if (item.isSectionHeader()) {
            view = inflater.inflate(com.velnevio.sbi2016.R.layout.nav_list_header, null);
            ((TextView)view.findViewById(com.velnevio.sbi2016.R.id.list_item_section_text)).setText(item.getTitle());
        } else if (item.isExpandable()) {
            view = this.inflater.inflate(com.velnevio.sbi2016.R.layout.nav_expandable_text, null);
            ((TextView)view.findViewById(com.velnevio.sbi2016.R.id.list_content)).setText(item.getTitle());

            // Example: an expanded group gets r = 90, so the view with id continuable is drawn
            // turned 90 degrees; a collapsed group gets 0 and stays unturned.
            int r = 0;
            if (isExpanded) {
                r = 90;
            }
            
            View continuable = view.findViewById(com.velnevio.sbi2016.R.id.continuable);
            continuable.setRotation(r);
        } else {
            view = this.inflater.inflate(com.velnevio.sbi2016.R.layout.nav_list_text, null);
            ((TextView)view.findViewById(com.velnevio.sbi2016.R.id.list_content)).setText(item.getTitle());
        }

        return view;
    }

    /* (non-Javadoc)(non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
     */
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	TextView txt = null;

    	 // All child rows share one layout, so any recycled convertView can be reused; its tag
    	 // holds the NavItemViewHolder set when it was first inflated.
    	 if (convertView == null) {
         	// Passing parent with false takes layout params from the parent without attaching the
         	// view, since the list view attaches rows itself.
         	convertView = inflater.inflate(com.velnevio.sbi2016.R.layout.nav_expandable_item, parent, false);
             txt = ((TextView) convertView.findViewById(com.velnevio.sbi2016.R.id.list_content));
             convertView.setTag(new NavItemViewHolder(txt));

         } else {
            txt = ((NavItemViewHolder) convertView.getTag()).text;
            }
         
        // The title is set on every call, for new and recycled rows alike, so a reused row never
        // keeps the previous child's text.
        NavigationItem item = items.get(groupPosition).getChildren().get(childPosition);
        txt.setText(item.getTitle());
        return convertView;
    }

    /* (non-Javadoc)(non-Javadoc)
     * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
     */
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, which lets child clicks reach the child click
        // listener.
        return true;
    }
}
