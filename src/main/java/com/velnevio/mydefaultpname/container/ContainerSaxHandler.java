/*
 * SAX handler that turns the container document into database rows. startDocument fetches the DAOs
 * and starts empty lists. The containerInfo, appInfo and banner start tags open scopes, and each
 * leaf end tag inside a scope writes its text to the current object through setProperty. Closing
 * the root "container" element writes everything at once: the batch tasks store containerInfo and
 * appInfos, and the stored banners are deleted and replaced with the parsed ones.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Context;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.banners.BannerDao;
import com.velnevio.mydefaultpname.xmlimport.DatabaseXmlParser;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * ContainerSaxHandler is the sax handler for parsing the container document
 * 
 *
 */
public final class ContainerSaxHandler extends DatabaseXmlParser {

	private boolean inAppInfo = false;
	private boolean inContainerInfo = false;
	private boolean inBanner = false;

	/**
	 * Package-private, like containerInfo and the DAOs, so the batch tasks, which receive this
	 * handler, can read them.
	 */
	List<AppInfo> appInfos = null;
	private List<BannerData> banners = null;

	/**
	 * Starts as an empty record, so the final write has an object even if the document has no
	 * containerInfo element.
	 */
	ContainerInfo containerInfo = new ContainerInfo();

	private AppInfo currentAppInfo = null;
	private BannerData currentBanner = null;

	Dao<ContainerInfo, Integer> containerDao = null;

	Dao<AppInfo, Integer> appInfoDao = null;

	private BannerDao bannerStore = null;

	public ContainerSaxHandler(Context context) {
		super(context);
	}

	@Override
	public final void startDocument() throws SAXException {
		super.startDocument();

		containerDao = database.getContainerDao();

		appInfoDao = database.getAppInfoDao();

		appInfos = new ArrayList<AppInfo>();
		banners = new ArrayList<BannerData>();

		bannerStore = new BannerDao(context);

	}

	@Override
	public final void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		// The root element opens no scope; it is handled only when it ends.
		if (!localName.equals("container")) {

			if (localName.equals("containerInfo")) {
				inContainerInfo = true;
				containerInfo = new ContainerInfo();
			} else if (localName.equals("appInfo")) {
				inAppInfo = true;
				currentAppInfo = new AppInfo();
			} else if (localName.equals("banner")) {
				inBanner = true;
				currentBanner = new BannerData();
				// A banner must sit inside an appInfo element, because it copies the current app's
				// client and event IDs; before any appInfo, currentAppInfo is null.
				currentBanner.setAppClientID(currentAppInfo.getClientID());
				currentBanner.setAppEventID(currentAppInfo.getEventID());
			}
		}

	}

	@Override
	public final void endElement(String nsURI, String strippedName, String tagName)
			throws SAXException {

		// Any exception here, including from the batch writes or banner replacement, is printed
		// and not rethrown, so parsing continues.
		try {
			// Takes the text gathered for this element and clears the buffer, so the next element
			// starts empty.
			String s = textBuffer.toString();
			textBuffer.setLength(0);

			if (strippedName.equals("container")) {
				done = true;
				containerDao.callBatchTasks(new ContainerInfoBatchTask(this));
				appInfoDao.callBatchTasks(new AppInfoBatchTask(this));
				
				// Banners are replaced wholesale: all stored rows go before the parsed list is
				// saved, so a document without banners leaves none.
				bannerStore.deleteAll();
				bannerStore.saveAll(banners);
				bannerStore.close();
			} else if (strippedName.equals("containerInfo")) {
				inContainerInfo = false;
			} else if (strippedName.equals("appInfo")) {
				inAppInfo = false;
				appInfos.add(currentAppInfo);
			} else if (strippedName.equals("banner")) {
				inBanner = false;
				banners.add(currentBanner);
			} else if (inContainerInfo) {
				setProperty(containerInfo, strippedName, s);
			} else if (inAppInfo) {
				if (inBanner) {
					setProperty(currentBanner, strippedName, s);
				} else {
					setProperty(currentAppInfo, strippedName, s);
				}
			}

		} catch (Exception e) {
			// error occurred
			e.printStackTrace();
		}

	}

}
