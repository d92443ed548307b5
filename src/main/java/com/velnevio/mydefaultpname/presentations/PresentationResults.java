/*
 * A list of Presentation wrappers bound to one conference, built either empty or from stored rows
 * in the order they are given.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.ArrayList;
import java.util.List;

/**
 * The presentations of one query, in the order the query gave them.
 */
public class PresentationResults extends ArrayList<Presentation> {

	private static final long serialVersionUID = -4417311316305826215L;

	private final Conference conference;

	public PresentationResults(Conference conference) {
		this.conference = conference;
	}

	/**
	 * Wraps each stored row as a Presentation of the conference.
	 */
	public PresentationResults(List<PresentationData> rows, Conference conference) {
		// Every row is wrapped with the same conference; an empty row list gives an empty result.
		this(conference);
		for (PresentationData row : rows) {
			add(new Presentation(row, conference));
		}
	}

	public Presentation getPresentation(int index) {
		return get(index);
	}

	public void addPresentation(Presentation presentation) {
		add(presentation);
	}
}
