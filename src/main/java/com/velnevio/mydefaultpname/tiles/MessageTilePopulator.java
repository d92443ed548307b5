package com.velnevio.mydefaultpname.tiles;

import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.dataset.MessageData;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;

import java.util.List;

/**
 * Fills the message column with as many rows as fit its measured height, in the loaded order.
 */
final class MessageTilePopulator implements Runnable {
	final MessageTileWidget tile;
	final LinearLayout layout;

	MessageTilePopulator(MessageTileWidget tile, LinearLayout layout) {
		this.tile = tile;
		this.layout = layout;
	}

	@Override
	public final void run() {
		final List<MessageData> messages = MessageTileWidget.loadMessages();


		// This value is used as the height of one row in pixels when testing how many rows fit.
		int countToShow = MessageTileWidget.getRowHeight(layout.getContext());
		String headingField = "";
		String contentField = "";

		for (HomeScreenIcon field : tile.getWidget()
																.getIconCollection()) {
			//icon type 0 names the heading field
			if (field.getIconType() == 0) {
				headingField = field.getIconName();

				//any other type names the content field
			} else {
				contentField = field.getIconName();
			}
		}

		int count = messages.size();

		for (int messageNum = 0; messageNum < count; messageNum++) {
			MessageData message = messages.get(messageNum);
			//we can add this many more before we're too big, so we add the next message
			// that fits
			boolean isBigEnoughToAdd = (layout.getHeight() - messageNum * countToShow <=
				countToShow) == false;

			if (isBigEnoughToAdd) {
				//adds one message to the list
				MessageTileWidget.addMessageRow(tile, layout, message, headingField, contentField);
			} else {
				//no more room, so we break out of the loop
				break;
			}
		}
	}
}
