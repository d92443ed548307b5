/*
 * Lists the users of one event who share their details, for a searchable list split into sections.
 * loadItems adds conditions to the QueryParams it holds and queries AppUserDao, keeping the
 * result. createAdapter then wraps that stored list, and selectItem reads the tapped user back
 * through the adapter, so the calls must come in that order. Conditions handed in through
 * setParams stay in place and narrow the search; the city, state, country and organization lists
 * use this to pass on a choice.
 */
package com.velnevio.mydefaultpname.appusers.ui.filter;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.adapters.AppUserSectionAdapter;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.labels.LabelSet;

import java.util.List;

public class AppUserFilter implements ActivityFilter {
    private List<AppUser> appUsers = null;
    /**
     * Built by createAdapter and read by selectItem, so it stays null until an adapter has been
     * created.
     */
    ListAdapter adapter = null;
    FilterListener listener = null;
    /**
     * Replaced as a whole by setParams and emptied by reset; loadItems adds to whatever it already
     * holds.
     */
    QueryParams queryParams = new QueryParams();
    private ImageOptions displayOptions = new ImageOptionsBuilder().cacheInMemory()
			.cacheOnDisk(true).resetViewBeforeLoading().build();
    protected Conference conference = null;
    protected String eventId = null;
    
    public AppUserFilter(Conference conference) {
        this.conference = conference;
    }
    
    @Override
    public ListAdapter createAdapter(Context context) {
        adapter = new AppUserSectionAdapter(context, appUsers, displayOptions, conference);
        return adapter;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public List loadItems(CharSequence filterText, BaseDao appUserDao, boolean onlyBookmarks) {
        // Is it bookmarked
    	if(onlyBookmarks) {
    		queryParams.equalTo("bookmarked", "1");
    	} else {
            // Turning bookmarks off removes only the bookmarked key and leaves the other equality
            // conditions in place.
            queryParams.getEquals().remove("bookmarked");
    	}
    	
    	// full text search for everything
        if (filterText != null) {
        	String ftsText = filterText.toString();
        	// The same text is ORed across six columns, so a match in any one of them includes the
        	// user.
        	queryParams.orLike("firstName", ftsText).orLike("lastName", ftsText).orLike("organization", ftsText).orLike("city", ftsText).orLike("state", ftsText).orLike("country", ftsText);
        }
        
        // event and sorting details
        queryParams.equalTo("appEventID", eventId);
        queryParams.orderBy("lastName COLLATE NOCASE");
        // Users with an empty first or last name are left out of the list.
        queryParams.notEqualTo("lastName", "");
        queryParams.notEqualTo("firstName", "");
        
        // Only those who are sharing their info
		queryParams.equalTo("shareStatus", "1");
        
        // Search
        appUsers = ((AppUserDao)appUserDao).queryList(queryParams);
        return appUsers;
    }
    
    @Override
    public final String getLabel(LabelSet textSource) {
    	return textSource.getLabel(5);
    }
    
	@Override
	public void selectItem(Context context, int index) {
		// Needs createAdapter to have run, because the user is taken from the adapter.
		Navigator.openAppUser(context, (AppUser) adapter.getItem(index));
	}
    
	@Override
	public final void setParams(QueryParams qp) {
		queryParams = qp;
	}
    
	@Override
	public final void setListener(FilterListener listener) {
		this.listener = listener;
	}
	    
	@Override
	public final void reset() {
		// The event id is kept; only the conditions and the listener are dropped.
		queryParams.clear();
		listener = null;
	}
	
	@Override
	public final void setEventId(String eventId) {
		this.eventId = eventId;
	}
    
	@Override
	public boolean hasSearchBox() {
		return true;
	}
	
	@Override
	public boolean hasHeader() {
		return true;
	}
}
