/*
 * Maps an integer navigation code from the home screen to a Navigator call on the current
 * activity. The conference's config decides the exhibitor branch, its account details fill the
 * notes URL, and the conference itself is passed to the personal summary helper.
 */
package com.velnevio.mydefaultpname.home;

import android.app.Activity;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.personal_summary.PersonalSummaryHelper;

/**
 * Normalizes home screen navigation.
 * 
 *
 */
public final class HomeScreenNavigator {

    /**
     * Captured from the conference once, at construction time.
     */
    private ConfigInfo config = null;
	private AccountDetails account = null;
    private Conference conference = null;
    
    public HomeScreenNavigator(final Conference oc) {
        conference = oc;
        config = conference.getConfig();
		account = conference.getAccount();
    }

    /**
     * Navigates to the screen for the given navigation type.
     * 
     * @param currentActivity
     *            the activity that the user is currently on
     * @param jumpTo
     *            the number of the navigation type they want to go to next
     */
    public void navigate(final Activity currentActivity, final int jumpTo) {
        // Code 0 and any value outside 1 to 27 do nothing; code 9 closes the current activity
        // instead of opening a screen.
        switch (jumpTo) {
        case 1:
            // Codes 1, 2, 5 and 16 all go to openMenu and differ only in the menu number passed.
            Navigator.openMenu(currentActivity, 2, false);
            break;
        case 2:
            Navigator.openMenu(currentActivity, 3, false);
            break;
        case 3:
        	// When the config disables the exhibitor hub, code 3 opens a menu instead of the hub.
        	if(config.noExHub()) {
        		Navigator.openMenu(currentActivity, 5, false);
			} else {
        		Navigator.openExhibitorHub(currentActivity);
        	}
            break;
        case 4:
        	Navigator.goToNavType4(currentActivity);
        	break;
        case 5:
            Navigator.openMenu(currentActivity, 14, false);
            break;
        case 6:
            Navigator.goToNavType6(currentActivity);
            break;
        case 7:
            Navigator.goToNavType7(currentActivity);
            break;
        case 8:
            Navigator.goToNavType8(currentActivity);
            break;
        case 9:
            currentActivity.finish();
            break;
        case 10:
            // Codes 10 and 11 both open presentation search and differ only in the first argument
            // passed.
            Navigator.openPresentationSearch(currentActivity, 5, null, null);
            break;
        case 11:
            Navigator.openPresentationSearch(currentActivity, 4, null, null);
            break;
        case 12:
            Navigator.goToNavType12(currentActivity);
            break;
        case 13:
        	Navigator.goToNavType13(currentActivity);
        	break;
        case 14:
        	Navigator.goToNavType14(currentActivity);
        	break;
        case 15:
        	Navigator.openSettings(currentActivity, 0);
        	break;
        case 16:
        	Navigator.openMenu(currentActivity, 4, false);
        	break;
        case 17:
        	Navigator.goToNavType17(currentActivity);
        	break;
        case 18:
        	Navigator.goToNavType18(currentActivity);
        	break;
        case 19:
        	Navigator.goToNavType19(currentActivity);
        	break;
        case 20:
        	// Opens whatever Navigator resolves for this app's own package name.
        	Navigator.openForPackage(currentActivity, currentActivity.getPackageName());
        	break;
        case 21:
        	Navigator.goToNavType21(currentActivity);
        	break;
        case 22:
        	Navigator.goToNavType22(currentActivity);
        	break;
        case 23:
        	Navigator.goToNavType23(currentActivity);
        	break;
        case 24:
        	Navigator.goToNavType24(currentActivity);
        	break;
        case 25:
        	Navigator.goToNavType25(currentActivity);
        	break;
        case 26:
        	// Delegates to PersonalSummaryHelper, which is given the activity and the conference.
        	launchSummary(currentActivity);
        	break;
        case 27:
        	// Builds the notes summary URL from the account key, event ID and client ID, filled in
        	// that order; execution then falls into case 0, which only breaks.
        	Navigator.openUrl(currentActivity, String.format("http://www.notes-portal.example/app/notes/summarylauncher.asp?AccountKey=%s&AccountEventID=%s&AccountClientID=%s", account.getAccountKey(), account.getAccountEventID(), account.getAccountClientID()));
        case 0:
        	break;
        }
    }
    
    /**
     * Launch the proper summary activity based on selected summary.
     * @param currentActivity current activity
     */
    private void launchSummary(final Activity currentActivity) {
    	// A new helper is created on each call, and no helper state is kept.
    	PersonalSummaryHelper helper = new PersonalSummaryHelper();
    	helper.launch(currentActivity, conference);
    }
}
