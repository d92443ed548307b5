/*
 * Gson fills the fields from one hsMenuBtns entry; a missing action stays 0 and a missing
 * imageName stays null.
 */
package com.velnevio.mydefaultpname.menu;

/**
 * One button of a secondary menu: the action it runs (see MenuViewFactory) and the name of its
 * image under the menu's image url.
 */
public final class SecondaryMenuButton {

	private int action;
	private String imageName = null;

	public int getAction() {
		return action;
	}

	public String getImageName() {
		return imageName;
	}
}
