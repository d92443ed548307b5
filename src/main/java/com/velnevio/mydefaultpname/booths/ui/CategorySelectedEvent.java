/*
 * EventBus message naming a category; the map fragment highlights its booths and shows a notice.
 */
package com.velnevio.mydefaultpname.booths.ui;

public final class CategorySelectedEvent {
	private String categoryName = null;
	
	public CategorySelectedEvent(String categoryName) {
		this.categoryName = categoryName;
	}
	
	public final String getCategoryName() {
		return categoryName;
	}
}
