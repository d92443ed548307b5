/*
 * Gives a record's thumbnail image URL for a requested size.
 */
package com.velnevio.mydefaultpname.interfaces;

/**
 * A record that has thumbnail images, such as a presentation's slides or a poster.
 */
public interface Thumbnailable {

	String getThumbnailURL(String size);
}
