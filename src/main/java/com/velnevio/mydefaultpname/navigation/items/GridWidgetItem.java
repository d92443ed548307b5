package com.velnevio.mydefaultpname.navigation.items;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;

public final class GridWidgetItem extends NavigationItem {
    /**
     * One stateless ScheduleAction is shared by every GridWidgetItem instance.
     */
    private static ActivityCallback action4 = new ScheduleAction();

    public GridWidgetItem(String title) {
        super(title);
        setAction(action4);
    }
}
