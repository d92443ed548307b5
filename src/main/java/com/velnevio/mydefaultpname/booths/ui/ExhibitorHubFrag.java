/*
 * Builds the expo hub screen from the conference's stored data. The configured expo text is split
 * into an HTML info block and a plain hours line. Schedule rows are then queried for the current
 * client and event, and each is inflated into the schedule layout. The banner is drawn by the
 * rotating renderer for the "Expo" section, and the superclass banner is used if that fails with
 * an SQLException.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.actionbar.fragments.ESFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.banners.RotatingBannerRenderer;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.booths.hub.ScheduleDao;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.sbi2016.R;

import java.sql.SQLException;
import java.util.List;

public class ExhibitorHubFrag extends ESFragment {
	BoothData boothData = null;
	TextView infoView = null;
	LinearLayout scheduleLayout = null;
	TextView hoursView = null;
	
	public ExhibitorHubFrag() {
		// Retaining the instance keeps this fragment object, and its view fields, across
		// configuration changes instead of rebuilding it.
		this.setRetainInstance(true);
	}
	
	// Instance Methods (from Superclass - Fragment)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		
		infoView = (TextView) findViewSafely(R.id.hub_info);
		scheduleLayout = (LinearLayout) findViewSafely(R.id.hub_schedule);
		hoursView = (TextView) findViewSafely(R.id.hub_hours);

		// The expo text must hold "@@@": the part before it is rendered as HTML, the part after as
		// plain hours text. Without the separator, the hours text is left empty.
		String[] expoData = getConference().getConfig().getExpoText().split("@@@");
		// For example, "<b>Welcome</b>@@@9am-5pm" gives the HTML "<b>Welcome</b>" and the hours
		// "9am-5pm". Any text after a second "@@@" is dropped, because only the first two parts
		// are read.
		infoView.setText(Html.fromHtml(expoData[0]));
		hoursView.setText(expoData.length > 1 ? expoData[1] : "");

		ScheduleDao sdao = new ScheduleDao(getActivity());
		QueryParams q = new QueryParams();
		q.equalTo("appClientID", getConference().getClientId())
				.equalTo("appEventID", getConference().getEventId());
		// Rows are shown in the order the DAO returns them. An empty list leaves the schedule
		// layout with no rows.
		List<ExpoScheduleData> schedules = sdao.queryList(q);
		LayoutInflater li = getActivity().getLayoutInflater();
		for (ExpoScheduleData esd : schedules) {
			// The view is inflated against the parent so it gets layout params, but it is not
			// attached here. The addView call below attaches it explicitly.
			View v = li.inflate(R.layout.exhibitor_hub_schedule, scheduleLayout, false);
			((TextView)v.findViewById(R.id.date)).setText(esd.getDate());
			((TextView)v.findViewById(R.id.day)).setText(esd.getDay());
			((TextView)v.findViewById(R.id.start)).setText(esd.getStart());
			((TextView)v.findViewById(R.id.end)).setText(esd.getEnd());
			scheduleLayout.addView(v);
			// A 1x10 pixel spacer follows every row, including the last one, to give vertical gaps
			// between schedule entries.
			View divider = new View(getActivity());
			LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(1, 10);
			divider.setLayoutParams(vlp);
			scheduleLayout.addView(divider);
		}
		
        return root;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.exhibitor_hub;
	}

	// Instance Methods (from ESFragment)
	@Override
	public final String getTitle() {return FragmentType.EXHIBITOR_HUB.getName();}
	@Override
	public final boolean usesBanner() {return true;}
	@Override
	protected final void setupBanner() {
		try {
			new RotatingBannerRenderer()
				.render((ImageView) this.findViewSafely(R.id.banner),
						this.getConference(),
						"Expo",
						this.getResources().getConfiguration().orientation);
			
			// The click listener is attached only when rendering succeeded. On SQLException
			// control jumps to the fallback before reaching this line.
			this.bannerView.setOnClickListener(new HubBannerClickListener(this));
		} catch (SQLException e) {
			super.setupBanner();
		}
	}
}
