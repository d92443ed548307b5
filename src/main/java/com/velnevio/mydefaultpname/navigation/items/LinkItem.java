/*
 * Leaf row that carries a label string and whose action is a LinkAction built around this item.
 */
package com.velnevio.mydefaultpname.navigation.items;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;

public final class LinkItem extends NavigationItem {
    String label;
    /**
     * The initializer runs after super(title) but before the constructor body, so LinkAction
     * receives this item while label is still null.
     */
    private ActivityCallback action = new LinkAction(this);

	public LinkItem(String title, String label) {
        super(title);

        this.label = label;

        this.setAction(action);
	}
}
