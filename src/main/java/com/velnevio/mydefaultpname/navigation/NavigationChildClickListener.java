/*
 * Runs the action of a tapped child row in the navigation list. The group position picks an entry
 * from the fragment's items, the child position picks one of that entry's children, and that
 * child's perform receives the fragment.
 */
package com.velnevio.mydefaultpname.navigation;

import android.view.View;
import android.widget.ExpandableListView;

import com.velnevio.mydefaultpname.navigation.items.NavigationItem;

import java.util.List;

final class NavigationChildClickListener implements ExpandableListView.OnChildClickListener {
    final NavigationFragment fragment;

    NavigationChildClickListener(NavigationFragment navigationFragment) {
        this.fragment = navigationFragment;
    }
    public final boolean onChildClick(ExpandableListView v, View child, int parentPosition, int childPosition, long id) {
        // A group whose children list is null yields null here, and the check below then turns the
        // click into a no-op.
        List<NavigationItem> children = ((NavigationItem) this.fragment.items.get(parentPosition)).getChildren();
        if (children != null) {
            children.get(childPosition).perform(this.fragment);
        }
        // Returning true tells the list view the click has been handled.
        return true;
    }
}
