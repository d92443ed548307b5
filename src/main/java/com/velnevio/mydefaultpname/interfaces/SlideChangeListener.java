package com.velnevio.mydefaultpname.interfaces;

/**
 * Told when the user picks a slide of a presentation.
 */
public interface SlideChangeListener {

	/**
	 * @param slide the slide number, counted from 1
	 */
	void onSlideSelected(int slide);
}
