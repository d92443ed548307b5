/*
 * Lists the distinct organizations of an event's users and turns a tapped organization into a user
 * search limited to it. loadItems rebuilds the query from scratch on each call from the event id
 * and an optional organization text, so the bookmark flag plays no part. selectItem needs
 * setListener to have been called, because it hands the new filter to the listener.
 */
package com.velnevio.mydefaultpname.appusers.ui.filter;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.adapters.AlphabetIndexAdapter;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.velnevio.sbi2016.R;

import java.util.List;

public final class OrganizationFilter extends AppUserFilter {
    private List<String> organizations = null;
    
    public OrganizationFilter(Conference conference) {
        super(conference);
    }
    
    @Override
    public ListAdapter createAdapter(Context context) {
        adapter = new AlphabetIndexAdapter(context, R.layout.menu_list_row, organizations);
        return adapter;
    }
    
    @Override
    public List loadItems(CharSequence filterText, BaseDao appUserDao, boolean onlyBookmarks) {
        queryParams.clear();
        
        queryParams.equalTo("appEventID", eventId);
        
        if (filterText != null) {
			queryParams.like("organization", filterText.toString()); 
        }
        
        organizations = ((AppUserDao)appUserDao).getOrganizations(queryParams);
        return organizations;
    }
    
	@Override
	public void selectItem(Context context, int index) {
		String organization = (String) adapter.getItem(index);
		ActivityFilter activityFilter = AppUserSearchFactory.create("0", eventId, conference);
		
		// A fresh QueryParams carries the choice, so this filter's own conditions stay as
		// loadItems left them and the new filter gets a separate object.
		QueryParams newqp = new QueryParams();
		newqp.equalTo("organization", organization);
        activityFilter.setParams(newqp);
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
