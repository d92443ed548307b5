/*
 * Lists the info pages stored for the current account's client and event and opens each one by its
 * type. Type "0" opens HTML in AboutEventActivity, "2" opens a link or an already-downloaded PDF,
 * and "1" opens the sponsor list. Otherwise, a page with a matching label copies a bundled PDF
 * from assets and views it. loadItems wraps each PageData in an EventInfoPageItem, and showItems
 * keeps that list in items so that click positions index the same rows the adapter shows. The
 * banner uses a rotating renderer and falls back to the base banner on SQLException.
 */
package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.banners.BannerRenderer;
import com.velnevio.mydefaultpname.banners.RotatingBannerRenderer;
import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.PageData;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.pages.PageDao;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.utils.FileUtils;
import com.velnevio.sbi2016.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EventInfoActivity extends BaseActivity2 {
	private BaseAdapter adapter = null;
	PageDao dataDao = null;
	ArrayList<EventInfoPageItem> items = null;
	private BannerRenderer bannerHelper = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate because setupBanner in this class uses it.
		bannerHelper = new RotatingBannerRenderer();
		super.onCreate(savedInstanceState);
		
		getSettingsInfo();
		
		dataDao = new PageDao(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dataDao.close();
	}

	@Override
	protected final void setupBanner() {
		try {
			bannerHelper.render((ImageView) this.findViewById(R.id.banner), getConference(), "More Info", this.getResources().getConfiguration().orientation); 
		
			((ImageView) this.findViewById(R.id.banner)).setOnClickListener(new EventInfoNavigateListener(this));
		} catch (SQLException e) {
			
			// On a database error the base class banner is shown instead.
			super.setupBanner();
		}
	}

	/**
	 * Launch the intent for the selected item based on type.
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		if (items.get(pos).page.getType().equals("0")) { // HTML page
			Intent detailIntent = new Intent(this, AboutEventActivity.class);
			detailIntent.putExtra("about_event_html", items.get(pos).page.getInfo());
			startActivity(detailIntent);

		} else if (items.get(pos).page.getType().equals("2")) {
			// Link, or a PDF in the downloads folder
			String link = items.get(pos).page.getInfo();
			// PDF links are not fetched here. The file is looked up in the public Downloads folder
			// under the link's file name, and a toast is shown if it is absent.
			if (FileUtils.isPdfLink(link)) {
				File path = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				File file = new File(path, FileUtils.getFileName(link));
				if (file.exists()) {
					Navigator.openFile(this, file);
				} else {
					Toast.makeText(
							this,
							"PDF has not been downloaded yet.  Please try again later.",
							Toast.LENGTH_LONG).show();;
				}
			} else {
				Navigator.openUrl(this, link);
			}
		} else if (items.get(pos).page.getType().equals("1")) {
			// Sponsor list
			Intent detailIntent = new Intent(this, BoothSearchActivity.class);
			detailIntent.putExtra("isSponsors", true);
			startActivity(detailIntent);
		} else if (items.get(pos).page.getLabel().equals("Complete AMP Program")) { 
			Intent intent = new Intent(Intent.ACTION_VIEW);
			downloadAmpPdf();
			
			File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "amp2012.pdf");
			intent.setDataAndType(Uri.parse("file://" + file), "application/pdf");
			try {
			// ActivityNotFoundException means no installed app handles application/pdf.
			startActivity(intent);
			} catch (ActivityNotFoundException exc) {
				Toast.makeText(this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Copies the amp2012.pdf asset into downloads only when it is not already there. The progress
	 * dialog is dismissed on both success and IOException.
	 */
	private void downloadAmpPdf() {
		ProgressDialog progressDialog = null;
		try {
			File path = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			File file = new File(path, "amp2012.pdf");
			// An existing copy is reused. Otherwise the asset is streamed in 1024-byte chunks
			// until read stops returning a positive count.
			if (!file.exists()) {
				progressDialog = ProgressDialog.show(this, "", "Loading PDF");
				path.mkdirs();
				InputStream is = getAssets().open("amp2012.pdf");
				OutputStream os = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int read;
				while ((read = is.read(buffer)) > 0) {
					os.write(buffer, 0, read);
				}
				os.flush();

				os.close();
				is.close();

				progressDialog.dismiss();
			}
		} catch (IOException ie) {
			if (null != progressDialog) {
				progressDialog.dismiss();
			}
			Toast.makeText(this,
					"There was an issue opening the PDF. Please make sure your SD card is accessible.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final boolean hasBanner() {
		return true;
	}

	@Override
	public final boolean isSearchEnabled() {
		return false;
	}

	@Override
	public final boolean showIndexBar() {
		return false;
	}

	@Override
	public final List loadItems(CharSequence cs) {
		ArrayList<EventInfoPageItem> result = new ArrayList<EventInfoPageItem>();
		QueryParams qd = new QueryParams();
		qd.equalTo("appClientID", getAccountDetails().getAppClientID())
				.equalTo("appEventID", getAccountDetails().getAppEventID());
		List<PageData> pds = dataDao.queryList(qd);
		for (PageData p : pds) {
			result.add(new EventInfoPageItem(this, p));
		}

		return result;
	}

	@Override
	public final void showItems(List list) {
		// The cast holds because loadItems returns an ArrayList of EventInfoPageItem.
		items = (ArrayList<EventInfoPageItem>) list;
		adapter = new EventInfoAdapter(this, list);
		setAdapter(adapter);

	}
	
	@Override
	protected final CharSequence getTitleText() {
		LabelSet ls = new LabelSet(this.getConfig().getLabels());
		// The title is entry 13 of the label set built from the config's labels string.
		return ls.getLabel(13);
	}

	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(7, getConference());
		actionBar.setTitle("Event Info");
	}
}
