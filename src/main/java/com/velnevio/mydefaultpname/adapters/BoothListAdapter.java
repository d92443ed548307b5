/*
 * Binds booth records to rows of a list, showing a company name, a logo or two exhibitor logos, a
 * bookmark star and a visited mark. The booth list passed in is the data source for getCount,
 * getItem and getView; the superclass is given no items. Which image layout is used depends on the
 * row layout id and on the conference's expo browse-by-images setting. Taps on the star and the
 * visited mark go to listener objects that read this adapter's loader, DAO, conference and account
 * fields.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.util.List;

public class BoothListAdapter extends ArrayAdapter {

	/**
	 * Backing list; getCount and getItem read it directly instead of ArrayAdapter's own storage.
	 */
	protected List<BoothData> booths = null;
	protected int columns = 1;
	/**
	 * Shared by every instance: images are cached in memory and on disk, and the view is reset
	 * before each load.
	 */
	protected static ImageOptions DEFAULT_DISPLAY_OPTIONS = new ImageOptionsBuilder()
																.cacheInMemory()
																.cacheOnDisk(true)
																.resetViewBeforeLoading()
																.build();

	public BoothDao boothFilter = null;
	/**
	 * The inflated row layout; getView also compares it with sponsor_search_list to choose the
	 * image branch and whether to color the title.
	 */
	protected int layoutId;
	protected boolean showBookmarks = true;
	protected boolean showBoothNumber = false;
	protected boolean hideIcons = false;
	protected boolean showVisited = true;
	
	/**
	 * Read once in the constructor and passed by the listeners into each booth's sync post data.
	 */
	protected AccountDetails accountDetails = null;
	public Conference conference = null;
	
	public ImageLoader imageLoader = null;
	
	@Override
	public Object getItem(int position) {
		return (BoothData) booths.get(position);
	}
	

	public BoothListAdapter(Context context, int textViewResourceId, List<BoothData> booths,
							BoothDao boothFilter, int columns, boolean showBookmarks,
							ImageLoader imageLoader, boolean showBoothNumber, boolean hideIcons, Conference conference) {
		// Only the resource id reaches the superclass; the booth list is kept in this class.
		super(context, textViewResourceId);
		layoutId = textViewResourceId;
		this.booths = booths;
		this.columns = columns;
		this.imageLoader = imageLoader;
		
		this.boothFilter = boothFilter;
		this.showBookmarks = showBookmarks;
		this.showBoothNumber = showBoothNumber;
		this.hideIcons = hideIcons;
		this.accountDetails = EventScribeApplication.getAccountDetails();
		this.conference = conference;
	}
	

	@Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
		ImageView badgeView = null;
        View row = convertView;
        TextView primaryView = null;
        ImageView bookmarkIcon = null;
		ImageView visitedView = null;
        ImageView exLogo1View = null;
        ImageView exLogo2View = null;
		RelativeLayout badgeHolder = null;
        
        // A row is inflated and its views are looked up only once; the holder stored as the tag
        // lets recycled rows reuse them.
        if(null == row) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        row = inflater.inflate(layoutId, parent, false);
	        badgeView = (ImageView) row.findViewById(R.id.list_icon);
			// hideIcons and showBookmarks only change visibility when a row is first inflated;
			// recycled rows keep what was set then.
			if (hideIcons) {
				badgeView.setVisibility(View.GONE);
			}
	        primaryView = (TextView) row.findViewById(R.id.list_content);
	        bookmarkIcon = (ImageView) row.findViewById(R.id.bookmarked);
			visitedView = (ImageView) row.findViewById(R.id.visited);
	        exLogo1View = (ImageView) row.findViewById(R.id.exLogo1);
	        exLogo2View = (ImageView) row.findViewById(R.id.exLogo2);
			badgeHolder = (RelativeLayout) row.findViewById(R.id.badgeHolder);
	        
	        if (!showBookmarks) {
	        	bookmarkIcon.setVisibility(View.GONE);
				visitedView.setVisibility(View.GONE);
	        }
	        
	        BoothRowHolder holder = new BoothRowHolder();
	        holder.titleView = primaryView;
	        holder.iconView = badgeView;
	        holder.bookmarkIcon = bookmarkIcon;
			holder.visitedIcon = visitedView;
	        holder.exLogo1View = exLogo1View;
	        holder.exLogo2View = exLogo2View;
			holder.badgeHolder = badgeHolder;
	        row.setTag(holder);
        } else {
			BoothRowHolder holder = (BoothRowHolder) row.getTag();
			badgeView = holder.iconView;
			primaryView = holder.titleView;
			bookmarkIcon = holder.bookmarkIcon;
			visitedView = holder.visitedIcon;
			exLogo1View = holder.exLogo1View;
			exLogo2View = holder.exLogo2View;
			badgeHolder = holder.badgeHolder;
        }
        
        // The booth is read from the backing list by position, matching getItem.
        BoothData data = (BoothData) booths.get(position);

		// Sponsor rows show the booth's own logo when it has one and icons are not hidden;
		// otherwise the badge is cleared and left INVISIBLE so it still takes space.
		if (layoutId == R.layout.sponsor_search_list) {
			if (data.hasLogo() && !hideIcons) {
				imageLoader.displayImage(badgeView, data.getBitmapURL(), DEFAULT_DISPLAY_OPTIONS, new ImageLoadListener());
			} else {
				badgeView.setImageBitmap(null);
				badgeView.setVisibility(View.INVISIBLE);
			}
		} else if (badgeHolder != null && "2".equals(conference.getConfig().getExpoBrowseByImages())) {

			// Keeps the title to the left of the badge holder so the logos do not overlap the
			// name.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) primaryView.getLayoutParams();
			lp.addRule(RelativeLayout.LEFT_OF, badgeHolder.getId());

			badgeView.setVisibility(View.GONE);

			// Both logo views are emptied and their pending loads cancelled, so a recycled row
			// cannot show another booth's logos.
			exLogo1View.setImageBitmap(null);
			exLogo1View.setImageDrawable(null);
			imageLoader.cancelDisplayTask(exLogo1View);
			exLogo2View.setImageBitmap(null);
			exLogo2View.setImageDrawable(null);
			imageLoader.cancelDisplayTask(exLogo2View);

			// A logo with an empty URL is hidden with GONE instead of loaded.
			if (StringUtils.isNotEmpty(data.getExLogo1())) {
				imageLoader.displayImage(exLogo1View, data.getExLogo1(), DEFAULT_DISPLAY_OPTIONS, new ImageLoadListener());
			} else {
				exLogo1View.setVisibility(View.GONE);
			}

			if (StringUtils.isNotEmpty(data.getExLogo2())) {
				imageLoader.displayImage(exLogo2View, data.getExLogo2(), DEFAULT_DISPLAY_OPTIONS, new ImageLoadListener());
			} else {
				exLogo2View.setVisibility(View.GONE);
			}
		} else if ("0".equals(conference.getConfig().getExpoBrowseByImages())) {
			badgeView.setVisibility(View.GONE);
		} else {
			// Any other setting shows one logo; the badge is cleared and its old load cancelled
			// first.
			badgeView.setImageBitmap(null);
			badgeView.setImageDrawable(null);
			imageLoader.cancelDisplayTask(badgeView);

			if (data.hasLogo() && !hideIcons) {
				// The badge is INVISIBLE while its image loads.
				badgeView.setVisibility(View.INVISIBLE);
				imageLoader.displayImage(
						badgeView,
						data.getBitmapURL(),
						DEFAULT_DISPLAY_OPTIONS,
						new ImageLoadListener()
				);
			} else {
				badgeView.setImageBitmap(null);
				badgeView.setVisibility(View.GONE);
			}
		}
        
        // The star is set on every bind, since recycled rows may carry another booth's state.
        if (StringUtils.isTrue(data.getBookmarked())) {
        	bookmarkIcon.setImageResource(R.drawable.gemiconstaryellow);
        } else {
        	bookmarkIcon.setImageResource(R.drawable.gemiconstargray);
        }

		// A new visited listener is attached on each bind so the tap acts on this row's current
		// booth.
		if (showVisited) {
			visitedView.setOnClickListener(visitedListener(data));

			if (StringUtils.isTrue(data.getVisited())) {
				visitedView.setImageResource(R.drawable.visitedgreen);
			} else {
				visitedView.setImageResource(R.drawable.visitedgray);
			}
		} else {
			visitedView.setVisibility(View.GONE);
		}

        // With booth numbers shown, booth "105" named "Foo" reads "(105) Foo" in one column and
        // "Foo (105)" in more columns.
        if (showBookmarks) {
        	bookmarkIcon.setOnClickListener(bookmarkListener(data));
			if (showBoothNumber) {
				if (columns == 1) {
					primaryView.setText("(" + data.getCompanyBoothNumber() + ") " + data.getCompanyName());
				} else {
					primaryView.setText(data.getCompanyName() + " (" + data.getCompanyBoothNumber() + ")");
				}
			} else {
				primaryView.setText(data.getCompanyName());
			}
        } else {
        	primaryView.setText(data.getCompanyName());
        }

		// Outside sponsor rows, a booth whose order modifier is set and not "0" gets a fixed blue
		// title; all others use the exhibitor_content color.
		if (layoutId != R.layout.sponsor_search_list) {
			if (data.getBoothOrderModifier() != null && !"0".equals(data.getBoothOrderModifier())) {
				primaryView.setTextColor(Color.parseColor("#2A63B8"));
			} else {
				primaryView.setTextColor(getContext().getResources().getColor(R.color.exhibitor_content));
			}
		}
        
        return row;
    }

	@Override
	public int getCount() {
		return booths.size();
	}


	/**
	 * Listener creation is in overridable methods, so a subclass can change tap handling without
	 * copying getView.
	 */
	protected View.OnClickListener visitedListener(BoothData data) {
		return new BoothVisitedListener(this, data);
	}
	
	protected View.OnClickListener bookmarkListener(BoothData data) {
		return new BoothBookmarkListener(this, data);
	}

}
