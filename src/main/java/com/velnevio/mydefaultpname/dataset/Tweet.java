/*
 * Holds one tweet in memory, with lombok's @Data adding accessors, equals and hashCode. It carries
 * no DatabaseField annotations, so ORMLite does not store it.
 */
package com.velnevio.mydefaultpname.dataset;

import java.io.Serializable;

import lombok.Data;

/**
 * One tweet of the event's hashtag search, as the search answer gives it, with the event it was
 * loaded for.
 */
@Data
public class Tweet implements Serializable {

	private static final long serialVersionUID = 4163254120934557817L;

	private String id = null;
	private String profileImageUrl = null;
	private String text = null;
	/**
	 * As sent, e.g. "Thu, 14 Apr 2016 15:04:05 +0000".
	 */
	private String createdAt = null;
	private String fromUser = null;
	private String appEventID = null;
	private String appClientID = null;

	/**
	 * The only constructor, since lombok adds none beside an explicit one. Every field is set
	 * here, and each may be null.
	 */
	public Tweet(String id, String profileImageUrl, String text, String createdAt, String fromUser,
			String appEventID, String appClientID) {
		this.id = id;
		this.profileImageUrl = profileImageUrl;
		this.text = text;
		this.createdAt = createdAt;
		this.fromUser = fromUser;
		this.appEventID = appEventID;
		this.appClientID = appClientID;
	}
}
