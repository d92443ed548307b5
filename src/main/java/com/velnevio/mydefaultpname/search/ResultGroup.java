/*
 * Value object for a list group header; only the title can change after construction, while type,
 * category and layout stay fixed.
 */
package com.velnevio.mydefaultpname.search;

/**
 * A titled group of rows in a grouped list: its content type (1 presentations, 3 posters, ...),
 * a category within that type, and the layout of its header.
 */
public class ResultGroup {

	private String title;
	private final int type;
	private final int category;
	/**
	 * Layout resource id, chosen by the caller, for the group's header row.
	 */
	private final int layoutId;

	public ResultGroup(String title, int type, int category, int layoutId) {
		this.title = title;
		this.type = type;
		this.category = category;
		this.layoutId = layoutId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public int getCategory() {
		return category;
	}

	public int getLayoutId() {
		return layoutId;
	}
}
