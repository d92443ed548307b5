/*
 * Shows the about-app screen with the about_app layout and an action bar that ActionBarFactory
 * builds from code 1 and the current conference. When getAppInfo() is null, setupBanner takes the
 * banner from the application-wide container info, picking the landscape or portrait image by the
 * current orientation; otherwise the base class sets up the banner.
 */
package com.velnevio.mydefaultpname;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.sbi2016.R;

public class AboutAppActivity extends BaseActivity {

	public AboutAppActivity() {
		super();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_app);
	}
	
	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseActivity#setupActionBar()
	 */
	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(1, getConference());
	}

	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseActivity#setupBanner()
	 */
	@Override
	protected final void setupBanner() {
		
		final ImageView banner = (ImageView) findViewById(R.id.banner);
		
		if (getAppInfo() == null) {
			ContainerInfo appInfo = EventScribeApplication.getAppContainerInfo();
			
			// Any orientation other than landscape, including an undefined one, gets the portrait
			// banner.
			int orientation = getResources().getConfiguration().orientation;
			
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				ImageLoaderHelper.displayImage(banner, appInfo.getLandBanner());
			} else {
				ImageLoaderHelper.displayImage(banner, appInfo.getPortBanner());
			}
			
		} else {
			super.setupBanner();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseActivity#showsActionBar()
	 */
	@Override
	public final boolean showsActionBar() {
		return true;
	}
	
}
