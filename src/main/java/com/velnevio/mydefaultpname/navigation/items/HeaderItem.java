package com.velnevio.mydefaultpname.navigation.items;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;

public final class HeaderItem extends NavigationItem {
    /**
     * One stateless ToggleAction is shared by every HeaderItem instance.
     */
    private static ActivityCallback action2 = new ToggleAction();

    public HeaderItem(String title) {
        super(title);
        setAction(action2);
    }
}
