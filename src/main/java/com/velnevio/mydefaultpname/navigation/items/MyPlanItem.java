/*
 * A drawer item whose tap runs the shared MyPlanAction; the constructor passes the title to the
 * superclass, then sets that action.
 */
package com.velnevio.mydefaultpname.navigation.items;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;

public final class MyPlanItem extends NavigationItem {
    /**
     * One stateless MyPlanAction is shared by every MyPlanItem instance.
     */
    private static ActivityCallback action = new MyPlanAction();

    public MyPlanItem(String title) {
        super(title);
        setAction(action);
    }
}
