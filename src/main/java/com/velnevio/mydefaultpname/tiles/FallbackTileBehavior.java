/*
 * Builds the view for a home-screen tile whose widget type has no behavior of its own. It reports
 * the unknown type to Crashlytics as a ReportingException, then returns a bare placeholder View so
 * the row still gets a child.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.view.View;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.crashlytics.android.Crashlytics;

final class FallbackTileBehavior implements ViewFactory {
	final HomeScreenWidgetTile widget;

	FallbackTileBehavior(HomeScreenWidgetTile widget) {
		this.widget = widget;
	}

	@Override
	public final View createView(Context context) {
		// The widget's type goes into the message, so each crash report names the type that had no
		// behavior.
		String message = "Home Screen View Behavior does not exist: " + widget
																						 .getWidget()
																						 .getType();
		ReportingException reportingException = new ReportingException(
			message);
		Crashlytics.logException(reportingException);

		//no type found so we return an empty view at 0 height and width
		View tileWrapper = new View(context);
		// A width and height of 0 in TableRow params keep the placeholder from taking space or
		// weight in the row.
		tileWrapper.setLayoutParams(new TableRow.LayoutParams
																						 (0,
                                                                  0));
		return tileWrapper;
	}
}
