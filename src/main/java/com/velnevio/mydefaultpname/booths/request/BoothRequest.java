/*
 * Builds and runs the booth list query. It selects exhibitor booths of one event with a fixed set
 * of columns, optionally narrowed by a text search or to bookmarked booths, and orders them by the
 * column a subclass names.
 */
package com.velnevio.mydefaultpname.booths.request;

import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.interfaces.DataSource;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.data.QueryParams;

import java.util.List;

/**
 * An abstract implementation of a Booth data source
 */
public abstract class BoothRequest implements DataSource<BoothData> {

	private String eventId;
	private boolean bookmarkedOnly;
	private CharSequence companyName;
	private BoothDao service;

	private QueryParams params = new QueryParams();
	
	protected BoothRequest(BoothRequestBuilder builder) {
		service = builder.service;
		eventId = builder.eventId;
		bookmarkedOnly = builder.bookmarkedOnly;
		companyName = builder.companyName;
	}
	
	@Override
	public final List<BoothData> load() {
		// The params object is reused, so clearing it stops conditions from an earlier load from
		// stacking up.
		params.clear();
		params.equalTo("appEventID", eventId);
		params.equalTo("isExhibitor", "1");
		params.selectColumns(new String[] { "boothID", "companyName", "companyBoothNumber", "cShareLogo",
				"bookmarked", "companyLogoRastor", "visited", "exLogo1",
				"exLogo2" });
		
		// A null or empty search skips the text filter; otherwise the same text is matched against
		// nine columns.
		if (StringUtils.isNotEmpty(companyName)) {
			String query = companyName.toString();
			params.orLike("companyName", query).orLike("companyBoothNumber", query)
					.orLike("companyKeywords", query).orLike("companyCity", query)
					.orLike("companyState", query).orLike("companyCountry", query)
					.orLike("companyEmail", query).orLike("companyFacebook", query)
					.orLike("companyTwitter", query);
		}

		if (bookmarkedOnly) {
			params.equalTo("bookmarked", "1");
		}
		
		// getAction supplies the ordering column, which is the only part a subclass decides.
		params.orderBy(getAction());
		return service.queryList(params);
	}

	protected abstract String getAction();
}
