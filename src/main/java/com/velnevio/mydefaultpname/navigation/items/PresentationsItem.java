package com.velnevio.mydefaultpname.navigation.items;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;

public final class PresentationsItem extends NavigationItem {
    /**
     * One stateless ListAction is shared by every PresentationsItem instance.
     */
    private static ActivityCallback action3 = new ListAction();

    public PresentationsItem(String title) {
        super(title);
        setAction(action3);
    }
}
