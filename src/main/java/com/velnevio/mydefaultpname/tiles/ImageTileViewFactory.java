/*
 * Builds the view for an image tile: a RelativeLayout sized for a TableRow that holds an optional
 * image and an optional heading. It can also get a flat background colour with touch feedback, and
 * always gets a click listener. All choices come from the tile's widget, and the image is loaded
 * from the grid's image base URL through the tile's imageLoader and displayOptions.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.home.ScaleTypeMapper;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.ui.BackgroundUtils;
import com.velnevio.mydefaultpname.utils.ui.ColorParser;
import com.velnevio.mydefaultpname.utils.ui.ColorTouchListener;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.sbi2016.R;

final class ImageTileViewFactory implements ViewFactory
{
	/**
	 * Read by createView and, through this factory, by ImageTileClickListener.
	 */
	final ImageTileWidget tile;
	
	ImageTileViewFactory(ImageTileWidget tile) {
		this.tile = tile;
	}

    @Override
    public final View createView(Context context)
    {
        int i;
        RelativeLayout relativelayout = new RelativeLayout(context);
        if(StringUtils.isNotEmpty(tile.getWidget().getAccessibilityLabel()))
        {
            relativelayout.setContentDescription(tile.getWidget().getAccessibilityLabel());
        }
        // Truncated to int, so 150.9 becomes 150; unlike icon tiles, there is no double-height
        // case.
        i = (int)tile.getTileHeight(context);
        float f = tile.getWeight();
        TableRow.LayoutParams layoutparams;
        // When the weight equals the grid's columns, the tile fills the row's height instead of
        // using the computed height.
        if(f == tile.getNumColumns())
        {
            layoutparams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        } else
        {
            layoutparams = new TableRow.LayoutParams(0, i);
        }
        // Width 0 plus this weight shares the row's width among the tiles.
        layoutparams.weight = f;
        relativelayout.setLayoutParams(layoutparams);
        final int maxWidth = tile.getTileWidth(context);
        // The image fills the tile and is capped at the tile width. It takes the widget's corner
        // radius, and gets a border only when a border colour and a positive width are both set.
        if(StringUtils.isNotEmpty(tile.getWidget().getImageName()))
        {
            CustomRoundedImageView imageview1 = new CustomRoundedImageView(relativelayout.getContext());
            imageview1.setCornerRadius((float)tile.getWidget().getBorderRadius());
            if(StringUtils.isNotEmpty(tile.getWidget().getBorderColor()) && tile.getWidget().getBorderWidth() > 0)
            {
                imageview1.setBorderWidth((float)tile.getWidget().getBorderWidth());
                imageview1.setBorderColor(ColorParser.parseColor(tile.getWidget().getBorderColor()));
            }
            imageview1.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            imageview1.setMaxWidth(maxWidth);
            imageview1.setCropToPadding(true);
            imageview1.setAdjustViewBounds(true);
            // Fit modes 2 and 3 are handed to the image view itself; every other mode becomes a
            // ScaleType through ScaleTypeMapper.
            if(tile.getWidget().getFitMode() != 3 && tile.getWidget().getFitMode() != 2)
            {
                imageview1.setScaleType(ScaleTypeMapper.toScaleType(tile.getWidget().getFitMode()));
            } else
            {
                imageview1.setFitMode(tile.getWidget().getFitMode());
            }
            // The URL is the base, a slash, then the image name.
            tile.imageLoader.displayImage(imageview1, (new StringBuilder()).append(tile.getGrid().getImageBaseUrl()).append("/").append(tile.getWidget().getImageName()).toString(), tile.displayOptions);
            relativelayout.addView(imageview1);
        }
        if(StringUtils.isNotEmpty(tile.getWidget().getHeading()))
        {
            TextView textview;
            android.widget.RelativeLayout.LayoutParams layoutparams1;
            int gravity;
            textview = new TextView(relativelayout.getContext());
            // Color.parseColor throws on an unparsable heading colour; none keeps the default.
            if(StringUtils.isNotEmpty(tile.getWidget().getHeadingColor()))
                textview.setTextColor(Color.parseColor(tile.getWidget().getHeadingColor()));
            layoutparams1 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels; the 15 px bottom margin is larger than the icon tile's 10.
            layoutparams1.setMargins(5, 5, 5, 15);
            if("left".equals(tile.getWidget().getHeadingJustification()))
                gravity = Gravity.LEFT;
            else
            if("right".equals(tile.getWidget().getHeadingJustification()))
                gravity = Gravity.RIGHT;
            else
                gravity = Gravity.CENTER_HORIZONTAL;
            // "top" adds no vertical rule, so the heading sits at the top.
            if(!"top".equals(tile.getWidget().getHeadingLocation()))
                if("bottom".equals(tile.getWidget().getHeadingLocation()))
                    layoutparams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                else
                if("center".equals(tile.getWidget().getHeadingLocation()))
                    layoutparams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            textview.setGravity(gravity);
            textview.setLayoutParams(layoutparams1);
            textview.setId(R.id.homeScreenCaptionId);
            // Bold passes the heading through Html.fromHtml inside b tags, so markup in it is
            // interpreted; otherwise the text is shown as is.
            if(tile.getWidget().isBold())
                textview.setText(Html.fromHtml((new StringBuilder("<b>")).append(tile.getWidget().getHeading()).append("</b>").toString()));
            else
                textview.setText(tile.getWidget().getHeading());
            // The sizes differ from icon tiles: "big" maps to standard_text_small and any other
            // value to standard_text_xsmall, both in pixels.
            if("big".equals(tile.getWidget().getFontSize()))
            {
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, relativelayout.getContext().getResources().getDimension(R.dimen.standard_text_small));
            } else
            {
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, relativelayout.getContext().getResources().getDimension(R.dimen.standard_text_xsmall));
            }
            // The heading is added after the image, so it draws on top of it.
            relativelayout.addView(textview);
        }
        // The colour is set as a ColorDrawable, which has no corner rounding. The touch listener
        // gets it as a #AARRGGBB string, so 0xFF336699 becomes #FF336699.
        if(StringUtils.isNotEmpty(tile.getWidget().getBgRGBA()))
        {
            int j1 = ColorParser.parseColor(tile.getWidget().getBgRGBA());
            ColorDrawable colordrawable = new ColorDrawable(j1);
            BackgroundUtils.setBackground(relativelayout, colordrawable);
            relativelayout.setOnTouchListener(new ColorTouchListener(String.format("#%08X", Integer.valueOf(j1))));
        }
        // The listener keeps this factory and the context given to createView.
        relativelayout.setOnClickListener(new ImageTileClickListener(this, context));
        return relativelayout;
    }
}
