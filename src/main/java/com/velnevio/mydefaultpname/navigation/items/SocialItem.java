package com.velnevio.mydefaultpname.navigation.items;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;

public final class SocialItem extends NavigationItem {
    /**
     * One stateless SocialAction is shared by every SocialItem instance.
     */
    private static ActivityCallback action = new SocialAction();

    public SocialItem(String title) {
        super(title);
        setAction(action);
    }
}
