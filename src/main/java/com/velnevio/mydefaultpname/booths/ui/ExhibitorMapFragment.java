package com.velnevio.mydefaultpname.booths.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.actionbar.fragments.ESFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows the exhibitor map.
 */
public class ExhibitorMapFragment extends ESFragment {

	/** The map view. */
	WebView mapView = null;
	
	/**
	 * Contains booth data before webView is finished loading
	 */
	List<BoothData> pendingBooths = null;
	
	/** The map has loaded and can now receive booth data. */
	volatile boolean mapLoaded = false;
	
	/** Only send coordinates once or they will be duplicated. **/
	private boolean coordsSent = false;
	
	/** The map helper. */
	MapHelper mapHelper = null;
	
	/** The handler. */
	private Handler handler = new MapHandler(this);
	
	public ExhibitorMapFragment() {
		setRetainInstance(true);
	}
	
	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		coordsSent = false;
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		mapView = (WebView) v.findViewById(R.id.map);
		mapView.getSettings().setJavaScriptEnabled(true);
		mapView.addJavascriptInterface(new ExhibitorMapJsInterface(), "ExhibitorMapFunction");
		mapView.getSettings().setAllowFileAccess(true);
		mapView.getSettings().setBuiltInZoomControls(true);
		mapView.getSettings().setSupportZoom(true);
		mapView.getSettings().setUseWideViewPort(true);
		mapView.getSettings().setLoadWithOverviewMode(true);
		mapView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mapView.clearCache(true);
        mapView.setInitialScale(1);
		mapView.setBackgroundColor(0x00000000); // transparent
		mapView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		
		int sdk = Build.VERSION.SDK_INT;
		if(AndroidVersionUtils.isHoneycombOrLater()) {
	        mapView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	    }
		
		if(StringUtils.isEmpty(getConference().getConfig().getExMapImage())) {
			v.findViewById(R.id.loading).setVisibility(View.GONE);
		} else {
			File mapFile = getMapImageFile();
			if(mapFile == null) {
				imageLoader.loadImage(getConference().getConfig().getExMapImage(), new MapImageLoadListener(this));
			} else {
				loadMap(mapFile);
			}
		}
		return v;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mapHelper != null){
			mapHelper.destroy();
			mapHelper = null;
		}
	}
	
	final File getMapImageFile() {
		return ImageCache.getCachedFile(getConference().getConfig().getExMapImage());
	}
	
	void loadMap(File mapFile) {
        mapView.clearCache(true);
		mapView.loadUrl("file:///android_asset/exhibitor_map.html");
        mapView.setWebViewClient(new MapPageClient(this, mapFile));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.exhibitor_map_frag;
	}
	
	@Override
	public final String getTitle() {
		return FragmentType.EXHIBITOR_MAP.getName();
	}

	public void onEventMainThread(BoothListEvent event) {
		if(!coordsSent) {
			coordsSent = true;
			if(mapLoaded) {
				sendBoothCoords(event.getBooths());
			} else {
				pendingBooths = event.getBooths();
			}
		}
	}
	
	public void onEventMainThread(CategoryUnselectedEvent event) {
		mapView.loadUrl("javascript:unselectCategory();");
		refreshMapState();
	}

    public void onEventMainThread(CategorySelectedEvent event) {
        String keyword = event.getCategoryName().replaceAll("[^A-Za-z0-9]", "");
        mapView.loadUrl("javascript:categorySelected('." + keyword + "');");
        refreshMapState();
        String errorMsg = "'" + event.getCategoryName()+ "' is now selected on map.";
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (errorMsg != null) {
            builder.setMessage(errorMsg);
        }
        builder.setPositiveButton(getString(R.string.button_ok),
                new DismissDialogListener(this));
        AlertDialog alert = builder.show();
        final TextView message = (TextView) alert.findViewById(android.R.id.message);
        message.setGravity(Gravity.CENTER);
    }

	public void onEventMainThread(BoothVisitedEvent event) {
		mapView.loadUrl("javascript:toggleVisitedBooth(" + toJsNumber(event.getBooth().getBoothID()) + "," + toJsNumber(event.getBooth().getVisited()) + ");");
		refreshMapState();
	}

	public void onEventMainThread(BoothBookmarkEvent event) {
		mapView.loadUrl("javascript:toggleFavBooth(" + toJsNumber(event.getBooth().getBoothID()) + "," + toJsNumber(event.getBooth().getBookmarked()) + ");");
		refreshMapState();
	}

	public void onEventMainThread(VisitToggleEvent event) {
		mapView.loadUrl("javascript:toggleVisitedBooth(" + toJsNumber(event.getBooth().getBoothID()) + "," + toJsNumber(event.getBooth().getVisited()) + ");");
		refreshMapState();
	}

	public void onEventMainThread(BookmarkToggleEvent event) {
		mapView.loadUrl("javascript:toggleFavBooth(" + toJsNumber(event.getBooth().getBoothID()) + "," + toJsNumber(event.getBooth().getBookmarked()) + ");");
		refreshMapState();
	}
	
	public void onEventMainThread(MapInvalidatedEvent event) {
		refreshMapState();
	}

	public void onEventMainThread(MapShownEvent event) {
		findViewSafely(R.id.loading).setVisibility(View.GONE);
        mapHelper = new MapHelper(mapView);
        mapView.setVisibility(View.VISIBLE);
        refreshMapState();
	}
	
	public void onEventMainThread(BoothHighlightEvent event) {
		mapView.loadUrl("javascript:highlightBooth(" + toJsNumber(event.getBooth().getBoothID()) + ");");
		while(mapView.zoomOut()) {

		}
		refreshMapState();
	}
	
	private void refreshMapState(){
		if (mapHelper != null){
			mapHelper.refresh();
		}
	}
	
	/**
	 * Prepare and send booth coordinates to the WebView class
	 */
	void sendBoothCoords(List<BoothData> booths) {
		int size = booths.size();
		JSONArray boothJSONArray = new JSONArray();
		int boothCount = 0;
		for(int i = 0; i < size; i++) {
			BoothData b = booths.get(i);
			
			// No map coordinates for this booth, don't add to the array.
			if(b.getMapCoords() == null) {
				continue;
			} else {
				boothCount++;
			}
			
			String[] cords = b.getMapCoords().replace(';',',').split(",");
			if(cords.length >= 4) {
				try {	
					JSONObject c = new JSONObject();
					c.put("topLeftX", cords[0]);
					c.put("topLeftY", cords[1]);
					c.put("bottomRightX", cords[2]);
					c.put("bottomRightY", cords[3]);
					c.put("boothId", b.getBoothID());
					c.put("boothNum", b.getCompanyBoothNumber());
					c.put("isFav", b.getBookmarked());
					c.put("visited", b.getVisited());
					String keywords = b.getCompanyKeywords();
					keywords = keywords.replace("|", "aaabbbaaa");
					keywords = keywords.replaceAll("[^A-Za-z0-9]", "");
					keywords = keywords.replace(' ', (char)0);
					keywords = keywords.replace("aaabbbaaa", " ");
					c.put("catName", "booths " + keywords);
					c.put("compName", b.getCompanyName().replaceAll("\n", "").replaceAll("'", ""));
					
					if(StringUtils.isNotEmpty(b.getBoothColor())) {
						c.put("boothColor", b.getBoothColor());
					}
					
					if(b.hasLogo()) {
						File logo = ImageCache.getCachedFile(b.getBitmapURL());
						if(logo != null) {
							c.put("logo", logo.getAbsolutePath());
						}
					}
					
					boothJSONArray.put(c);
				} catch(JSONException e) {}
			}
			
			if(boothCount >= 40) {
				loadCoords2(boothJSONArray.toString(), false);
				boothJSONArray = new JSONArray();
				boothCount = 0;
			}
		}
		
		loadCoords2(boothJSONArray.toString(), true);
	}
	
	private static String toJsString(String value) {
		return JSONObject.quote(value).replace("%", "\\u0025").replace("'", "\\u0027")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}
	
	private static String toJsNumber(Object value) {
		return "Number(" + toJsString(String.valueOf(value)) + ")";
	}
	
	private void loadCoords2(String jsonString, boolean set) {
		mapView.loadUrl("javascript:loadCoords(" + toJsString(jsonString) + ")");
		if(set) {
			mapView.loadUrl("javascript:setCoords()");
			handler.sendMessageDelayed(new Message(), 3000);
		}
	}
	
}
