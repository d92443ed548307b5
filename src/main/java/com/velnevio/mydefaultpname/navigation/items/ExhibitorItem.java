/*
 * Top-level row whose tap opens the exhibitor hub through one static HubAction that every
 * ExhibitorItem shares.
 */
package com.velnevio.mydefaultpname.navigation.items;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;

public final class ExhibitorItem extends NavigationItem {
    private static ActivityCallback action = new HubAction();

    public ExhibitorItem(String title) {
        super(title);
        setAction(action);
    }
}
