/*
 * Handles taps on top-level rows of the navigation list. Expandable rows and section headers are
 * left to the list view's default handling, and any other row runs its own action through perform.
 */
package com.velnevio.mydefaultpname.navigation;

import android.view.View;
import android.widget.ExpandableListView;

import com.velnevio.mydefaultpname.navigation.items.NavigationItem;

final class NavigationGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final NavigationFragment fragment;

    NavigationGroupClickListener(NavigationFragment navigationFragment) {
        this.fragment = navigationFragment;
    }
    public final boolean onGroupClick(ExpandableListView list, View group, int groupPosition, long id) {
        NavigationItem item = (NavigationItem) this.fragment.items.get(groupPosition);
        // Returning false here lets ExpandableListView expand or collapse the group itself.
        if (item.isExpandable()) {
            return false;
        }
        if (item.isSectionHeader()) {
            return false;
        }
        item.perform(this.fragment);
        this.fragment.getSectionAdapter();
        // Every path returns false, so the list view's default group handling still follows a
        // performed action.
        return false;
    }
}
