/*
 * Describes one data object as a list row: optional parts read as hasX-then-getX pairs, plus
 * bookmark and visited marks that a row can flip in place through the toggle methods.
 */
package com.velnevio.mydefaultpname.listable;

/**
 * A data object seen as a list row: the texts, images and toggles a row adapter shows for it.
 * Each {@code hasX()} tells whether the row shows X; getters may return null otherwise.
 */
public interface Listable {

	/** Group header the row falls under, or null; a header shows where it changes. */
	String getHeader();

	/** Row title, may hold HTML. */
	String getTitle();

	boolean hasPretitle();

	String getPretitle();

	boolean hasSubtitle();

	String getSubtitle();

	boolean hasSecondSubtitle();

	String getSecondSubtitle();

	boolean hasFilesize();

	/** Size of the downloaded content, already formatted for display. */
	String getFilesize();

	boolean hasTimestamp();

	String getTimestamp();

	/** Whether the row's extra marker is shown. */
	boolean hasExtra();

	/**
	 * ESListableAdapter reads getImageUrl and getVisibility only when this is true.
	 */
	boolean hasThumbnail();

	/** Visibility (View.VISIBLE, INVISIBLE or GONE) of the thumbnail while it loads. */
	int getVisibility();

	String getImageUrl();

	/** Whether the row shows two logos instead of the thumbnail. */
	boolean isBrowseByImages();

	String getLogoUrl1();

	String getLogoUrl2();

	/**
	 * canBookmark and canMarkVisited tell whether the matching is- and toggle methods mean
	 * anything for this row.
	 */
	boolean canBookmark();

	boolean isBookmarked();

	/** Flips the bookmark and saves it. */
	void toggleBookmark();

	boolean canMarkVisited();

	boolean isVisited();

	/** Flips the visited mark and saves it. */
	void toggleVisited();

	/** Whether a tap on the row is taken. */
	boolean isSelectable();
}
