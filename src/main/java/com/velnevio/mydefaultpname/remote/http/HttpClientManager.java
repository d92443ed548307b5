/*
 * Singleton around one OkHttp client with a 15 s connect timeout and a 30 s read timeout. It sends
 * GET or form POST requests and streams each successful XML answer through a SAX handler. Both
 * public request methods share one private step, which turns every failure into false and logs it
 * to Crashlytics.
 */
package com.velnevio.mydefaultpname.remote.http;

import com.crashlytics.android.Crashlytics;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParserFactory;

/**
 * The shared HTTP client for the XML feeds.
 */
public final class HttpClientManager {

	private static final HttpClientManager instance = new HttpClientManager();
	private final OkHttpClient client = new OkHttpClient();

	private HttpClientManager() {
		client.setConnectTimeout(15, TimeUnit.SECONDS);
		client.setReadTimeout(30, TimeUnit.SECONDS);
	}

	public static HttpClientManager getInstance() {
		return instance;
	}

	/**
	 * The client to use for the given URL; one client serves every host.
	 */
	public HttpClientManager getClient(String url) {
		// The URL is ignored; every caller gets the same instance with the same timeouts.
		return this;
	}

	/**
	 * Downloads the URL and runs the XML through the handler. False when the request fails, the
	 * server answers with an error, or the XML can't be parsed.
	 */
	public boolean downloadAndParse(String url, DefaultHandler handler) {
		return parse(new Request.Builder().url(url).build(), handler);
	}

	/**
	 * Posts the form-encoded parameters to the URL and runs the XML answer through the handler,
	 * with the same results as downloadAndParse.
	 */
	public boolean postAndParse(String url, String formParams, DefaultHandler handler) {
		RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), formParams);
		return parse(new Request.Builder().url(url).post(body).build(), handler);
	}

	private boolean parse(Request request, DefaultHandler handler) {
		try {
			Response response = client.newCall(request).execute();
			// An error status skips parsing, and its body is closed so the connection is given
			// back.
			if (!response.isSuccessful()) {
				response.body().close();
				return false;
			}
			InputStream in = response.body().byteStream();
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// Namespace awareness lets the handler receive the local names and URIs of
				// namespaced elements.
				factory.setNamespaceAware(true);
				factory.newSAXParser().parse(new InputSource(in), handler);
			} finally {
				// Closed in finally, so a parse error still releases the stream before the outer
				// catch returns false.
				in.close();
			}
			return true;
		} catch (Exception e) {
			Crashlytics.logException(e);
			return false;
		}
	}
}
