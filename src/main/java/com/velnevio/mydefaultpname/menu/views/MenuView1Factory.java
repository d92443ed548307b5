package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.sbi2016.R;

/**
 * Action 1: bookmarks the item the menu is for, or takes the bookmark off; the button is shown
 * selected while the item is bookmarked.
 */
public final class MenuView1Factory extends MenuButtonFactory {

	public MenuView1Factory() {
		super("1", R.string.menu_bookmark);
	}

	@Override
	protected final void bind(View button, MenuBuilder builder) {
		if (builder.getBookmarkItem() != null) {
			button.setSelected(builder.getBookmarkItem().isBookmarked());
		}
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		if (builder.getBookmarkItem() != null) {
			builder.getBookmarkItem().toggleBookmark();
			button.setSelected(builder.getBookmarkItem().isBookmarked());
		} else {
			super.onClick(button, builder);
		}
	}
}
