/*
 * Each subclass fixes an action id and a label string in its constructor. create then inflates
 * menu_button, fills it from the builder, calls bind and attaches a MenuButtonClickListener. That
 * listener holds the builder, so each button of a secondary menu needs its own builder from
 * MenuBuilder.forButton.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.menu.MenuListener;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

/**
 * Makes one button of a footer or secondary menu: the image the builder holds for it (or its word,
 * for footers built without a secondary menu), the builder's badge, and a click that runs the
 * button's action. By default the action belongs to the screen: its id goes to the screen's
 * MenuListener. Buttons that open a screen of the event override onClick.
 */
public abstract class MenuButtonFactory {

	private final String action;
	private final int labelId;

	protected MenuButtonFactory(String action, int labelId) {
		this.action = action;
		this.labelId = labelId;
	}

	public final View create(MenuBuilder builder) {
		View button = LayoutInflater.from(builder.getActivity()).inflate(R.layout.menu_button, null);
		ImageView icon = (ImageView) button.findViewById(R.id.menu_button_icon);
		TextView label = (TextView) button.findViewById(R.id.menu_button_label);
		TextView badge = (TextView) button.findViewById(R.id.menu_button_badge);

		String imageUrl = builder.getButtonImageUrl();
		if (imageUrl != null) {
			ImageLoader.getInstance().displayImage(icon, imageUrl);
			// The image and the word never show together: with an image url the word is hidden,
			// otherwise the icon is.
			label.setVisibility(View.GONE);
		} else {
			icon.setVisibility(View.GONE);
			label.setText(labelId);
		}
		// The label text always becomes the content description, so an image-only button still has
		// readable text for accessibility.
		button.setContentDescription(builder.getActivity().getString(labelId));

		// A badge of 0 is not shown.
		if (StringUtils.isNotEmpty(builder.getBadge()) && !"0".equals(builder.getBadge())) {
			badge.setText(builder.getBadge());
			badge.setVisibility(View.VISIBLE);
		} else {
			// Example: a badge of "4" shows, while null, empty and "0" all hide the badge view.
			badge.setVisibility(View.GONE);
		}

		// bind runs after the common setup, so an override can change the icon, word or badge that
		// create just set.
		bind(button, builder);
		button.setOnClickListener(new MenuButtonClickListener(this, builder));
		return button;
	}

	/**
	 * Shows the state of the button's item on a new button; most buttons have none.
	 */
	protected void bind(View button, MenuBuilder builder) {
	}

	/**
	 * Runs the button's action on the builder's screen.
	 */
	protected void onClick(View button, MenuBuilder builder) {
		MenuListener listener = builder.getMenuListener();
		// Overrides replace this whole body, so their action never reaches the screen's listener.
		if (listener != null) {
			listener.onMenuItemSelected(action);
		}
	}
}
