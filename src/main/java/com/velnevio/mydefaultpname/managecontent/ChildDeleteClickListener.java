/*
 * When a child of the expandable content list is clicked, checks whether the touch was a swipe. If
 * so, it shows a yes/no dialog. Yes passes the item, its group type and both positions to
 * DeleteConfirmListener, which deletes it, and No goes to DeleteCancelListener. The activity,
 * swipe detector and adapter are package fields so those listeners can reach shared state through
 * this object.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;

import com.velnevio.mydefaultpname.listeners.SwipeDetector;
import com.velnevio.sbi2016.R;

final class ChildDeleteClickListener implements
		ExpandableListView.OnChildClickListener {

	final SearchContentActivity activity;
	final SwipeDetector swipeDetector;
	final SearchContentAdapter adapter;

	ChildDeleteClickListener(SearchContentActivity searchContentActivity,
			SwipeDetector swipeDetector,
			SearchContentAdapter adapter) {
		this.activity = searchContentActivity;
		this.swipeDetector = swipeDetector;
		this.adapter = adapter;
	}

	/**
	 * Asks for confirmation before deleting the swiped item.
	 */
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		// The type and item are looked up before the swipe check, so the group and child positions
		// must be valid even for plain taps.
		final int itemType = activity.groups.get(groupPosition).getType();

		final Object o = activity.groupItems.get(
				activity.groups.get(groupPosition)).get(
				childPosition);

		// only act on a swipe
		if (swipeDetector.swipeDetected()) {

			AlertDialog alert = new AlertDialog.Builder(activity).create();
			alert.setTitle(activity.getString(R.string.delete_content_confirmation));
			// Because the dialog is not cancelable, it closes only through Yes or No.
			alert.setCancelable(false);
			alert.setButton(DialogInterface.BUTTON_POSITIVE,
					activity.getString(R.string.yes),
					new DeleteConfirmListener(this, itemType,
							o, groupPosition, childPosition));
			alert.setButton(DialogInterface.BUTTON_NEGATIVE,
					activity.getString(R.string.no),
					new DeleteCancelListener(this));
			alert.setIcon(android.R.drawable.ic_dialog_alert);
			alert.show();
		}

		// Returns false for swipes and taps alike, so the click is never reported as consumed.
		return false;
	}
}
