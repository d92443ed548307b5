/*
 * A drawer item whose tap runs the single SwitchEventAction held in a static field; the
 * constructor passes the title up, then sets that action.
 */
package com.velnevio.mydefaultpname.navigation.items;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;

public final class SwitchEventItem extends NavigationItem {
    /**
     * One stateless SwitchEventAction is shared by every SwitchEventItem instance.
     */
    private static ActivityCallback action = new SwitchEventAction();

    public SwitchEventItem(String title) {
        super(title);
        setAction(action);
    }
}
