/*
 * Lists the account's messages for the current event, newest first, and lets the user narrow them
 * with search text and an All, Unread or Read filter tab. The base activity calls loadItems to
 * build and run the query and then showItems to bind the result; both share the messages field,
 * which onItemClick also indexes to open a message. A checked tab updates filterIndex and reloads
 * the list with the current search text. Pull to refresh starts a section download, and the
 * matching bus event later refreshes the list on the UI thread.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;

import com.velnevio.mydefaultpname.adapters.MessageAdapter;
import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.dataset.MessageData;
import com.velnevio.mydefaultpname.config2.BusEvent;
import com.velnevio.mydefaultpname.navbar.NavBarBuilder;
import com.velnevio.mydefaultpname.dao.MessageDao;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wires itself as the refresh listener for the swipe container and as the check listener for the
 * filter tabs.
 */
public class MessageSearchActivity 
	extends BaseActivity2 
	implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {

	ArrayAdapter adapter = null;
	/**
	 * Holds the rows from the latest loadItems call, so list positions in onItemClick and the
	 * adapter built in showItems refer to the same list.
	 */
	List<MessageData> messages = null;
	MessageDao messageDao = null;
	/**
	 * 0 shows all messages, 1 only unread and 2 only read, as loadItems maps them to the viewed
	 * column.
	 */
	int filterIndex = 0;
	
	SwipeRefreshLayout swipeContainer = null;
	
	private LabelSet labels = null;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		messageDao = new MessageDao(this);
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeContainer.setOnRefreshListener(this);
		
        // The insertion order of a LinkedHashMap keeps the tabs as All, Unread, Read; each key and
        // value is the same localized string, and onCheckedChanged compares the button tag against
        // these strings.
        Map<String, String> searchButtonTab = new LinkedHashMap<String, String>(3);
		 searchButtonTab.put( getString(R.string.all), getString(R.string.all) );
		 searchButtonTab.put( getString(R.string.unread), getString(R.string.unread) );
		 searchButtonTab.put( getString(R.string.read), getString(R.string.read) );
		
		new NavBarBuilder(this)
		.setHomeScreenVersion(getConfig().getHomeScreenVersion())
		.setForegroundColor(getConfig().getNavFgColor())
		.setBackgroundColor(getConfig().getNavBgColor())
		.setCheckedChangeListener(this)
		.setHolder(findViewById(R.id.holder) )
		.setSearchLayout((ViewGroup) findViewById(R.id.default_search_layout))
		.setFilterMap(searchButtonTab)
		.enableFilter()
		.build();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		messageDao.close();
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.message_search;
	}

	@Override
	protected void onResume() {
	    super.onResume();
	   
	}

	@Override
	protected final CharSequence getTitleText() {
		return "Messages";
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
		// pos indexes the messages field, which matches the adapter only while showItems has bound
		// that same list.
		Navigator.openMessage(this, messages.get(pos));
	}

	public final boolean hasTopPadding() {
		return true;
	}
	
	@Override
	public final boolean isSearchEnabled() {
		return true;
	}
	
	public final boolean hasFilterTabs() {
		return true;
	}

	@Override
	public final List loadItems( CharSequence filter ) {
		QueryParams queryParams = new QueryParams();
			queryParams.orderBy("sentUnixTimeStamp DESC");
		
		// If a user has set this to be for bookmarks only
		if(bookmarkedOnly){
			queryParams.equalTo("bookmarked", "1");
		}
		
		// If a user had entered some search text
		if ( StringUtils.isNotEmpty( filter )) {
			queryParams.orLike("title", filter.toString())
			.orLike("msg", filter.toString());
		}
		
		// If a user has selected a filtering option
		if (filterIndex == 1) {
			queryParams.equalTo("viewed", "0");
		} else if (filterIndex == 2) {
			queryParams.equalTo("viewed", "1");
		} 
	
		// Restrict based on the eventID and client association
		queryParams.equalTo("appClientID", getAccountDetails().getAppClientID())
		.equalTo("appEventID", getAccountDetails().getAppEventID());
		
		messages = messageDao.queryList(queryParams);
		
		return messages;
	}

	@Override
	public final void showItems( List list ) {
		adapter = new MessageAdapter(this, messages, messageDao, imageLoader);
		setAdapter(adapter);
	}
	
	@Override
	public final void onRefresh(  ) {
		// The same type value 14 is checked in onEvent, which refreshes the list once the download
		// posts its event.
		Navigator.downloadSection(getConference().getEventId(), 14);
	}

	

	@Override
	protected final void setupActionBar() {
		
		labels = new LabelSet(getConfig().getLabels());
		
		actionBar = ActionBarFactory.create(16, getConference());
		actionBar.setTitle("Messages");
	}
	
	@Override
	public void onEvent( BusEvent ev ) {
		if ( ev.getType() == 14 ) {
			// The sticky event is removed first so it is not delivered again to a later
			// subscriber.
			de.greenrobot.event.EventBus.getDefault().removeStickyEvent( ev );
			runOnUiThread(new RefreshRunnable(this));
		} else {
			super.onEvent( ev );
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	
		
			// The checked button is found by id and its tag matched against the three tab strings;
			// a tag matching none leaves filterIndex unchanged, but the list still reloads.
			int checked = checkedId;
			 View rb = group.findViewById(checked);
			 String tagName = (String) rb.getTag();
			 
			if(tagName.equals(getString(R.string.all)) ){
				filterIndex = 0;
			 } else if(tagName.equals(getString(R.string.unread)) ){
				filterIndex = 1;
			 } else if(tagName.equals(getString(R.string.read)) ){
				filterIndex = 2;
			 }
			 
			refreshList(searchQuery);
			
	}

		
	
}
