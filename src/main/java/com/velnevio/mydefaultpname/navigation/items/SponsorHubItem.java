/*
 * A drawer item whose tap runs the one shared SponsorHubAction; the constructor stores the title
 * through the superclass before setting that action.
 */
package com.velnevio.mydefaultpname.navigation.items;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;

public final class SponsorHubItem extends NavigationItem {
    /**
     * One stateless SponsorHubAction is shared by every SponsorHubItem instance.
     */
    private static ActivityCallback action = new SponsorHubAction();

    public SponsorHubItem(String title) {
        super(title);
        setAction(action);
    }
}
