package com.velnevio.mydefaultpname.home;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.tiles.CountdownTileWidget;
import com.velnevio.mydefaultpname.tiles.CustomTileWidget;
import com.velnevio.mydefaultpname.tiles.GrabBagTileWidget;
import com.velnevio.mydefaultpname.tiles.HeroImageTileWidget;
import com.velnevio.mydefaultpname.tiles.IconTileWidget;
import com.velnevio.mydefaultpname.tiles.QrCodeTile;
import com.velnevio.mydefaultpname.tiles.TileProvider;
import com.velnevio.mydefaultpname.tiles.ImageTileWidget;
import com.velnevio.mydefaultpname.tiles.MessageTileWidget;
import com.velnevio.mydefaultpname.tiles.HomeScreenWidgetTile;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.mydefaultpname.utils.ui.BackgroundUtils;
import com.velnevio.mydefaultpname.utils.ui.ColorParser;
import com.velnevio.sbi2016.R;

/**
 * Builds the actual layout of the home screen grid. 
 * 
 */
public final class HomeScreenGridView extends ContextWrapper {

    /**
     * The grid data on top of which this layout is being built
     */
    private HomeScreenGrid grid = null;
    
    private ScrollView scrollView = null;
    
    /**
     * Base constructor defines HomeScreenGrid for use in build of layout
     * @param context
     * @param grid
     * @param scrollView
     */
    public HomeScreenGridView(Context context, final HomeScreenGrid grid, ScrollView scrollView) {
        super(context);

        this.grid = grid;
        this.scrollView = scrollView;
    }
    
    /**
     * Set the background for this grid
     * 
     * @param mainLayout - layout to use as the root for background purposes
     * @param background - view on top of mainLayout
     */
    public void setBackground(final View mainLayout, final View background) {
        if (this.grid.hasCanvasBackground()) {
			// A canvas background wins over an RGBA colour, and goes on mainLayout, while the RGBA
			// colour goes on the background view.
			BackgroundUtils.setBackground(mainLayout, this.getResources().getDrawable(R.drawable.background_bmp));
        } else if (StringUtils.isNotEmpty(this.grid.getBgRGBA())) {
            double[] rgba = ColorParser.parseRgba(this.grid.getBgRGBA());
            BackgroundUtils.setBackground(
                    background, 
                    new ColorDrawable(Color.argb((int)(rgba[3] * 255), (int)rgba[0], (int)rgba[1], (int)rgba[2])));
        } else {
            BackgroundUtils.setBackground(mainLayout, new ColorDrawable(this.getResources().getColor(R.color.white)));
        }
    }
    
    /**
     * Adds tiles to the grid.
     * @param grid table layout the tiles are added to
     * @param oc conference the tiles belong to
     */
    public void addTiles(TableLayout grid, final Conference oc) {
	    final int totalWidth;
	    // Phone port mode halves the grid to 6 columns only on a phone in portrait; tablets and
	    // landscape always use 12.
	    boolean isPhone = !getResources().getBoolean(R.bool.islarge);
	    
	    // If using phone port mode and on a phone then change the
	    // way the home screen displays.
		if (this.grid.isPhonePortModeOn() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
				isPhone) {
			totalWidth = 6;
		} else {
			totalWidth = 12;
		}
		
	    int cellSpacingPx = 0;
		// Half the spacing goes on both the grid and each tile, so adjacent tiles end up a full
		// spacing apart.
		cellSpacingPx = AndroidVersionUtils.dpToPx(this.grid.getCellSpacing()) / 2;
		 
		FrameLayout.LayoutParams gridParams = (FrameLayout.LayoutParams) grid.getLayoutParams();
		gridParams.setMargins(cellSpacingPx, cellSpacingPx, cellSpacingPx, cellSpacingPx);
		 
	    // Create the first row
	    TableRow row = new TableRow(grid.getContext());
	    TableLayout.LayoutParams rowLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
	    
	    row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
	    row.setWeightSum(totalWidth);
	    
	    // Keep track of the row width so that I know when to move to the next row
	    int rowWidth = 0;
	    
	    // Create the tiles
		for (HomeScreenWidget widget : this.grid.getWidgetsCollection()) {
		    final float width;
		    
		    // A full screen hero image blocks scrolling of the grid
		    if ("heroImage".equals(widget.getType()) && widget.isFullScreen()) {
		        // Once any full screen hero image is present, every touch on the scroll view is
		        // consumed, so the grid cannot scroll.
		        this.scrollView.setOnTouchListener(new ScrollTouchBlocker(this));
		    }
		    
		    width = WidgetWidthCalculator.calculateWidth(widget, totalWidth);
            // Starts a new row when the current one is full or this widget would overflow it, e.g.
            // with 12 columns, width 4 after 10 used wraps.
            if (rowWidth >= totalWidth || (rowWidth + width) > totalWidth) {
                rowWidth = 0;
                grid.addView(row);
                row = new TableRow(grid.getContext());
                row.setWeightSum(totalWidth);
            	
                row.setLayoutParams(rowLayoutParams);
            }
            
		    TileProvider tile;
		    switch (widget.getType()) {
		    case "qrView":
		        tile = new QrCodeTile(this.grid, widget, oc, totalWidth);
		        break;
		    case "iconView":
		        tile = new IconTileWidget(this.grid, widget, oc, totalWidth);
		        break;
		    case "imageView":
		        tile = new ImageTileWidget(this.grid, widget, oc, totalWidth);
		        break;
		    case "messageView":
		        tile = new MessageTileWidget(this.grid, widget, oc, totalWidth);
		        break;
		    case "grabBag":
		        tile = new GrabBagTileWidget(this.grid, widget, oc, totalWidth);
		        break;
		    case "customView":
		        tile = new CustomTileWidget(this.grid, widget, oc, totalWidth);
		        break;
		    case "heroImage":
		        tile = new HeroImageTileWidget(this.grid, widget, oc, totalWidth);
		        break;
		    case "countDown":
		        tile = new CountdownTileWidget(this.grid, widget, oc, totalWidth);
		        break;
		    default:
		        tile = new HomeScreenWidgetTile(this.grid, widget, oc, totalWidth);
		        break;
		    }
		    View view = tile.createView(grid.getContext());
		    
		    // Set the margin on the view
		    TableRow.LayoutParams viewParams = (TableRow.LayoutParams) view.getLayoutParams();
		    viewParams.setMargins(cellSpacingPx, cellSpacingPx, cellSpacingPx, cellSpacingPx);
		    
		    // Zero-height widgets are not added but still take up their width in the row count.
		    if (widget.getHeight() > 0.0f) {
	            row.addView(view);  
	        }
			rowWidth += width;
		}
		
		grid.addView(row);
	    
    }


}
