/*
 * Adapts a SpeakerItem to the ListableItem base used by lists. It passes the conference and
 * display flags up and gives the presenter's name as the title.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A poster presenter as a list row: first and last name.
 */
public final class SpeakerListItem extends ListableItem {

	private SpeakerItem speaker = null;

	public SpeakerListItem(SpeakerItem speaker, Conference conference, int displayFlags) {
		super(conference, displayFlags);
		this.speaker = speaker;
	}

	@Override
	public String getTitle() {
		// Null or empty parts are skipped so no stray space appears: first name "Ann" with a null
		// last name gives "Ann", and both missing give "".
		List<String> names = new ArrayList<String>();
		for (String name : new String[] { speaker.getFirstName(), speaker.getLastName() }) {
			if (StringUtils.isNotEmpty(name)) {
				names.add(name);
			}
		}
		return TextUtils.join(" ", names);
	}
}
