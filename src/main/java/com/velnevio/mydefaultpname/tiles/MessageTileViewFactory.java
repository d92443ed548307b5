/*
 * Builds the view for a message tile: a RelativeLayout sized by the tile's height and weight, with
 * an optional heading at the top, an optional footer at the bottom and a vertical LinearLayout of
 * messages between them. The message rows are not added here. A MessageTilePopulator is posted to
 * the content layout so it runs after layout, when the content's height is known. Colors,
 * alignment, boldness and font size all come from the tile's widget data.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.ui.BackgroundUtils;
import com.velnevio.mydefaultpname.utils.ui.ColorParser;
import com.velnevio.mydefaultpname.utils.ui.ColorTouchListener;
import com.velnevio.sbi2016.R;

final class MessageTileViewFactory implements ViewFactory {
	final MessageTileWidget tile;

	MessageTileViewFactory(MessageTileWidget tile) {
		this.tile = tile;
	}

	@Override
	public final View createView(Context context) {
		RelativeLayout tileWrapper = new RelativeLayout(context);

		if (StringUtils.isNotEmpty(tile.getWidget()
															 .getAccessibilityLabel())) {
			tileWrapper.setContentDescription(tile.getWidget()
																						.getAccessibilityLabel());
		}

		MessageTileWidget tile = this.tile;
		// Height comes from the tile and width is 0, so the row shares its width by weight: two
		// tiles with weights 1 and 2 get one third and two thirds.
		int tileHeight = ( int ) tile.getTileHeight(context);
		float weight = tile.getWeight();

		TableRow.LayoutParams tileParams = new TableRow.LayoutParams(0, tileHeight);

		tileParams.weight = weight;
		tileWrapper.setLayoutParams(tileParams);

		if (StringUtils.isNotEmpty(tile.getWidget().getHeading())) {
			TextView messageHeader = new TextView(tileWrapper.getContext());
			// Color.parseColor throws IllegalArgumentException on a malformed heading color; a
			// heading without one keeps the default text color.
			if (StringUtils.isNotEmpty(tile.getWidget().getHeadingColor()))
				messageHeader.setTextColor(Color.parseColor(tile.getWidget()
																											.getHeadingColor()));
			RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout
				.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			headerParams.setMargins(5, 5, 5, 15);
			int alignment;

			// Only the exact strings "left" and "right" match; null, other case or any other value
			// falls through to center.
			if ("left".equals(tile.getWidget().getHeadingJustification())) {
				alignment = Gravity.LEFT;
			} else if ("right".equals(tile.getWidget().getHeadingJustification())) {
				alignment = Gravity.RIGHT;
			} else {
				//default to center if it wasn't specified
				alignment = Gravity.CENTER_HORIZONTAL;
			}

			messageHeader.setGravity(alignment);
			messageHeader.setLayoutParams(headerParams);
			// The id lets the content layout be placed below the heading through
			// RelativeLayout.BELOW.
			messageHeader.setId(R.id.homeScreenMessageHeaderId);

			if (tile.getWidget().isHeadingIsBold()) {
				// Bold is applied by wrapping the heading in <b> and parsing it as HTML, so any
				// HTML markup in the heading text is interpreted too.
				messageHeader.setText(Html.fromHtml("<b>" + tile.getWidget().getHeading
					() + "</b>"));
			} else {
				messageHeader.setText(tile.getWidget().getHeading());
			}

			//regular text is the default
			if ("big".equals(tile.getWidget().getHeadingFontSize())) {
				messageHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					tileWrapper.getContext().getResources().getDimension(R
						.dimen.standard_text_large));
			} else {
				messageHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					tileWrapper.getContext().getResources().getDimension(R
						.dimen.standard_text));
			}

			tileWrapper.addView(messageHeader);
		}

		if (StringUtils.isNotEmpty(tile.getWidget().getFooter())) {
			TextView messageFooter = new TextView(tileWrapper.getContext());
			// A footer needs a parseable footer color, since Color.parseColor throws on a
			// malformed value.
			messageFooter.setTextColor(Color.parseColor(tile.getWidget().getFooterColor()));

			RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams
					(RelativeLayout.LayoutParams.MATCH_PARENT, 80);
            footerParams.setMargins(5, 5, 5, 5);
			footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			messageFooter.setGravity(Gravity.CENTER);
			messageFooter.setLayoutParams(footerParams);
			// The id lets the content layout sit above the footer through RelativeLayout.ABOVE.
			messageFooter.setId(R.id.homeScreenMessageFooterId);

			if (tile.getWidget().isFooterIsBold()) {
				messageFooter
						.setText(Html.fromHtml("<b>" + tile.getWidget()
								.getFooter() + "</b>"));
			} else {
				messageFooter.setText(tile.getWidget().getFooter());
			}
            if (StringUtils.isNotEmpty(tile.getWidget().getFooterBgColor())){
                int bgColor = Color.parseColor(tile.getWidget().getFooterBgColor());
                BackgroundUtils.setBackground(messageFooter, new ColorDrawable(bgColor));
                // The parsed color is formatted back as 8 hex digits for the touch listener;
                // opaque red 0xFFFF0000 becomes "#FFFF0000".
                messageFooter.setOnTouchListener(new ColorTouchListener(String.format("#%08X", bgColor)));
            }
	//regular text is the default
			messageFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileWrapper.getContext().getResources()
					.getDimension(R
							.dimen.standard_text));

			// Clicking the footer opens the message list through TileClickListener.
			messageFooter.setOnClickListener(new TileClickListener(this, tileWrapper));
			tileWrapper.addView(messageFooter);
		}

		// These use the same checks as the blocks above, so BELOW and ABOVE are added only when
		// the heading or footer view was actually added.
		boolean hasHeading = StringUtils.isNotEmpty(tile.getWidget().getHeading());
		boolean hasFooter = StringUtils.isNotEmpty(tile.getWidget().getFooter());



		//we set the layout params so it's put right between things
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		//if there is a header then we can position this under it
		if (hasHeading) {
			contentParams.addRule(RelativeLayout.BELOW, R.id.homeScreenMessageHeaderId);
		}

		if (hasFooter) {
			contentParams.addRule(RelativeLayout.ABOVE, R.id.homeScreenMessageFooterId);
		}

		contentParams.setMargins(15, 5, 15, 5);

		LinearLayout messageContent = new LinearLayout(tileWrapper.getContext());
		// Gravity.BOTTOM packs the message rows against the footer side of the content area.
		messageContent.setGravity(Gravity.BOTTOM);
		messageContent.setOrientation(LinearLayout.VERTICAL);
		messageContent.setLayoutParams(contentParams);

		//this populator will go through the content collection and populate the message
		// details in a moment
		messageContent.post(new MessageTilePopulator(tile, messageContent));

		// RelativeLayout resolves BELOW and ABOVE by id, so adding the content after the heading
		// and footer does not change where it is placed.
		tileWrapper.addView(messageContent);

		if (StringUtils.isNotEmpty(tile.getWidget().getBgRGBA())) {
            // The background uses ColorParser, not Color.parseColor, so this value has its own
            // format.
            int bgColor = ColorParser.parseColor(tile.getWidget()
																				.getBgRGBA());
						BackgroundUtils.setBackground(
								tileWrapper, new ColorDrawable(bgColor));
            // Same hex formatting as the footer, so the touch listener gets the wrapper's
            // background color.
            tileWrapper.setOnTouchListener(new ColorTouchListener(String.format("#%08X", bgColor)));
		}

		return tileWrapper;
	}

}
