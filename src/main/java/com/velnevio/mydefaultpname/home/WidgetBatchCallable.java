/*
 * Runs inside ORMLite's callBatchTasks and creates or updates each widget through the owning
 * repository's DAO, so the whole set is written as one batch; it always returns null.
 */
package com.velnevio.mydefaultpname.home;

import java.util.concurrent.Callable;

final class WidgetBatchCallable implements Callable<Object> {
    
    final HomeScreenWidgetRepository owner;
	final Iterable<HomeScreenWidget> widgets;
	
	/** A Callable that saves the widgets as one batch in the DB */
	WidgetBatchCallable(final HomeScreenWidgetRepository homeScreenWidgetRepository, final Iterable<HomeScreenWidget> tiles) {
		this.owner = homeScreenWidgetRepository;
		this.widgets = tiles;
	}
	
	@Override
    public Object call() throws Exception {
		for (HomeScreenWidget t : widgets) {
		    owner.widgetDao.createOrUpdate(t);
		}
        return null;
    }
}
