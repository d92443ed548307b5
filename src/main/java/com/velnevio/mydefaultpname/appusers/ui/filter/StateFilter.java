/*
 * Lists the distinct states of an event's users and turns a tapped state into a user search
 * limited to that state. loadItems rebuilds the query from scratch on each call from the event id
 * and an optional state text, so the bookmark flag plays no part. selectItem needs setListener to
 * have been called, because it hands the new filter to the listener.
 */
package com.velnevio.mydefaultpname.appusers.ui.filter;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.adapters.AlphabetIndexAdapter;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.velnevio.sbi2016.R;

import java.util.List;

public final class StateFilter extends AppUserFilter {
    private List<String> states = null;
    
    public StateFilter(Conference conference) {
        super(conference);
    }
    
    @Override
    public ListAdapter createAdapter(Context context) {
        adapter = new AlphabetIndexAdapter(context, R.layout.menu_list_row, states);
        return adapter;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public List loadItems(CharSequence filterText, BaseDao appUserDao, boolean onlyBookmarks) {
        queryParams.clear();
        
        queryParams.equalTo("appEventID", eventId);
        
        if (filterText != null) {
			queryParams.like("state", filterText.toString()); 
        }
        
        states = ((AppUserDao)appUserDao).getStates(queryParams);
        return states;
    }
    
	@Override
	public void selectItem(Context context, int index) {
		String state = (String) adapter.getItem(index);
		ActivityFilter activityFilter = AppUserSearchFactory.create("0", eventId, conference);
		
		// After this filter's own QueryParams is cleared and given the state condition, the same
		// object is handed to the new filter.
		queryParams.clear();
		queryParams.equalTo("state", state);
        activityFilter.setParams(queryParams);
        listener.setFilter(activityFilter);
	}
    
	@Override
	public boolean hasSearchBox() {
		return false;
	}
	
	@Override
	public boolean hasHeader() {
		return false;
	}
}
