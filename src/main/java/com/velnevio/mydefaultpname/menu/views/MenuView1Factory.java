/*
 * Keeps a bookmark button in step with the first of three sources the MenuBuilder may carry, tried
 * in the order bookmark item, presentation, poster. After each toggle the button is set from the
 * stored flag rather than by inverting the view.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.sbi2016.R;

/**
 * Action 1: bookmarks the item the menu is for, or takes the bookmark off; the button is shown
 * selected while the item is bookmarked. A presentation's bookmark is saved and queued for sync, a
 * poster's is saved, each as its list's star does it, and the screen is told.
 */
public final class MenuView1Factory extends MenuButtonFactory {

	public MenuView1Factory() {
		super("1", R.string.menu_bookmark);
	}

	@Override
	protected final void bind(View button, MenuBuilder builder) {
		// With no source set, the selected state is left as it was.
		if (builder.getBookmarkItem() != null) {
			button.setSelected(builder.getBookmarkItem().isBookmarked());
		} else if (builder.getPresentation() != null) {
			button.setSelected(builder.getPresentation().isBookmarked());
		} else if (builder.getPoster() != null) {
			// Posters keep the flag as a string, so only exactly "1" selects the button; null or
			// "0" do not.
			button.setSelected("1".equals(builder.getPoster().getBookmarked()));
		}
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		if (builder.getBookmarkItem() != null) {
			builder.getBookmarkItem().toggleBookmark();
			button.setSelected(builder.getBookmarkItem().isBookmarked());
		} else if (builder.getPresentation() != null) {
			Presentation presentation = builder.getPresentation();
			// Passes the negation of the current flag, so one call both adds and removes the
			// bookmark.
			presentation.toggleBookmark(!presentation.isBookmarked());
			button.setSelected(presentation.isBookmarked());
			PresentationDao dao = new PresentationDao(button.getContext(), builder.getConference());
			dao.update(presentation);
			dao.close();

			// Built after the toggle and the local save, so the queued post data carries the new
			// state.
			SyncManager manager = new SyncManager(button.getContext(), builder.getConference());
			SyncData data = new SyncData();
			data.setDataId(presentation.getId());
			data.setDataType("PresentationData");
			data.setPostData(presentation.getSyncPostData());
			manager.add(data);
			manager.startSync();
			// Unlike the bookmark-item branch, the presentation and poster branches also run the
			// base click handling.
			super.onClick(button, builder);
		} else if (builder.getPoster() != null) {
			PosterDao dao = new PosterDao(button.getContext());
			dao.toggleBookmark(builder.getPoster());
			dao.close();
			button.setSelected("1".equals(builder.getPoster().getBookmarked()));
			super.onClick(button, builder);
		} else {
			super.onClick(button, builder);
		}
	}
}
