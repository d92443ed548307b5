/*
 * Maps an integer screen type to a new ActionMenu bound to the conference. Each call builds a
 * fresh menu, and the numbering has gaps, so types such as 2, 3 or 5 fall to the default.
 */
package com.velnevio.mydefaultpname.actionbar.config;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Builds the action bar menu of a screen from its type:
 * <ul>
 * <li>1: StandardMenu, plain screens (about the app)</li>
 * <li>4: ShareReverseMenu, exhibitor details (send info, share)</li>
 * <li>7: TraversalMenu, screens that lead into nested pages or tiles (event info, grab bag)</li>
 * <li>14: ShareReverseV2Menu, presentation and poster details (sync notes, share)</li>
 * <li>15: ShareV2Menu, speaker, presenter and exhibitor map details (share)</li>
 * <li>16: StandardV2Menu, lists, searches and hubs</li>
 * </ul>
 * Any other type gets the NonHomeMenu that BaseActivity starts with.
 */
public final class ActionBarFactory {

	private ActionBarFactory() {
	}

	public static ActionMenu create(int type, Conference conference) {
		switch (type) {
		case 1:
			return new StandardMenu(conference);
		case 4:
			return new ShareReverseMenu(conference);
		case 7:
			return new TraversalMenu(conference);
		case 14:
			return new ShareReverseV2Menu(conference);
		case 15:
			return new ShareV2Menu(conference);
		case 16:
			return new StandardV2Menu(conference);
		// Unknown or unset types, including 0, never fail here; they get the NonHomeMenu, so a
		// wrong type shows the wrong menu rather than an error.
		default:
			return new NonHomeMenu(conference);
		}
	}
}
