/*
 * Subclasses decide which Listable wraps each data object, and the conference and position given
 * to the constructor are kept here so that every item a factory creates receives the same two
 * values.
 */
package com.velnevio.mydefaultpname.listable;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Wraps the data objects of a list in {@link Listable} items, for {@link ESListableAdapter}.
 */
public abstract class ListableItemFactory {

	/** Conference handed to each item; null for container-level lists. */
	protected Conference conference = null;

	/** Display flags (or position) handed to each item. */
	protected int position;

	public ListableItemFactory(Conference conference, int position) {
		this.conference = conference;
		this.position = position;
	}

	/** Wraps one data object of the list. */
	public abstract Listable createItem(Object o);
}
