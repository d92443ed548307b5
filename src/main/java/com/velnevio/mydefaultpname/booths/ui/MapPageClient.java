package com.velnevio.mydefaultpname.booths.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Handles WebView events.
 *
 */
final class MapPageClient extends WebViewClient {
	
	/** The Exhibitor Map fragment that initialized the Map. */
	final ExhibitorMapFragment fragment;
	
	/** The map image file. */
	final File mapFile;

	/**
	 * Constructor
	 * @param fragment The Exhibitor Map fragment that initialized the Map.
	 * @param mapFile The map image file.
	 */
	MapPageClient(ExhibitorMapFragment fragment, File mapFile) {
		this.fragment = fragment;
		this.mapFile = mapFile;
	}
	
	@Override
    public final void onPageFinished(WebView view, String url) {
		if(StringUtils.isNotEmpty(fragment.getConference().getConfig().getExMapDim())) {
			String mapOption = EventScribeApplication.getConfig().getExMapDim().replace(';',',');
			String[] dims = mapOption.split(",");
			fragment.mapView.loadUrl("javascript:setInitialDimensions(Number(" + toJsString(dims[0]) + "),Number(" + toJsString(dims[1]) + "))");
		}
		
		String boothC = "#4169E1";
		String boothCP = "white";
		String boothCV = "red";
		String boothCVP = "white";
		String boothCB = "green";
		String boothCBP = "black";
		String boothCW = "yellow";
		String boothCWP = "black";
		String colorString = EventScribeApplication.getConfig().getExhibitorColors();
		if(StringUtils.isNotEmpty(colorString)) {
			String[] colors = colorString.split(",");
			if(colors.length == 4) {
				boothC = colors[0];
				boothCV = colors[1];
				boothCB = colors[2];
				boothCW = colors[3];
			}
		}
		
		String textColorString = EventScribeApplication.getConfig().getExFloorTextColor();
		if(StringUtils.isNotEmpty(textColorString)) {
			String[] textColors = textColorString.split(",");
			if(textColors.length == 4) {
				boothCP = textColors[0];
				boothCVP = textColors[1];
				boothCBP = textColors[2];
				boothCWP = textColors[3];
			}
		}
		
		fragment.mapView.loadUrl("javascript:setInitialColors(" + toJsString(boothC) + "," + toJsString(boothCP) + "," + toJsString(boothCV) + "," + toJsString(boothCVP) + "," + toJsString(boothCB) + "," + toJsString(boothCBP) + "," + toJsString(boothCW) + "," + toJsString(boothCWP) + ");");
		
		String fontString = EventScribeApplication.getConfig().getExFloorFont();
		if(StringUtils.isNotEmpty(fontString)) {
			int size = Integer.parseInt(fontString);
			fragment.mapView.loadUrl("javascript:setInitialFont(" + size + ");");
		}
		
		if(StringUtils.isNotEmpty(fragment.getConference().getConfig().getExFloorFontCo())) {
			// The configured value is only parsed; the company text size passed on is always 1.
			Integer.parseInt(fragment.getConference().getConfig().getExFloorFontCo());
			fragment.mapView.loadUrl("javascript:setInitialCompanyTextSize(1);");		
		}
		
		fragment.mapView.loadUrl("javascript:setInitialDisplayMode(" + fragment.getConference().getConfig().getExMapLogoMode() + ", " + fragment.getConference().getConfig().getExMapNameMode() + ");");		

		fragment.mapView.loadUrl("javascript:setMap(" + toJsString("file://" + mapFile.getAbsolutePath()) + ")");	
		if(fragment.pendingBooths == null) {
			fragment.mapLoaded = true;
		} else {
			fragment.sendBoothCoords(fragment.pendingBooths);
		}
    }
	
	private static String toJsString(String value) {
		return JSONObject.quote(value).replace("%", "\\u0025").replace("'", "\\u0027")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}
	
	@Override
	public final void onScaleChanged(WebView view, float oldScale, final float newScale) {
		if(fragment.mapHelper != null) {
			fragment.mapHelper.refresh();
		}
	}
}
