package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationResults;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

public final class PresentationListAdapter extends ArrayAdapter<Object> {
	
	/**
	 * dao used to query the database.
	 */
	PresentationDao presentationStore = null;
	
	/**
	 * Whether to show bookmarks or not. 
	 */
	boolean showBookmarks = true;
	
	/**
	 * Whether to show thumbnails or not.
	 */
	boolean showThumbnails = true;
	
	/**
	 * The {@link ImageLoader} used for displaying images.
	 */
	ImageLoader imageLoader = null;
	
	/**
	 * t/f if highlighting. 
	 */
	boolean highlightEnabled = false;	
	
	/**
	 * If the presentation can be selected. 
	 */
	private boolean selectable = true;
	
	/**
	 * If the app should show the room and authors. 
	 */
	boolean showRoomAndAuthors = false;
	
	/**
	 * The mode the app should use for the title list. titleMode=1 is Title <+> (number), titleMode=2 is (number) <+> Title, titleMode=0 default.
	 */
	int titleMode = 0;
	
	/**
	 * The {@link AccountDetails} associated with this adapter.
	 */
	AccountDetails accountDetails = null;
	
	/**
	 * The {@link AppInfo} associated with this adapter.
	 */
	AppInfo appInfo = null;
	
	/**
	 * The {@link ConfigInfo} associated with this adapter.
	 */
	ConfigInfo configInfo = null;

	/**
	 * The {@link Conference} associated with this adapter.
	 */
	Conference conference = null;
	
	/**
	 * The presentations shown by this adapter.
	 */
	private PresentationResults presentations = null;
	
	private ImageOptions imageOptions = null;
	
	int itemLayout;

	LayoutInflater inflater; 

	@Override
	public Object getItem(int position) {
		return getPresentation(position);
	}

	public PresentationListAdapter(Context context, int itemLayout, PresentationResults presentations,
			PresentationDao presentationStore, ImageLoader imageLoader,
			boolean showBookmarks, boolean showThumbnails, boolean selectable,
			boolean showRoomAndAuthors, int titleMode,
			Conference conference, ImageOptions options) {
		super(context, itemLayout);
		
		this.itemLayout = itemLayout;
		
		this.imageOptions = options;
		
		this.showRoomAndAuthors = showRoomAndAuthors;
		
		this.presentationStore = presentationStore;
		
		this.showBookmarks = showBookmarks;
		
		this.imageLoader = imageLoader;
		
		this.showThumbnails = showThumbnails;

		this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.selectable = selectable;
		
		this.titleMode = titleMode;
		
		this.accountDetails = EventScribeApplication.getAccountDetails();
		this.appInfo = EventScribeApplication.getAppInfo();
		this.configInfo = EventScribeApplication.getConfig();
		this.conference = conference;
		
		this.presentations = presentations;
	}
	
	@Override
	public boolean isEnabled(int position) {
		if (!selectable) {
			return false;
		} else {
			// Header rows, meaning type 0 with no title, and presentations with schedule code "G"
			// cannot be clicked even when the adapter is selectable.
			return (getItemViewType(position) != 0 && !"G".equals(getPresentation(position).getScheduleCode()));
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Presentation presentation = presentations.getPresentation(position);		
				
		// Holds the views
		ImageView icon;
		TextView title;
		ImageView bookmark;
		TextView subhead;
		TextView continuable;
		TextView audio;		
		// The holder carries the child views so recycled rows skip findViewById.
		PresentationRowHolder holder;
		
		// Check if we have something to recycle
		if (convertView == null) {
			convertView = inflater.inflate(itemLayout, parent, false);
			
			icon = (ImageView) convertView.findViewById(R.id.list_icon);
			title = (TextView) convertView.findViewById(R.id.list_content);
			bookmark = (ImageView) convertView.findViewById(R.id.bookmarked);
			subhead = (TextView) convertView.findViewById(R.id.list_subhead);
			continuable = (TextView) convertView.findViewById(R.id.continuable);
				
			// Visibility is set only on inflate, so a recycled row keeps whatever later branches
			// set on it.
			if(!showBookmarks){
				bookmark.setVisibility(View.GONE);
			}
				
			if(!showThumbnails){
				icon.setVisibility(View.GONE);
			}
			
			audio = (TextView) convertView.findViewById(R.id.has_audio);
			
			holder = new PresentationRowHolder(title, icon, bookmark, subhead, continuable, position, audio);
			
			convertView.setTag(holder);
				
		} else {
			holder = (PresentationRowHolder) convertView.getTag();
			icon = holder.icon;
			title = holder.title;
			bookmark = holder.bookmark;
			subhead = holder.subhead;
			continuable = holder.continuable;
			// The recycled holder is updated to the row it now shows.
			holder.position = position;
			audio = holder.audio;			
		}
		
		// Clear the icon and cancel any pending image load for a recycled row
		icon.setImageBitmap(null);
		icon.setImageDrawable(null);
		// Without cancelling, a slow load started for an earlier row could land in this recycled
		// icon.
		imageLoader.cancelDisplayTask(icon);

		// Rows with a null id are continuation rows and never get a bookmark control.
		if(showBookmarks && presentation.getId() != null){
			bookmark.setVisibility(View.VISIBLE);
			bookmark.setOnClickListener(new BookmarkClickListener2(this, presentation));
			if (presentation.isBookmarked()){
				imageLoader.displayImage(bookmark, "drawable://" + R.drawable.gemiconstaryellow);
			}else{
				imageLoader.displayImage(bookmark, "drawable://" + R.drawable.gemiconstargray);
			}
		}else{
			bookmark.setVisibility(View.GONE); // hide always when not showing bookmark
		}
		if(showThumbnails){
			if(presentation.getId() == null){
				icon.setVisibility(View.GONE);
			}else{
				if(presentation.getSlidesCount(false) == 0){
					icon.setVisibility(View.GONE);
				}else{
					// hide icon until image is loaded 
					icon.setVisibility(View.INVISIBLE);
					imageLoader.displayImage(icon, presentation.getThumbnailURL(), imageOptions, new ImageLoadListener());
				}
			}
		}

		// Set title
		switch (titleMode) {
			case 1:
				if(StringUtils.isNotEmpty(presentation.getNumber())){
					title.setText(Html.fromHtml(presentation.getTitle() + " (" + presentation.getNumber() + ") "));				
				}else{
					title.setText(Html.fromHtml(presentation.getTitle()));
				}
				break;
			case 2:
				if(StringUtils.isNotEmpty(presentation.getNumber())){
					title.setText(Html.fromHtml("(" + presentation.getNumber() + ") " + presentation.getTitle()));				
				}else{
					title.setText(Html.fromHtml(presentation.getTitle()));
				}
				break;
			default:
				title.setText(Html.fromHtml(presentation.getTitle()));
				break;
		}
		
		// Set subhead
		if ( itemLayout == R.layout.speakers_presentation_list ) { 
			// The speaker layout shows date, time range and optional room on separate lines.
			subhead.setText(Html.fromHtml(presentation.getDisplayDate() + "<br/>" + presentation.getStartTime() + "-" + presentation.getEndTime()));
			if ( StringUtils.isNotEmpty(presentation.getRoom()) ) {
				subhead.append(Html.fromHtml("<br/>Room: "+ presentation.getRoom()));
			}
			subhead.setSingleLine(false);
			subhead.setVisibility(View.VISIBLE);
			if ( ! presentation.bmpExists() ) {
				icon.setVisibility(View.GONE);
			} else {
				icon.setVisibility(View.VISIBLE);
			}
		} else if ( ! showRoomAndAuthors ) {
			subhead.setVisibility(View.GONE);
		} else {
			StringBuilder subheadData = new StringBuilder();
			if(StringUtils.isNotEmpty(presentation.getRoom())){
				subheadData.append("Room ").append(presentation.getRoom());
			}

			if(StringUtils.isNotEmpty(presentation.getAuthorsDisplay())){
				if(StringUtils.isNotEmpty(presentation.getRoom())){
					subheadData.append(": ");
				}
				subheadData.append(Html.fromHtml(presentation.getAuthorsDisplay()));
			}
			// If neither room nor authors exist, the subhead is hidden.
			if ( subheadData.length() > 0 ) {
				subhead.setText(subheadData);
				subhead.setVisibility(View.VISIBLE);
			} else {
				subhead.setVisibility(View.GONE);
			}
		}
		// Set 'Continuable' for continued presentations
		if (presentation.getId() == null) {
			continuable.setVisibility(View.VISIBLE);
			subhead.setVisibility(View.INVISIBLE);
		} else {
			// Careful: we have to be sure to hide continuable again if inflating a recycled view
			if (continuable != null) {continuable.setVisibility(View.GONE);}
		}
		
		// Set available for available audio
		if(audio != null){
			// Either audio variant is enough to show the marker.
			if(presentation.hasAudio(true) || presentation.hasAudio(false)){
				audio.setVisibility(View.VISIBLE);
			}else{
				audio.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	@Override
	public int getCount() {
		return presentations.size();
	}

	@Override
	public int getViewTypeCount() {
		// Two view types stop header rows and presentation rows from being recycled into each
		// other.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A null title marks a header row, type 0.
		if (presentations.getPresentation(position).getTitle() == null) {
			return 0;
		} else {
			return 1;
		}
	}
	
	private Presentation getPresentation(int position){
		return presentations.getPresentation(position);
	}
}
