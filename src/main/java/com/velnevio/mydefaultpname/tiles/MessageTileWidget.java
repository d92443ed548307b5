/*
 * A message tile: a BaseTile whose view comes from MessageTileViewFactory, plus static helpers.
 * One helper loads the messages for the loaded event, and the other adds one tappable row per
 * message to a LinearLayout. Each row shows an icon chosen by message type, the title and a ">"
 * marker, with a selector background and a MessageClickListener.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dao.MessageDao;
import com.velnevio.mydefaultpname.dataset.MessageData;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageLoaderFactory;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.mydefaultpname.utils.TrackingUtils;
import com.velnevio.mydefaultpname.utils.ui.BackgroundUtils;
import com.velnevio.sbi2016.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public final class MessageTileWidget extends BaseTile
{

    public MessageTileWidget(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int numColumns)
    {
        super(grid, widget, conference, numColumns);
        imageLoader = ImageLoaderFactory.getLoader(0);
        displayOptions = (new ImageOptionsBuilder()).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        viewFactory = new MessageTileViewFactory(this);
        
        setViewFactory(viewFactory);
    }

    // Adds a clickable row with icon, title and ">" marker; messages of a type other than 0 use the alternate icon
    static void addMessageRow(MessageTileWidget widget, LinearLayout container, MessageData message, String iconPath, String alternateIconPath)
    {
        RelativeLayout row = new RelativeLayout(container.getContext());
        // Each row spans the container's width (-1 is MATCH_PARENT) at the fixed row height.
        row.setLayoutParams(new LinearLayout.LayoutParams(-1, getRowHeight(container.getContext())));
        ImageView icon = new ImageView(container.getContext());
        icon.setId(R.id.messageRowIconId);
        // The icon is as tall as the row and as wide as the row height minus dpToPx(10); a 60 px
        // row with dpToPx(10) of 20 gives a 40 px wide icon.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(getRowHeight(container.getContext())
                - AndroidVersionUtils.dpToPx(10.0F), -1);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        try
        {
            // Type 0 keeps iconPath. Any other number, or a type that does not parse (including
            // null), switches to alternateIconPath.
            if(Integer.parseInt(message.getType()) != 0)
            {
                iconPath = alternateIconPath;
            }
        }
        catch(NumberFormatException e)
        {
            iconPath = alternateIconPath;
        }
        icon.setAdjustViewBounds(true);
        icon.setLayoutParams(iconParams);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Unlike the tile factories, no slash is inserted between the base URL and the path, so
        // iconPath must carry its own separator if one is needed.
        widget.imageLoader.displayImage(icon, widget.getGrid().getImageBaseUrl() + iconPath);
        row.addView(icon);
        TextView continueView = new TextView(container.getContext());
        // The ">" marker is pinned to the right. The title sits between the icon and the marker
        // through RIGHT_OF and LEFT_OF rules on their ids.
        RelativeLayout.LayoutParams continueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        continueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        continueView.setLayoutParams(continueParams);
        continueView.setTextColor(container.getContext().getResources().getColor(R.color.black));
        continueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, container.getContext().getResources().getDimension(R.dimen.standard_text));
        continueView.setText(">");
        continueView.setId(R.id.messageRowContinueableId);
        continueView.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(continueView);
        TextView titleView = new TextView(container.getContext());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, R.id.messageRowIconId);
        titleParams.addRule(RelativeLayout.LEFT_OF, R.id.messageRowContinueableId);
        titleParams.setMargins(10, 0, 0, 0);
        titleView.setLayoutParams(titleParams);
        titleView.setTextColor(container.getContext().getResources().getColor(R.color.black));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, container.getContext().getResources().getDimension(R.dimen.standard_text));
        titleView.setText(message.getTitle());
        titleView.setId(R.id.messageRowTitleId);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(titleView);
        // The listener gets the widget, the container and this row's message.
        row.setOnClickListener(new MessageClickListener(widget, container, message));
        BackgroundUtils.setBackground(row,
                container.getContext().getResources().getDrawable(R.drawable.home_message_selector));
        // Rows are appended, so the order of calls sets their order in the container.
        container.addView(row);
    }
    
    /**
     * The dimension is in pixels, truncated to int.
     */
    static int getRowHeight(Context context)
    {
        return (int)context.getResources().getDimension(R.dimen.home_message_row_height);
    }

    /**
     * Queries the messages whose appEventID matches the tracked loadedEventID, using the
     * application context so no view is needed. The DAO is closed in finally, even if the query
     * throws, and the list is returned as the DAO gives it.
     */
    static List<MessageData> loadMessages()
    {
        MessageDao messagedao = new MessageDao(EventScribeApplication.getAppContext());
        QueryParams queryparams = new QueryParams();
        queryparams.equalTo("appEventID", TrackingUtils.getValue("loadedEventID"));
        try
        {
            return messagedao.queryList(queryparams);
        }
        finally
        {
            messagedao.close();
        }
    }

    ImageLoader imageLoader;
    private ImageOptions displayOptions;
    private ViewFactory viewFactory;
}
