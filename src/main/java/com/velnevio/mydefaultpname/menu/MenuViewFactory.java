/*
 * Maps a secondary menu button's action code, passed as a string, to the factory that builds its
 * view, and returns that view. SecondaryMenuBinder turns each button's action into text with
 * getAction()+"" and adds the returned view to its button container, so numeric keys arrive as
 * plain decimal text. Several codes share a factory, some codes also have word keys such as
 * "maps", and an unknown key is reported to Crashlytics before falling back to the home menu view.
 * messageActionIds is read by SecondaryMenuBinder to decide which buttons carry an unread-message
 * badge.
 */
package com.velnevio.mydefaultpname.menu;

import android.view.View;

import com.velnevio.mydefaultpname.menu.views.AtAGlanceMenuViewFactory;
import com.velnevio.mydefaultpname.menu.views.DataSynchMenuViewFactory;
import com.velnevio.mydefaultpname.menu.views.DownloadMenuViewFactory;
import com.velnevio.mydefaultpname.menu.views.FacebookMenuViewFactory;
import com.velnevio.mydefaultpname.menu.views.HomeMenuViewFactory;
import com.velnevio.mydefaultpname.menu.views.MapsMenuViewFactory;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.menu.views.MenuView10Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView17Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView1Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView21Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView22Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView24Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView25Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView29Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView2Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView30Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView33Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView36Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView37Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView39Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView3Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView40Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView43Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView44Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView45Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView46Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView47Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView48Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView4Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView51Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView52Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView53Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView54Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView55Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView56Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView58Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView59Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView60Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView62Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView63Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView64Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView65Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView66Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView69Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView6Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView70Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView71Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView72Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView73Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView74Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView75Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView76Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView77Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView78Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView79Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView7Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView80Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView81Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView82Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView84Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView85Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView86Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView87Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView8Factory;
import com.velnevio.mydefaultpname.menu.views.MenuView9Factory;
import com.velnevio.mydefaultpname.menu.views.MessagesMenuViewFactory;
import com.velnevio.mydefaultpname.menu.views.NewsMenuViewFactory;
import com.velnevio.mydefaultpname.menu.views.PhotosMenuViewFactory;
import com.velnevio.mydefaultpname.menu.views.ScanMenuViewFactory;
import com.velnevio.mydefaultpname.menu.views.SettingsMenuViewFactory;
import com.velnevio.mydefaultpname.menu.views.SnapshotMenuViewFactory;
import com.velnevio.mydefaultpname.menu.views.SocialMenuViewFactory;
import com.velnevio.mydefaultpname.menu.views.SponsorsMenuViewFactory;
import com.velnevio.mydefaultpname.menu.views.TasksMenuViewFactory;
import com.velnevio.mydefaultpname.menu.views.TwitterMenuViewFactory;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton instance stamping out individual menus based on the {@link SecondaryMenuButton} action.
 * 
 */
public final class MenuViewFactory {

	/**
	 * Required Singleton instance.
	 */
	private static MenuViewFactory instance = new MenuViewFactory();
	
	/**
	 * Action codes whose buttons get a badge with the count of unviewed messages for the event.
	 * The same codes, 19 and 42, route to MessagesMenuViewFactory in createView, so a new message
	 * code must be added in both places to get both the badge and the messages view.
	 */
	public static final List<Integer> messageActionIds;
	static {
		// The 5 only sizes the backing array; the list holds two entries.
		messageActionIds = new ArrayList<Integer>(5);
		// Entries are Integer values, so a lookup matches an Integer of equal value and not the
		// string form that createView switches on.
		messageActionIds.add(Integer.parseInt("19"));
		messageActionIds.add(Integer.parseInt("42"));
	}

	/**
	 * Required private Constructor.
	 */
	private MenuViewFactory() {}
	
	/**
	 * Returns an instance of the singleton.
	 * @return {@link MenuViewFactory}
	 */
	public static MenuViewFactory getInstance(){
		// The instance is assigned when the class is initialized and never reassigned here, so
		// this never returns null.
		return instance;
	}
	
	/**
	 * Gets the View for the given button action.
	 *
	 * @param page action of the button
	 * @param builder builder holding the button
	 * @return the menu view
	 */
	public static View createView(final String page, final MenuBuilder builder){
		// Every case and the default assign this, so it is always set before the return.
		View toReturn;

		// A String switch compares with equals, so keys are exact and case-sensitive: "Maps" or "
		// 20" reaches the default, and a null page throws NullPointerException before any case is
		// tried.
		switch(page){
			// Labels are in no numeric order; the compiler rejects a duplicate label, so a new
			// code that clashes with an existing one fails at build time.
			case "30" :
				// Each call creates a fresh factory and passes the same builder, which the binder
				// has already pointed at the current button with forButton.
				toReturn = new MenuView30Factory().create(builder);
				break;
			case "39" :
				toReturn = new MenuView39Factory().create(builder);
				break;
			case "29" :
				toReturn = new MenuView29Factory().create(builder);
				break;
			case "45" :
				toReturn = new MenuView45Factory().create(builder);
				break;
			case "47" :
				toReturn = new MenuView47Factory().create(builder);
				break;
			case "62" :
				toReturn = new MenuView62Factory().create(builder);
				break;
			case "1" :
				toReturn = new MenuView1Factory().create(builder);
				break;
			case "download" :
				// "download" is matched only as a word; no numeric code in this switch leads to
				// DownloadMenuViewFactory.
				toReturn = new DownloadMenuViewFactory().create(builder);
				break;
			case "22" :
				toReturn = new MenuView22Factory().create(builder);
				break;
			case "70" :
				toReturn = new MenuView70Factory().create(builder);
				break;
			case "56" :
				toReturn = new MenuView56Factory().create(builder);
				break;
			case "58" :
				toReturn = new MenuView58Factory().create(builder);
				break;
			case "71" :
				toReturn = new MenuView71Factory().create(builder);
				break;
			case "69" :
				toReturn = new MenuView69Factory().create(builder);
				break;
			case "60" :
				toReturn = new MenuView60Factory().create(builder);
				break;
			case "31" :
				// Code 31 and the word "facebook" are separate cases with copied bodies, so a
				// change to one must be repeated in the other.
				toReturn = new FacebookMenuViewFactory().create(builder);
				break;
			case "facebook" :
				toReturn = new FacebookMenuViewFactory().create(builder);
				break;
			case "44" :
				toReturn = new MenuView44Factory().create(builder);
				break;
			case "55" :
				toReturn = new MenuView55Factory().create(builder);
				break;
			case "28" :
				// Code 28 and "ataglance" likewise share a factory through duplicate bodies, not
				// fall-through.
				toReturn = new AtAGlanceMenuViewFactory().create(builder);
				break;
			case "ataglance" :
				toReturn = new AtAGlanceMenuViewFactory().create(builder);
				break;
			case "2" :
				toReturn = new MenuView2Factory().create(builder);
				break;
			case "21" :
				toReturn = new MenuView21Factory().create(builder);
				break;
			case "3" :
				toReturn = new MenuView3Factory().create(builder);
				break;
			case "4" :
				toReturn = new MenuView4Factory().create(builder);
				break;
			case "20" :
				// Code 20 and "maps" both build MapsMenuViewFactory.
				toReturn = new MapsMenuViewFactory().create(builder);
				break;
			case "maps" :
				toReturn = new MapsMenuViewFactory().create(builder);
				break;
			case "53" :
				toReturn = new MenuView53Factory().create(builder);
				break;
			// Codes 19 and 42 and the word "messages" fall through to a single body; only 19 and
			// 42 are in messageActionIds, so only buttons with those codes get the unread badge
			// from the binder.
			case "19" :
			case "messages" :
			case "42" :
				toReturn = new MessagesMenuViewFactory().create(builder);
				break;
			case "51" :
				toReturn = new MenuView51Factory().create(builder);
				break;
			// Code 61 is also the action the binder tests to show the unread news count, so this
			// view and that badge go together; the word "news" builds the same view.
			case "61" :
				toReturn = new NewsMenuViewFactory().create(builder);
				break;
			case "news" :
				toReturn = new NewsMenuViewFactory().create(builder);
				break;
			// From here on several codes have a word twin with a copied body: 18 and photos, 16
			// and scan, 57 and tasks, 15 and settings, 14 and snapshot, 13 and social, 12 and
			// sponsors, 26 and datasynch.
			case "18" :
				toReturn = new PhotosMenuViewFactory().create(builder);
				break;
			case "photos" :
				toReturn = new PhotosMenuViewFactory().create(builder);
				break;
			case "25" :
				toReturn = new MenuView25Factory().create(builder);
				break;
			case "24" :
				toReturn = new MenuView24Factory().create(builder);
				break;
			case "46" :
				toReturn = new MenuView46Factory().create(builder);
				break;
			case "17" :
				toReturn = new MenuView17Factory().create(builder);
				break;
			case "33" :
				toReturn = new MenuView33Factory().create(builder);
				break;
			case "16" :
				toReturn = new ScanMenuViewFactory().create(builder);
				break;
			case "scan" :
				toReturn = new ScanMenuViewFactory().create(builder);
				break;
			case "57" :
				toReturn = new TasksMenuViewFactory().create(builder);
				break;
			case "tasks" :
				toReturn = new TasksMenuViewFactory().create(builder);
				break;
			case "15" :
				toReturn = new SettingsMenuViewFactory().create(builder);
				break;
			case "settings" :
				toReturn = new SettingsMenuViewFactory().create(builder);
				break;
			case "6" :
				toReturn = new MenuView6Factory().create(builder);
				break;
			case "64" :
				toReturn = new MenuView64Factory().create(builder);
				break;
			case "14" :
				toReturn = new SnapshotMenuViewFactory().create(builder);
				break;
			case "snapshot" :
				toReturn = new SnapshotMenuViewFactory().create(builder);
				break;
			case "13" :
				toReturn = new SocialMenuViewFactory().create(builder);
				break;
			case "social" :
				toReturn = new SocialMenuViewFactory().create(builder);
				break;
			case "7" :
				toReturn = new MenuView7Factory().create(builder);
				break;
			case "12" :
				toReturn = new SponsorsMenuViewFactory().create(builder);
				break;
			case "sponsors" :
				toReturn = new SponsorsMenuViewFactory().create(builder);
				break;
			case "66" :
				toReturn = new MenuView66Factory().create(builder);
				break;
			case "26" :
				toReturn = new DataSynchMenuViewFactory().create(builder);
				break;
			case "datasynch" :
				toReturn = new DataSynchMenuViewFactory().create(builder);
				break;
			case "8" :
				toReturn = new MenuView8Factory().create(builder);
				break;
			case "52" :
				toReturn = new MenuView52Factory().create(builder);
				break;
			// Codes 32 and 11 and the word "twitter" fall through to one body, like the messages
			// group.
			case "32" :
			case "twitter" :
			case "11" :
				toReturn = new TwitterMenuViewFactory().create(builder);
				break;
			case "54" :
				toReturn = new MenuView54Factory().create(builder);
				break;
			case "9" :
				toReturn = new MenuView9Factory().create(builder);
				break;
			case "48" :
				toReturn = new MenuView48Factory().create(builder);
				break;
			case "43" :
				toReturn = new MenuView43Factory().create(builder);
				break;
			case "10" :
				toReturn = new MenuView10Factory().create(builder);
				break;
			// Codes 65, 67 and 68 all build MenuView65Factory; 67 and 68 have no factory of their
			// own in this switch.
			case "65" :
				toReturn = new MenuView65Factory().create(builder);
				break;
			case "67" :
				toReturn = new MenuView65Factory().create(builder);
				break;
			case "68" :
				toReturn = new MenuView65Factory().create(builder);
				break;
			case "63" :
				toReturn = new MenuView63Factory().create(builder);
				break;
			case "72" :
				toReturn = new MenuView72Factory().create(builder);
				break;
			case "36" :
				toReturn = new MenuView36Factory().create(builder);
				break;
			case "37" :
				toReturn = new MenuView37Factory().create(builder);
				break;
			case "59" :
				toReturn = new MenuView59Factory().create(builder);
				break;
			case "79" :
				toReturn = new MenuView79Factory().create(builder);
				break;
			case "78" :
				toReturn = new MenuView78Factory().create(builder);
				break;
			case "73" :
				toReturn = new MenuView73Factory().create(builder);
				break;
			case "74" :
				toReturn = new MenuView74Factory().create(builder);
				break;
			case "75" :
				toReturn = new MenuView75Factory().create(builder);
				break;
			case "76" :
				toReturn = new MenuView76Factory().create(builder);
				break;
			case "77" :
				toReturn = new MenuView77Factory().create(builder);
				break;
			case "80" :
				toReturn = new MenuView80Factory().create(builder);
				break;
			case "40" :
				toReturn = new MenuView40Factory().create(builder);
				break;
			case "81" :
				toReturn = new MenuView81Factory().create(builder);
				break;
			case "82" :
				toReturn = new MenuView82Factory().create(builder);
				break;
			// Code 83 reuses MenuView56Factory, so it renders exactly as code 56 does.
			case "83" :
				toReturn = new MenuView56Factory().create(builder);
				break;
			case "84" :
				toReturn = new MenuView84Factory().create(builder);
				break;
			case "85" :
				toReturn = new MenuView85Factory().create(builder);
				break;
			case "86" :
				toReturn = new MenuView86Factory().create(builder);
				break;
			case "87" :
				toReturn = new MenuView87Factory().create(builder);
				break;
			// Any page not listed reaches here, for example codes 5 or 27, which have no case. The
			// page text is logged to Crashlytics as a non-fatal ReportingException, and the home
			// menu view is returned so the binder still has a view to add.
			default:
				// Log Crashlytics so we hopefully never see this.
				Crashlytics.logException(new ReportingException("Secondary Menu does not exist, using home instead: "+page));
				// No where sane to end up, just use the home page instead of crashing
				toReturn = new HomeMenuViewFactory().create(builder);
			   break;
		}
		// Whatever the chosen factory's create returns is passed back unchanged.
		return toReturn;	
	}
}
