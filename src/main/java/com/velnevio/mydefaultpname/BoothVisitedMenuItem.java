/*
 * Reports and flips the visited flag of the activity's current booth, storing it as the text "1"
 * or "0" and saving each change through the activity's booth controller.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.menu.VisitedMenuItem;
import com.velnevio.mydefaultpname.utils.StringUtils;

final class BoothVisitedMenuItem implements VisitedMenuItem {

	final BoothDisplayActivity activity;

	BoothVisitedMenuItem(BoothDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void toggleVisited() {
		// Any value that StringUtils.isTrue accepts is turned into "0"; every other value becomes
		// "1".
		if (StringUtils.isTrue(activity.booth.getVisited())) {
			activity.booth.setVisited("0");
		} else {
			activity.booth.setVisited("1");
		}
		activity.boothController.update2(activity.booth);
	}

	@Override
	public final boolean isVisited() {
		return StringUtils.isTrue(activity.booth.getVisited());
	}
}
