/*
 * A plain ArrayList of SpeakerItem with no added behaviour, filled by PosterSpeakerDao.getSpeakers
 * in query order.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import java.util.ArrayList;

/**
 * The poster presenters of one query, in the order of the query.
 */
public class SpeakerList extends ArrayList<SpeakerItem> {

	private static final long serialVersionUID = -2519905434760829314L;
}
