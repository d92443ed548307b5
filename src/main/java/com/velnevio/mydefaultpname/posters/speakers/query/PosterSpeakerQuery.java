/*
 * Builds and runs the lookup of poster presenters for one event, handing its conditions to
 * PosterSpeakerDao.getSpeakers. The constructor copies the DAO, event ID, bookmark flag and search
 * text from a builder, and a subclass only chooses the sort column through getSortKey. Each load()
 * rebuilds one reused QueryParams from scratch, so it can be called repeatedly without conditions
 * piling up.
 */
package com.velnevio.mydefaultpname.posters.speakers.query;

import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.interfaces.DataSource;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerItem;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;

/**
 * A query for obtaining poster presenters.
 *
 *
 */
public abstract class PosterSpeakerQuery implements
		DataSource<SpeakerItem> {
	private CharSequence presenterName;
	private boolean bookmarkedOnly;
	private PosterSpeakerDao store;
	private String appEventId;
	/**
	 * Kept for the life of the query rather than built per call, which is why load() clears it
	 * first.
	 */
	private QueryParams params = new QueryParams();

	protected PosterSpeakerQuery(PosterSpeakerQueryBuilder builder) {
		this.store = builder.dao;
		this.appEventId = builder.eventId;
		this.bookmarkedOnly = builder.bookmarkedOnly;
		this.presenterName = builder.searchText;
	}

	protected abstract String getSortKey();

	@Override
	public final List<SpeakerItem> load() {
		params.clear();
		params.equalTo("appEventID",
				appEventId);
		// Limits the fetched columns to the presenter ID, bookmark flag, first name, last name and
		// photo.
		params.selectColumns(new String[] { "posterPresenterID", "bookmarked",
				"posterPresenterFirstName", "posterPresenterLastname", "posterPresenterPhoto" });

		// Search text adds conditions only when present; the same text is then tried against ten
		// columns joined with OR, so a match on any one of them, for example country, keeps the
		// row.
		if (StringUtils.isNotEmpty(presenterName)) {
			String presenterNameAsString = presenterName.toString();
			params.orLike("posterPresenterName",
					presenterNameAsString)
					.orLike("posterPresenterFirstName",
							presenterNameAsString)
					.orLike("posterPresenterLastname",
							presenterNameAsString)
					.orLike("posterTrack",
							presenterNameAsString)
							.orLike("posterKeywords", presenterNameAsString)
							.orLike("topic",
									presenterNameAsString)
									.orLike("country",
											presenterNameAsString)
											.orLike("posterPresenterState",
													presenterNameAsString)
													.orLike("posterPresenterPosition",
															presenterNameAsString)
															.orLike("posterPresenterOrganization",
																	presenterNameAsString);
		}

		if (bookmarkedOnly) {
			params.equalTo("bookmarked", "1");
		}

		// The subclass's sort column is applied after all the filter conditions are in place.
		params.orderBy(getSortKey());
		return store.getSpeakers(params);
	}
}
