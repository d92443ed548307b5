/*
 * Lists the booths of the current conference, as exhibitors or as sponsors, with search text,
 * visited, bookmark and one-shot category filters and three orderings. onCreate reads the intent
 * extras and, when the exhibitor footer is shown, adds the footer and applies the starting
 * ordering. loadItems builds a QueryParams from the ordering, the filters and the search text,
 * then queries BoothDao; showItems wraps the result in an adapter that fits the ordering. In
 * category ordering the list holds category strings, and tapping one switches back to name
 * ordering filtered by that category. loadItems must run before showItems, because the booth
 * adapters read the boothList field that loadItems fills.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.adapters.BoothListAdapter;
import com.velnevio.mydefaultpname.adapters.SponsorSearchListAdapter;
import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.mydefaultpname.utils.ContainerIds;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.ToastUtils;
import com.velnevio.sbi2016.R;

import java.util.Collections;
import java.util.List;

public class BoothSearchActivity extends BaseActivity2 {
	ListAdapter adapter = null;
	List<BoothData> boothList = null;
	
	TextView exhibitorNameView = null;
	TextView boothNumView = null;
	TextView categoriesView = null;
	BoothDao boothManager = null;
	volatile int ordering = 2; // 2=Company Name, 1=Booth Number, 3=Category
	boolean isSponsors = false;
	boolean isExhibitor = false;
	String sponsorLabel = "";
	
	String category = null;
	public static String categoryKey = "category";
	public static String isExhibitorKey = "isExhibitor";
	
	boolean visitedFilterOn = false;
	ImageView visitedFilterView = null;
	
	ConfigInfo config = EventScribeApplication.getConfig();
	
	// Shows all ordering tabs of the footer as unselected
	static void resetFooterTabs(BoothSearchActivity activity) {
		activity.exhibitorNameView.setBackgroundResource(R.drawable.action_bar_footer_unselected);
		activity.exhibitorNameView.setTextColor(activity.getResources().getColor(R.color.ios_actionbar_button));
		activity.boothNumView.setBackgroundResource(R.drawable.action_bar_footer_unselected);
		activity.boothNumView.setTextColor(activity.getResources().getColor(R.color.ios_actionbar_button));
		activity.categoriesView.setTextColor(activity.getResources().getColor(R.color.ios_actionbar_button));
		activity.categoriesView.setBackgroundResource(R.drawable.action_bar_footer_unselected);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // super.onCreate evidently sets the content view, since findViewById works right after it,
	    // and getLayoutId chooses that view from isExhibitor, so both flags are read first.
	    isSponsors = getIntent().getBooleanExtra("isSponsors", false);
	    isExhibitor = getIntent().getBooleanExtra(isExhibitorKey, false);
	    super.onCreate(savedInstanceState);	
	    visitedFilterView = (ImageView) findViewById(R.id.visited_filter);
	    boothManager = new BoothDao(this.getApplicationContext(), getConference());

	    sponsorLabel = getIntent().getStringExtra("sponsorLabel");
	    category = getIntent().getStringExtra("category");   	    	
	    // Without the extra the screen starts in company-name ordering.
	    ordering = getIntent().getIntExtra("ordering", 2);
		    
	    
	    // If the customer wants the exhibitor search box, they get it
		if (showsExhibitorFooter()) {
			// Inflate exhibitor search box
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View footer = inflater.inflate(R.layout.exhibitor_search_footer, null);
			
			// Add the exhibitor search box to the bottom of this screen
			ViewGroup layout = (ViewGroup) findViewById(R.id.default_search_layout);
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        layout.addView(footer, params);
	        
	        // Give the footer the title bar gradient
	        View searchFooter = (View)findViewById(R.id.booth_search_footer);
	        if (AndroidVersionUtils.isJellyBeanOrLater()) {
	        	searchFooter.setBackground(getResources().getDrawable(R.drawable.title_bar_gradient));
	        } else {
	        	searchFooter.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bar_gradient));
	        }
	        
	        exhibitorNameView = (TextView) searchFooter.findViewById(R.id.exhibitor_name_ord);
            boothNumView = (TextView) searchFooter.findViewById(R.id.booth_num_ord);
            categoriesView =  (TextView) searchFooter.findViewById(R.id.categories_ord);
        	// For this one container id the categories tab is hidden.
        	if (ContainerIds.CONTAINER_ID.equals("986")) {
				categoriesView.setVisibility(android.view.View.GONE);
			}
	        
	        
	        // Keep the list above the new search box
	        RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.holder);
		    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) layout2.getLayoutParams();  
            // Without this rule the list would run under the footer, which is pinned to the bottom
            // of the parent.
            params2.addRule(RelativeLayout.ABOVE, searchFooter.getId());
            layout2.setLayoutParams(params2);
            
            // Restores the footer for the starting ordering. Ordering 2 also refreshes the list
            // here, while 1 and 3 only post a highlight. Any value other than 1 or 2 highlights
            // the categories tab.
            if(ordering ==2) {
    			setExhibitorNamesOrd(null);
    	    } else if(ordering==1) {
    	    	applyBoothNumbersOrd();
    	    } else {
    	    	applyCategoriesOrd();
    	    }
		}
		
		
		if (!getAccountDetails().isExhibitorsDownloaded()) {
			ToastUtils.showToast(this, getString(R.string.event_info_downloading));
		}
	}
	
	@Override
    public void onDestroy() {
    	super.onDestroy();
		// The DAO is closed only after the base teardown, so the base class can still use it while
		// it tears down.
		boothManager.close();
	}
	
	@Override
	protected final int getLayoutId() {
		return (isExhibitor) ? R.layout.exhibitor_search : R.layout.sponsor_search;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// In category ordering each row is a category string. Tapping one stores it as the
			// filter and reloads in name ordering, where loadItems adds a companyKeywords
			// like-condition.
			if (ordering == 3) {
				 category = (String) adapter.getItem(position);
				 setExhibitorNamesOrd(null);
			} else {
				BoothData booth = (BoothData) adapter.getItem(position);

				if (!isSponsors) {
					Navigator.openBooth(BoothSearchActivity.this, booth);
				} else {
					// Sponsor has a website
					if (booth.getCompanyWebsite() != null && !booth.getCompanyWebsite().equals("")) {
						Navigator.openUrl(BoothSearchActivity.this, booth.getCompanyWebsite());
					}
				}
			}	
	}

	/**
	 * The unused View parameter gives this the shape of a layout onClick handler. The highlight is
	 * posted to the UI thread and only when the footer exists, so its tab views are not null.
	 */
	public void setExhibitorNamesOrd(View v) {
		if(showsExhibitorFooter()) {
		runOnUiThread(new BoothSearchFirstHighlightRunnable(this));
		}
    	ordering=2; 
    	refreshList(searchQuery);
	}
	
	public void setCategoriesOrd(View v) {
		if(showsExhibitorFooter()) {
		applyCategoriesOrd();
		}
		ordering=3; 
    	refreshList(searchQuery);
	}

	private void applyCategoriesOrd() {
		runOnUiThread(new BoothSearchSecondHighlightRunnable(this));
	}
	
	public void setBoothNumbersOrd(View v) {
		if(showsExhibitorFooter()) {
		applyBoothNumbersOrd();
		}
		ordering = 1;
		refreshList(searchQuery);
	}

	private void applyBoothNumbersOrd() {
		runOnUiThread(new BoothSearchThirdHighlightRunnable(this));
	}
	
	@Override
	public final boolean hasMenu() {
		return true;
	}

	@Override
	public final boolean showIndexBar() {
		return false;
	}

	@Override
	public final boolean isSearchEnabled() {
		return true;
	}

	@Override
	public final boolean showsBookmarkFilter() {
		if (!isSponsors) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Each tap flips the filter, swaps the icon between green and gray, and reloads so that
	 * loadItems adds or drops the visited condition.
	 */
	public void toggleVisitedFilter(View v) {
		if (!visitedFilterOn) {
			imageLoader.displayImage(visitedFilterView, "drawable://" + R.drawable.visitedgreen);
			visitedFilterOn = true;
		} else {
			imageLoader.displayImage(visitedFilterView, "drawable://" + R.drawable.visitedgray);
			visitedFilterOn = false;
		}
		refreshList(searchQuery);
	}
	
	@Override
	public final List loadItems(CharSequence s) {

		//Query sorted by ordering
		if(ordering==3) {//Include all for each category
			QueryParams q3 = new QueryParams();
			q3.equalTo("appEventID", getAccountDetails().getAccountEventID());
			
			return boothManager.searchKeywords(q3, s);
		} else {	
			QueryParams q = new QueryParams();
			q.equalTo("appEventID", getConference().getEventId());
			
			// Each active filter adds one more condition to q.
			if (visitedFilterOn) {
				q.equalTo("visited", "1");
			}
			if (isSponsors) {
				q.equalTo("isSponsor", "1");
			} else if (isExhibitor) {
				q.equalTo("isExhibitor", "1");
			}
			
			if (category != null) {
				q.like("companyKeywords", category);
			}
			
			if (bookmarkedOnly) {
				q.equalTo("bookmarked", "1");
			}
			
			// If searching, add query elements for the searched text
			if (StringUtils.isNotEmpty(s)) {
				q.orLike("companyName", s.toString()).orLike("companyBoothNumber", s.toString());
			}
			
			// Sponsors are always sorted by sponsor level, ignoring case, whatever the ordering
			// is.
			if (isSponsors) {
				q.orderBy("sponsorLevel COLLATE NOCASE");
				boothList = boothManager.queryList(q);
			} else {
				// Name ordering is sorted in SQL, by BoothOrderModifier descending and then by
				// name. Any other ordering (here 1) gets no orderBy, and the list is sorted in
				// memory by BoothNumberComparator instead.
				if(ordering == 2){ // default to Alphabetical ordering
					q.orderBy("BoothOrderModifier DESC, companyName");
				}
				boothList = boothManager.queryList(q);
				
				if (ordering != 2) {
					Collections.sort(boothList, new BoothNumberComparator(BoothSearchActivity.this));
				}
			}
				
				return boothList;
		}	
	}
	

	@Override
	public final void showItems(List list) {
		// The category filter applies to one search only
		if (category != null) {
            category = null;
		}
		
		// The ArrayAdapter takes the list argument, which holds strings. The booth adapters take
		// the boothList field instead.
		if (ordering == 3) {
			adapter = new ArrayAdapter(BoothSearchActivity.this, R.layout.menu_list_row, R.id.list_content, list);
			
		} else if (isSponsors) {
			adapter = new SponsorSearchListAdapter(BoothSearchActivity.this, boothList, boothManager, ordering, !isSponsors, imageLoader, config.showExBooths(), config.hideExLogos(), getConference());
		} else {
			adapter = new BoothListAdapter(BoothSearchActivity.this, R.layout.booth_search_list, boothList, boothManager, ordering, !isSponsors, imageLoader, config.showExBooths(), config.hideExLogos(), getConference());
		}
		
		setAdapter(adapter);
	}
	
	/**
	 * The footer appears only when the config shows exhibitor booths and this is not the sponsor
	 * list.
	 */
	private boolean showsExhibitorFooter() {
		return EventScribeApplication.getConfig().showExBooths() && !isSponsors;
	}

	@Override
	protected final void setupActionBar() {
			actionBar = ActionBarFactory.create(16, getConference());
	}
	
}
