/*
 * Builds the view for an icon tile. A RelativeLayout sized for a TableRow gets, in order, an
 * optional background image, gradient overlay, icon and heading, then an optional rounded
 * background colour with touch feedback and a click listener. Every choice is read from the tile's
 * widget, and images are loaded from the grid's image base URL through the tile's imageLoader and
 * displayOptions. The icon and heading place each other through the ids homeScreenIconId and
 * homeScreenCaptionId, which RelativeLayout resolves at layout time, so a rule may name an id
 * before its view is added.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.ui.BackgroundUtils;
import com.velnevio.mydefaultpname.utils.ui.ColorParser;
import com.velnevio.mydefaultpname.utils.ui.GradientTouchListener;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.sbi2016.R;

final class IconTileViewFactory implements ViewFactory
{
    /**
     * Supplies the widget, grid, loader and options; IconTileClickListener reads the tile through
     * this field.
     */
    final IconTileWidget tile;

    IconTileViewFactory(IconTileWidget homeScreenIconTile)
    {
        tile = homeScreenIconTile;
    }

    @Override
    public final View createView(final Context context)
    {
        RelativeLayout relativelayout;
        Object obj;
        Object obj1;
        int i;
        relativelayout = new RelativeLayout(context);
        if(StringUtils.isNotEmpty(tile.getWidget().getAccessibilityLabel()))
            relativelayout.setContentDescription(tile.getWidget().getAccessibilityLabel());
        obj = tile;
        // Height is truncated to int, then doubled for double-height tiles: 120.7 becomes 120,
        // then 240.
        i = (int)((IconTileWidget) (obj)).getTileHeight(context);
        if(IconTileWidget.usesDoubleHeight(tile, context))
            i *= 2;
        // Width 0 with a weight lets the TableRow split its width among tiles by weight, while the
        // height stays fixed.
        obj1 = new android.widget.TableRow.LayoutParams(0, i);
        ((android.widget.TableRow.LayoutParams) (obj1)).weight = tile.getWeight();
        relativelayout.setLayoutParams(((android.view.ViewGroup.LayoutParams) (obj1)));
        final int tileWidth;
        tileWidth = tile.getTileWidth(context);
        // The background image fills the tile, centre-cropped and capped at tileWidth. It takes
        // the widget's corner radius, and gets a border only when a border colour and a positive
        // width are both set.
        if(StringUtils.isNotEmpty(tile.getWidget().getBgImage()))
        {
            obj = new CustomRoundedImageView(relativelayout.getContext());
            ((CustomRoundedImageView) (obj)).setCornerRadius((float)tile.getWidget().getBorderRadius());
            if(StringUtils.isNotEmpty(tile.getWidget().getBorderColor()) && tile.getWidget().getBorderWidth() > 0)
            {
                ((CustomRoundedImageView) (obj)).setBorderWidth((float)tile.getWidget().getBorderWidth());
                ((CustomRoundedImageView) (obj)).setBorderColor(ColorParser.parseColor(tile.getWidget().getBorderColor()));
            }
            ((CustomRoundedImageView) (obj)).setLayoutParams(new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            ((CustomRoundedImageView) (obj)).setMaxWidth(tileWidth);
            ((CustomRoundedImageView) (obj)).setAdjustViewBounds(true);
            ((CustomRoundedImageView) (obj)).setCropToPadding(true);
            ((CustomRoundedImageView) (obj)).setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            // The URL is the grid's base, a slash, then the file name, so a base of images and
            // bg.png gives images/bg.png.
            tile.imageLoader.displayImage(((ImageView) (obj)), (new StringBuilder()).append(tile.getGrid().getImageBaseUrl()).append("/").append(tile.getWidget().getBgImage()).toString(), tile.displayOptions);
            relativelayout.addView(((android.view.View) (obj)));
        }
        // The overlay is added after the background image, so it draws above it.
        if(tile.getWidget().isBgImageGradOn())
        {
            IconTileWidget.addGradientOverlay(tile, relativelayout);
        }
        // Reset to null so the heading code can tell whether an icon view was created.
        obj = null;
        if(StringUtils.isNotEmpty(tile.getWidget().getIconName()))
        {
            obj = new CustomRoundedImageView(relativelayout.getContext());
            ((CustomRoundedImageView) (obj)).setCornerRadius((float)tile.getWidget().getBorderRadius());
            if(StringUtils.isNotEmpty(tile.getWidget().getBorderColor()) && tile.getWidget().getBorderWidth() > 0)
            {
                ((CustomRoundedImageView) (obj)).setBorderWidth((float)tile.getWidget().getBorderWidth());
                ((CustomRoundedImageView) (obj)).setBorderColor(ColorParser.parseColor(tile.getWidget().getBorderColor()));
            }
            Object obj2;
            boolean flag1;
            // Left or right justification gives a wrap-width icon pinned to that edge; any other
            // value spans the whole tile.
            if("left".equals(tile.getWidget().getIconJustification()))
            {
                obj2 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                ((android.widget.RelativeLayout.LayoutParams) (obj2)).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else
            if("right".equals(tile.getWidget().getIconJustification()))
            {
                obj2 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                ((android.widget.RelativeLayout.LayoutParams) (obj2)).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else
            {
                obj2 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            }
            // Values are pixels. Non-large screens get 10 px margins and 30 px padding; large ones
            // get margins of 5, 10, 5, 0 and no padding.
            flag1 = relativelayout.getContext().getResources().getBoolean(R.bool.islarge);
            if(!flag1)
            {
                ((android.widget.RelativeLayout.LayoutParams) (obj2)).setMargins(10, 10, 10, 10);
                ((CustomRoundedImageView) (obj)).setPadding(30, 30, 30, 30);
            } else
            {
                ((android.widget.RelativeLayout.LayoutParams) (obj2)).setMargins(5, 10, 5, 0);
            }
            ((CustomRoundedImageView) (obj)).setLayoutParams(((android.view.ViewGroup.LayoutParams) (obj2)));
            ((CustomRoundedImageView) (obj)).setMaxWidth(tileWidth);
            ((CustomRoundedImageView) (obj)).setAdjustViewBounds(true);
            ((CustomRoundedImageView) (obj)).setCropToPadding(true);
            // Uses the same URL scheme as the background. The id set next lets the heading code
            // and the later ABOVE rule find this icon.
            tile.imageLoader.displayImage(((ImageView) (obj)), (new StringBuilder()).append(tile.getGrid().getImageBaseUrl()).append("/").append(tile.getWidget().getIconName()).toString(), tile.displayOptions);
            ((CustomRoundedImageView) (obj)).setId(R.id.homeScreenIconId);
            relativelayout.addView(((android.view.View) (obj)));
        }
        if(StringUtils.isNotEmpty(tile.getWidget().getHeading()))
        {
            TextView textview = new TextView(relativelayout.getContext());
            if(StringUtils.isNotEmpty(tile.getWidget().getHeadingColor()))
                textview.setTextColor(Color.parseColor(tile.getWidget().getHeadingColor()));
            // The 5, 5, 5, 10 margins and the location rule below apply only while these params
            // are kept.
            obj1 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ((android.widget.RelativeLayout.LayoutParams) (obj1)).setMargins(5, 5, 5, 10);
            int gravity;
            boolean flag2;
            int k;
            int l;
            // Any other justification centres.
            if("left".equals(tile.getWidget().getHeadingJustification()))
            {
                gravity = Gravity.LEFT;
            } else
            if("right".equals(tile.getWidget().getHeadingJustification()))
            {
                gravity = Gravity.RIGHT;
            } else
            {
                gravity = Gravity.CENTER_HORIZONTAL;
            }
            // A "top" location adds no rule, so the caption sits at the top; an unrecognised
            // location also adds none.
            if(!"top".equals(tile.getWidget().getHeadingLocation()))
            {
                if("bottom".equals(tile.getWidget().getHeadingLocation()))
                {
                    ((android.widget.RelativeLayout.LayoutParams) (obj1)).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else
                if("center".equals(tile.getWidget().getHeadingLocation()))
                {
                    ((android.widget.RelativeLayout.LayoutParams) (obj1)).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                }
            }
            // For a left or right icon, these params are replaced by wrap-width, full-height
            // params placed beside the icon, so the margins and location rule above are not
            // carried over.
            flag2 = "left".equals(tile.getWidget().getIconJustification());
            k = R.id.homeScreenIconId;
            if(flag2)
            {
                obj1 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                ((android.widget.RelativeLayout.LayoutParams) (obj1)).addRule(RelativeLayout.RIGHT_OF, k);
            } else
            {
                flag2 = "right".equals(tile.getWidget().getIconJustification());
                l = R.id.homeScreenIconId;
                if(flag2)
                {
                    obj1 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    ((android.widget.RelativeLayout.LayoutParams) (obj1)).addRule(RelativeLayout.LEFT_OF, l);
                }
            }
            textview.setGravity(gravity);
            if(obj != null)
            {
                // place the icon relative to the caption
                k = R.id.homeScreenCaptionId;
                android.widget.RelativeLayout.LayoutParams iconParams = (android.widget.RelativeLayout.LayoutParams)((android.view.View) (obj)).getLayoutParams();
                // A top heading puts the icon below the caption and a bottom heading puts it
                // above; other locations add no rule here.
                if("top".equals(tile.getWidget().getHeadingLocation()))
                    iconParams.addRule(RelativeLayout.BELOW, k);
                else
                if("bottom".equals(tile.getWidget().getHeadingLocation()))
                    iconParams.addRule(RelativeLayout.ABOVE, k);
            }
            textview.setLayoutParams(((android.view.ViewGroup.LayoutParams) (obj1)));
            textview.setId(R.id.homeScreenCaptionId);
            // Bold wraps the heading in b tags and parses it with Html.fromHtml, so any markup in
            // the heading is interpreted; otherwise the text is shown literally.
            if(tile.getWidget().isBold())
                textview.setText(Html.fromHtml((new StringBuilder("<b>")).append(tile.getWidget().getHeading()).append("</b>").toString()));
            else
                textview.setText(tile.getWidget().getHeading());
            // The dimensions are already in pixels, so COMPLEX_UNIT_PX stops them being scaled
            // again; any value but "big" uses the normal size.
            if("big".equals(tile.getWidget().getFontSize()))
            {
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, relativelayout.getContext().getResources().getDimension(R.dimen.nav_icon_text_large));
            } else
            {
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, relativelayout.getContext().getResources().getDimension(R.dimen.nav_icon_text));
            }
            relativelayout.addView(textview);
        }
        // Only runs when both views were added, so the findViewById lookup finds the icon; a "top"
        // heading has already put the icon below the caption.
        if(StringUtils.isNotEmpty(tile.getWidget().getIconName()) && StringUtils.isNotEmpty(tile.getWidget().getHeading())
                && !"top".equals(tile.getWidget().getHeadingLocation()))
        {
            ((android.widget.RelativeLayout.LayoutParams)relativelayout.findViewById(R.id.homeScreenIconId).getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
        }
        // The colour fills a GradientDrawable rounded like the images. The touch listener gets it
        // as an eight-digit hex string, so 0x80FF0000 becomes #80FF0000.
        if(StringUtils.isNotEmpty(tile.getWidget().getBgRGBA()))
        {
            i = ColorParser.parseColor(tile.getWidget().getBgRGBA());
            obj = new GradientDrawable();
            ((GradientDrawable) (obj)).setCornerRadius(tile.getWidget().getBorderRadius());
            ((GradientDrawable) (obj)).setColor(i);
            BackgroundUtils.setBackground(relativelayout, ((android.graphics.drawable.Drawable) (obj)));
            relativelayout.setOnTouchListener(new GradientTouchListener(String.format("#%08X", Integer.valueOf(i))));
        }
        // The listener keeps this factory and the context passed to createView.
        relativelayout.setOnClickListener(new IconTileClickListener(this, context));
        return relativelayout;
    }
}
