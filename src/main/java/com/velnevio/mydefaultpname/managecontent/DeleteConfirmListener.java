/*
 * Runs when a delete is confirmed, choosing what to do from the group's type. For type 1 the item
 * is treated as PresentationData and for type 3 as PosterData. In either case its file size is
 * subtracted from the matching running total on the activity, that group is retitled with the new
 * size, and the item's files are deleted. Any other type skips to the list update. The item is
 * then removed from its group's child list by position, and the adapter is told the data is
 * invalid.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.content.DialogInterface;
import android.text.format.Formatter;

import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterFileDeleter;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFileDeleter;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final int itemType;
	private final Object o;
	private final int groupPosition;
	private final int childPosition;
	private final ChildDeleteClickListener parent;

	DeleteConfirmListener(ChildDeleteClickListener childDeleteClickListener, int itemType2, Object item,
			int groupPosition2, int childPosition2) {
		this.parent = childDeleteClickListener;
		this.itemType = itemType2;
		this.o = item;
		this.groupPosition = groupPosition2;
		this.childPosition = childPosition2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// The cast in each case must match itemType; for example, a type-1 item that is not
		// PresentationData throws ClassCastException.
		switch (this.itemType) {
	
		case 1:
	
			PresentationFileDeleter presentationFileDeleter = new PresentationFileDeleter(
					(PresentationData) o, parent.activity.conference, 0);
	
			// Update the presentations size label.
			parent.activity.presentationsSize -= ((PresentationData) o)
					.getFilesize();
			// The title is the activity's format string filled with the short readable form of the
			// new total. It is set before delete() runs, so the title is already changed if the
			// delete throws.
			parent.activity.presentationsGroup.setTitle(String
					.format(parent.activity.presentationsSizeFormat, Formatter.formatShortFileSize(
							parent.activity, parent.activity.presentationsSize)));
			presentationFileDeleter.delete();
	
			break;
		case 3:
			// Delete poster files
			PosterFileDeleter posterFileDeleter = new PosterFileDeleter(
					(PosterData) o, parent.activity.conference, 0);
			// Poster totals are kept apart from presentation totals, each with its own group and
			// format string.
			parent.activity.postersSize -= ((PosterData) o)
					.getFilesize();
			parent.activity.postersGroup.setTitle(String
					.format(parent.activity.postersSizeFormat, Formatter.formatShortFileSize(
							parent.activity, parent.activity.postersSize)));
			posterFileDeleter.delete();
			break;
		}
		// Remove the item from the expandable list
		parent.activity.groupItems.get(
				parent.activity.groups.get(groupPosition)).remove(
				childPosition);
		// notify adapter that list has been invalidated

		parent.adapter.notifyDataSetInvalidated();
	}
}
