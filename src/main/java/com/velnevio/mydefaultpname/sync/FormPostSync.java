/*
 * Posts a queued record as a form: the payload is split on "@@@", each piece takes the name at the
 * same position in the constructor list, "dataId" is appended last, and HttpUtils.post's result
 * becomes the sync result.
 */
package com.velnevio.mydefaultpname.sync;

import com.velnevio.mydefaultpname.utils.HttpUtils;

import java.util.LinkedHashMap;

/**
 * Sync handler that posts a record's "@@@" joined fields, in their order, as named form fields,
 * followed by the record's data id as "dataId".
 */
public final class FormPostSync implements SyncHandler {

	private final String url;
	private final String[] names;

	/**
	 * @param names the form field names of the record's fields, in their order, comma separated
	 */
	public FormPostSync(String url, String names) {
		this.url = url;
		this.names = names.split(",");
	}

	@Override
	public boolean sync(SyncData data) {
		// The limit -1 keeps trailing empty fields, so "a@@@@@@" gives three pieces ("a", "", "")
		// instead of one.
		String[] p = data.getPostData().split("@@@", -1);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		for (int i = 0; i < names.length; i++) {
			params.put(names[i], p[i]);
		}
		params.put("dataId", data.getDataId());
		return HttpUtils.post(url, params);
	}
}
