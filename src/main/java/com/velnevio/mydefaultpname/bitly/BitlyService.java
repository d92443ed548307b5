package com.velnevio.mydefaultpname.bitly;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.utils.StringUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Runs each shorten request on the IntentService worker thread, off the UI thread.
 */
public class BitlyService extends IntentService {

	public BitlyService() {
		super("BitlyService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		BitlyData bitlyData = (BitlyData) intent.getSerializableExtra("bitlyData");

		String bitlyUrl = intent.getStringExtra("bitlyUrl");

		shortenAndSave(bitlyData, bitlyUrl);

	}

	/**
	 * Shortens the URL and stores it, unless a stored entry for the same
	 * data object already holds a short URL.
	 * 
	 * @param bitlyData data object the short URL belongs to
	 * @param bitlyUrl URL to shorten
	 */
	private synchronized void shortenAndSave(BitlyData bitlyData, String bitlyUrl) {

		// The instance is passed in as a serializable extra. The method saves it when no matching
		// stored entry exists.
		BitlyDao dataStore = new BitlyDao(getApplicationContext());

		HashMap<String, String> dups = new HashMap<String, String>();
		dups.put("dataType", bitlyData.getDataType());
		dups.put("dataId", bitlyData.getDataId());
		dups.put("appEventID", bitlyData.getAppEventID());

		try {
			BitlyData previousBitlyData = dataStore.findFirst(dups);
			// An entry is identified by data type, data ID and event.
			if (previousBitlyData == null) {
				bitlyData.setBitlyUrl(shorten(bitlyUrl));
				dataStore.save(bitlyData);
			} else {
				// A stored entry with an empty URL is shortened again. Because a failed shorten
				// saves "", the request is retried on a later call.
				if (!StringUtils.isNotEmpty(previousBitlyData.getBitlyUrl())) {
					previousBitlyData.setBitlyUrl(shorten(bitlyUrl));
					dataStore.save(previousBitlyData);
				}
			}
		} catch (SQLException e) {

		}

		// Runs after the try block, so it is reached both on success and when an SQLException is
		// caught.
		dataStore.close();
	}

	/**
	 * This method actually goes out to the bit.ly server and gets a 
	 * shortened url
	 * 
	 * @param originalUrl
	 * @return the shortened url, or an empty string if the request failed
	 */
	private static String shorten(String originalUrl) {
		// Stays empty if the request or the body read throws.
		String bitlyUrl1 = "";
		try {
			String check = "http://api.bit.ly/v3/shorten?login=BITLY_LOGIN&apiKey=BITLY_API_KEY&uri="
					+ URLEncoder.encode(originalUrl) + "&format=txt";

			OkHttpClient sClient = new OkHttpClient();
			Call call = sClient.newCall(new Request.Builder().url(check).build());
			Response resp = call.execute();
			// The request uses format=txt, so the body is taken as the short URL itself.
			bitlyUrl1 = resp.body().string();

		} catch (Exception e) {

		}

		return bitlyUrl1;

	}

}
