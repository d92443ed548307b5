package com.velnevio.mydefaultpname.presentations.slides;

/**
 * Something that belongs to one page of the slide show.
 */
public interface SlideIndexProvider {

	/**
	 * The page, counted from 0.
	 */
	int getIndex();
}
