package com.velnevio.mydefaultpname.banners;

import android.view.View;

import com.velnevio.mydefaultpname.conference.Conference;

import java.sql.SQLException;

/**
 * Puts a banner of a given type into a view. The orientation argument lets a renderer choose
 * between the landscape and portrait images.
 */
public interface BannerRenderer {

	/**
	 * Loads a banner to the passed view, which must be an ImageView
	 * 
	 * @param view ImageView to load the banner to
	 * @param config Conference object for which this banner is needed
	 * @param bType Banner type
	 * @param orientation What orientation is the app currently in
	 * @throws SQLException
	 */
	public void render(View view, Conference config, String bType, int orientation) throws SQLException;
	
}
