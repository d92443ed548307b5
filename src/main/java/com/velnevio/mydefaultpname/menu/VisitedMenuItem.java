/*
 * Pairs a state getter with a toggle, as BookmarkMenuItem does.
 */
package com.velnevio.mydefaultpname.menu;

/**
 * A footer-menu item that marks the shown item as visited or not visited.
 */
public interface VisitedMenuItem {

	void toggleVisited();

	boolean isVisited();
}
