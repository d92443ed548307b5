/*
 * Field-less event; subscribers act on its type, which carries no data.
 */
package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks the exhibitor list to show the booth categories.
 */
public final class ShowCategoriesEvent {
	
	public ShowCategoriesEvent() {}
	
}
