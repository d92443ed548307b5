/*
 * Menu button factory that hands "57" and the tasks label to MenuButtonFactory and, when tapped,
 * calls Navigator.openTasks with the activity the menu builder holds.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Actions 57 and "tasks": the event's tasks.
 */
public final class TasksMenuViewFactory extends MenuButtonFactory {

	public TasksMenuViewFactory() {
		super("57", R.string.menu_tasks);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		Navigator.openTasks(builder.getActivity());
	}
}
