/*
 * Builds the QR tile's view as a RelativeLayout sized from the tile's computed height and weight.
 * The view gets an optional background colour with a matching touch highlight, a click listener
 * that opens the QR scanner, and a square QR bitmap encoding an address with the account's QR code
 * blob. On large screens or in landscape it also adds an optional background image and heading to
 * the right of the QR image, styled from the widget settings.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.ui.BackgroundUtils;
import com.velnevio.mydefaultpname.utils.ui.ColorParser;
import com.velnevio.mydefaultpname.utils.ui.ColorTouchListener;
import com.velnevio.sbi2016.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

final class QrTileViewFactory implements ViewFactory {

	/**
	 * The tile to create a view for
	 */
	QrCodeTile tile;
	
	/**
	 * Default constructor.
	 * @param tile The tile to create a view for
	 */
	QrTileViewFactory(QrCodeTile tile) {
		this.tile = tile;
	}
	
	@Override
	public final View createView(Context context) {
		RelativeLayout qrRelative = new RelativeLayout(context);
		
		if (StringUtils.isNotEmpty(tile.getWidget().getAccessibilityLabel())) {
			qrRelative.setContentDescription(tile.getWidget().getAccessibilityLabel());
		}
		
		// Truncated to whole pixels; this one value is the layout height and both sides of the
		// requested QR matrix.
		int qrTileHeight = (int) tile.getTileHeight(context);
		
		// Width 0 with a weight lets the TableRow split its width by weight; for example, weights
		// 1 and 2 in one row get a third and two thirds.
		TableRow.LayoutParams qrLayoutParams = new TableRow.LayoutParams(0, qrTileHeight); 
		qrLayoutParams.weight = tile.getWeight();
		qrRelative.setLayoutParams(qrLayoutParams);
		
	    if (StringUtils.isNotEmpty(tile.getWidget().getBgRGBA())) {
	    	int qrBackgroundColor = ColorParser.parseColor(tile.getWidget().getBgRGBA());
	        Drawable qrBackgroundColorDrawable = new ColorDrawable(qrBackgroundColor);
	        BackgroundUtils.setBackground(qrRelative, qrBackgroundColorDrawable);
	        // The touch listener gets the same colour as an eight-digit hex string; opaque red
	        // 0xFFFF0000 formats as #FFFF0000.
	        qrRelative.setOnTouchListener(new ColorTouchListener(String.format("#%08X", qrBackgroundColor)));
	    }
	    
	    // Click handler
		qrRelative.setOnClickListener(new NavigateOnClickListener(this));
		
    	// QR code generation
		QRCodeWriter writer = new QRCodeWriter();
		try {
		    // Requested at qrTileHeight by qrTileHeight so the bitmap is square; %s is replaced by
		    // the account's QR code blob.
		    BitMatrix encoded = writer.encode(
		    		String.format("http://www.app-host.example/app/" +
		    				"appusers/appusersDisplay.asp?appuser=%s", 
		    				tile.conference.getAccount().getAccountQrCodeBlob()), 
		    		BarcodeFormat.QR_CODE, qrTileHeight, qrTileHeight);
		    
		    
			int width = encoded.getWidth();
			int height = encoded.getHeight();
			Bitmap bm = Bitmap.createBitmap(width, height,
					Bitmap.Config.RGB_565);
			// Copies each matrix module into one pixel, black when set and white when clear;
			// RGB_565 has no alpha, which these two colours do not need.
			for (int y = 0; y < width; y++) {
				for (int x = 0; x < height; x++) {
					bm.setPixel(y, x, encoded.get(y, x) ? Color.BLACK
							: Color.WHITE);
				}
			}

			ImageView qrImage = new ImageView(qrRelative.getContext()); 
			// The fixed id is what the background image and heading below refer to with RIGHT_OF.
			qrImage.setId(R.id.qrImageId);
			qrImage.setImageBitmap(bm);
			qrRelative.addView(qrImage);						
		} catch (WriterException e) {
			// Do nothing.
		}
		
		// Portrait phones get only the QR image; the extra image and heading are added only on
		// large screens or in landscape.
		if (QrCodeTile.isLargeScreen(context) || QrCodeTile.isLandscape(context)) {
			// Background Image
			if (StringUtils.isNotEmpty(tile.getWidget().getBgImage())) {				
				ImageView bg = new ImageView(qrRelative.getContext());
				bg.setMaxWidth(tile.getTileWidth(qrRelative.getContext()));
				LayoutParams bgImageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				bgImageParams.addRule(RelativeLayout.RIGHT_OF, R.id.qrImageId);
				bg.setLayoutParams(bgImageParams);
				bg.setAdjustViewBounds(true);
				bg.setScaleType(ImageView.ScaleType.CENTER_CROP);				
				tile.imageLoader.displayImage(bg, tile.getWidget().getBgImage(), tile.displayOptions);
				qrRelative.addView(bg);
			}
			
				// Add header text
			if (StringUtils.isNotEmpty(tile.getWidget().getHeading())) {
            	TextView qrHeaderText = new TextView(qrRelative.getContext());
            	LayoutParams qrHeaderTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            	qrHeaderTextParams.addRule(RelativeLayout.RIGHT_OF, R.id.qrImageId);
            
            	// Top adds no rule, so the text stays at the top by default; a missing or unknown
            	// location ends up the same way.
            	if ("top".equals(tile.getWidget().getHeadingLocation())) {
                	// Do nothing
                } else if ("bottom".equals(tile.getWidget().getHeadingLocation())) {
                	qrHeaderTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                	qrHeaderText.setGravity(Gravity.BOTTOM);
                } else if ("center".equals(tile.getWidget().getHeadingLocation())) {
                    qrHeaderTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                }
            	
            	qrHeaderTextParams.setMargins(15, 15, 15, 15);
            	qrHeaderText.setLayoutParams(qrHeaderTextParams);
            
            	if (tile.getWidget().isBold()) {
            		// Bold headings are wrapped in b tags and parsed as HTML, so markup in the
            		// heading is also interpreted; plain headings are set as literal text.
            		qrHeaderText.setText(Html.fromHtml("<b>" + tile.getWidget().getHeading() + "</b>"));
            	} else {
            		qrHeaderText.setText(tile.getWidget().getHeading());
            	}
            
            	if ("big".equals(tile.getWidget().getFontSize())) {
	            	// getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX
	            	// to avoid scaling it twice.
	            	qrHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrRelative.getContext().getResources().getDimension(R.dimen.nav_icon_text_large));
	            } else {
					qrHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrRelative.getContext().getResources().getDimension(R.dimen.nav_icon_text));
				}
				
				// The heading colour is parsed with Color.parseColor; an unknown or missing colour
				// leaves the default text colour.
				if (StringUtils.isNotEmpty(tile.getWidget().getHeadingColor())) {
					try {
						qrHeaderText.setTextColor(Color.parseColor(tile.getWidget().getHeadingColor()));
					} catch (IllegalArgumentException e) {
						// Keep the default text colour.
					}
				}
				// Added after the background image, so it is drawn on top of it.
				qrRelative.addView(qrHeaderText);
            }
		}
		
		return qrRelative;
	}
}
