/*
 * Shows one app user's profile, loaded from the DAO with the "appUserId" intent extra and the
 * current event id. onCreate fills the photo and text fields, hiding each one that is empty or
 * disabled by the config. It then builds a footer of menu buttons whose presses come back to
 * onMenuItemSelected. The helper listeners BookmarkMenuListener, SendMessageClickListener and
 * CancelClickListener read the package-private appUser and appUserManager fields. Those fields
 * therefore have to be set in onCreate before any menu item can act.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.menu.BookmarkMenuItem;
import com.velnevio.mydefaultpname.menu.MenuListener;
import com.velnevio.mydefaultpname.menu.MenuViewFactory;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.utils.AddressFormatter;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.mydefaultpname.utils.ContactUtils;
import com.velnevio.mydefaultpname.utils.EmailUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.views.TextViewUtils;
import com.velnevio.sbi2016.R;

import java.io.File;

public class AppUserView extends BaseActivity implements MenuListener {

    /**
     * Loaded once in onCreate; the menu handlers and the bookmark listener read it and modify it.
     */
    AppUser appUser = null;
    /**
     * Opened in onCreate and closed in onDestroy; BookmarkMenuListener also uses it to persist
     * changes.
     */
    AppUserDao appUserManager = null;

    /**
     * These views are injected by the binder that matches each id to its field.
     */
    @Bind(R.id.app_user_pic)
    ImageView appUserPic;
    @Bind(R.id.name_txt)
    TextView name;
    @Bind(R.id.position_txt)
    TextView position;
    @Bind(R.id.org_txt)
    TextView org;
    @Bind(R.id.city_state_txt)
    TextView cityState;
    @Bind(R.id.country_txt)
    TextView country;
    @Bind(R.id.cell_phone_txt)
    TextView cellPhone;
    @Bind(R.id.office_phone_txt)
    TextView officePhone;
    @Bind(R.id.email_txt)
    TextView email;

    @Bind(R.id.footer_icons)
    LinearLayout secondaryMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // --- Initialization
        setContentView(R.layout.app_user_view);

        // Opened before the query below, which needs it.
        appUserManager = new AppUserDao(getApplicationContext(),
                getConference());

        Intent intent = getIntent();
        String appUserId = intent.getStringExtra("appUserId");
        QueryParams params = new QueryParams();
        // The record is matched on both the account id and the current event id, and only the
        // first match is used.
        params.equalTo("accountID", appUserId);
        params.equalTo("appEventID", getConference().getEventId());

        appUser = appUserManager.queryFirst(params);


        // The photo loads only when the user has a photo value and the image flag config is "1" or
        // "2". For any other flag, or with no photo, the view is removed from the layout.
        if (StringUtils.isNotEmpty(appUser.getPhoto())
                && ("2".equals(getConfig().getAppUserImageFlag()) || "1"
                        .equals(getConfig().getAppUserImageFlag()))) {
            ImageOptions options = new ImageOptionsBuilder().resetViewBeforeLoading()
                    .cacheOnDisk(true).showLoading().build();
            imageLoader.displayImage(appUserPic, appUser.getPhoto(), options,
                    new ImageLoadListener());
        } else {
            appUserPic.setVisibility(View.GONE);
        }

        // The full name is always shown, with no emptiness check.
        name.setText(appUser.getFirstName() + " " + appUser.getLastName());
        // Here the text checked and the text shown are the same value, so an empty position or
        // organization collapses its row with GONE.
        TextViewUtils.setTextOrHide(position, appUser.getPosition(),
                appUser.getPosition(), View.GONE);
        TextViewUtils.setTextOrHide(org, appUser.getOrganization(),
                appUser.getOrganization(), View.GONE);

        // City and state are merged first, so a single row can hide itself when the combined
        // result is empty.
        String cs = AddressFormatter.formatCityState(appUser.getCity(),
                        appUser.getState());
        TextViewUtils.setTextOrHide(cityState, cs, cs, View.GONE);

        // A country of exactly "United States" is never displayed. Every other value is shown
        // unless it is empty.
        if (appUser.getCountry().equals("United States")) {
            country.setVisibility(View.GONE);
        } else {
            TextViewUtils.setTextOrHide(country, appUser.getCountry(),
                    appUser.getCountry(), View.GONE);
        }

        // The raw number and the labelled text are passed separately, so emptiness is judged on
        // the number, not on the labelled string, which always has content.
        TextViewUtils.setTextOrHide(cellPhone, appUser.getCellPhone(), "Cell Phone: " + appUser.getCellPhone(), View.GONE);
        TextViewUtils.setTextOrHide(officePhone, appUser.getOfficePhone(), "Office Phone: " + appUser.getOfficePhone(), View.GONE);

        // This runs after the rows are filled, so the config hides both phone rows even when they
        // have numbers.
        if (getConfig().hideAppUserPhone()) {
            cellPhone.setVisibility(View.GONE);
            officePhone.setVisibility(View.GONE);
        }

        // When email is not hidden, the address is set as it is, even when empty.
        if (getConfig().hideAppUserEmail()) {
            email.setVisibility(View.GONE);
        } else {
            email.setText(appUser.getEmail());
        }

        buildSecondaryMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appUserManager.close();
    }

    // ------------------------------------------------------------------------
    // PROPERTIES
    // ------------------------------------------------------------------------

    protected final CharSequence getSubtitle() {
        return "";
    }

    // ------------------------------------------------------------------------
    // BUILDERS
    // ------------------------------------------------------------------------

    private void buildSecondaryMenu() {
        // The footer is cleared first, so building it again does not add a second set of buttons.
        secondaryMenu.removeAllViews();
        // Button ids in display order. onMenuItemSelected handles 39, 19, 36 and 37; any other id
        // makes no change there.
        String[] menus = { "1", "39",
                "19",
                "36", "37" };

        // The bookmark item keeps a reference to this activity so it can change and save appUser.
        BookmarkMenuItem bookmarkItem = new BookmarkMenuListener(this);

        final MenuBuilder builder = new MenuBuilder(this)
                .setMenuListener(this).setConference(getConference())
                .setBookmarkItem(bookmarkItem).setAccountDetails(getAccountDetails())
                .setFacebookUrl(getConference().getConfig().getFacebookURL());

        // MenuViewFactory turns each id into a view using the shared builder settings.
        for (String id : menus) {
            secondaryMenu.addView(MenuViewFactory.getInstance().createView(id,
                            builder));
        }
    }

    // ------------------------------------------------------------------------
    // OVERRIDES
    // ------------------------------------------------------------------------

    @Override
    public final boolean hasMenu() {
        return true;
    }

    @Override
    protected final void setupActionBar() {
        actionBar = ActionBarFactory.create(16, getConference());
    }

    // ------------------------------------------------------------------------
    // CALLBACK METHODS
    // ------------------------------------------------------------------------

    @Override
    public final void onMenuItemSelected(String buttonId) {
        // Each branch matches one footer id from buildSecondaryMenu. An id with no branch does
        // nothing.
        if (buttonId.equals("37")) {
            // --- Email the app user's details

            StringBuilder sb = new StringBuilder();

            sb.append("<h1>").append(appUser.getFirstName()).append(' ')
                    .append(appUser.getLastName()).append("</h1><br/>");
            // Position, organization, city/state and country are always appended. The phone and
            // email lines below are appended only when they are non-empty.
            sb.append(appUser.getPosition()).append("<br/>");
            sb.append(appUser.getOrganization()).append("<br/><br/>");
            sb.append(
                    AddressFormatter.formatCityState(appUser.getCity(),
                            appUser.getState())).append("<br/>");
            sb.append(appUser.getCountry()).append("<br/>");

            if (StringUtils.isNotEmpty(appUser.getCellPhone())) {
                sb.append("Cell Phone: ").append(appUser.getCellPhone())
                        .append("<br/>");
            }

            if (StringUtils.isNotEmpty(appUser.getOfficePhone())) {
                sb.append("Office Phone: ").append(appUser.getOfficePhone())
                        .append("<br/>");
            }

            if (StringUtils.isNotEmpty(appUser.getEmail())) {
                sb.append(appUser.getEmail()).append("<br/>");
            }

            if (StringUtils.isNotEmpty(appUser.getPhoto())) {
                // The photo is attached from the image cache. When it has not been cached, path is
                // null and the send still goes ahead.
                File f = ImageCache.getCachedFile(appUser.getPhoto());
                String path = (f != null) ? f.getAbsolutePath() : null;

                EmailUtils.emailJpeg(
                        this,
                        getConference().getApp().getEventName() + " App User "
                                + appUser.getFirstName() + " "
                                + appUser.getLastName() + " Information", sb
                                .toString(), null, path, "AppUser.jpg");
            } else {
                // With no photo, the mail is sent with a fixed subject and no recipients.
                EmailUtils.send(this, "Forwarding App User Info", sb.toString(),
                        null);
            }
        } else if (buttonId.equals("39")) {
            // --- Add contact
            if (StringUtils.isTrue(appUser.getAddedToContacts())) {
                // The contact flag is persisted, so the add is refused even after the screen is
                // reopened.
                Toast.makeText(this, "Contact has already been added.",
                        Toast.LENGTH_SHORT).show();
            } else {
                boolean result = ContactUtils.addContact(appUser
                        .getFirstName()
                        + " " + appUser.getLastName(), appUser.getCellPhone(),
                        appUser.getOfficePhone(), appUser.getEmail());

                if (result) {
                    Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT)
                            .show();
                    // After a successful add the flag is saved with update2, and later presses
                    // take the branch above.
                    appUser.setAddedToContacts("1");
                    appUserManager.update2(appUser);
                } else {
                    Toast.makeText(this, "Contact could not be added.",
                            Toast.LENGTH_LONG).show();
                }

            }
        } else if (buttonId.equals("19")) {

            // --- Instant Message between users
            if (StringUtils.isTrue(getAccountDetails().getAccountShareFlag())) {
                // --- Displays a dialog to enter the message text
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                // Only accounts whose share flag is set get the dialog. Other accounts go to the
                // login error screen instead.
                alert.setTitle("Send Message");
                 
                // Set an EditText view to get user input 
                EditText input = new EditText(this);
                // A multi-line field at least three lines tall, with text anchored at the top.
                input.setSingleLine(false);
                input.setMinLines(3);
                input.setGravity(Gravity.TOP);
                alert.setView(input);
                 
                // The listener gets the EditText itself and reads its text only when Send is
                // pressed.
                alert.setPositiveButton("Send", new SendMessageClickListener(this, input));
                 
                alert.setNegativeButton("Cancel", new CancelClickListener(this));
                 
                alert.show();
            } else {
                // The message comes from the string resource that explains why anonymous sending
                // is refused.
                AndroidVersionUtils.startLoginError(this, null, getString(R.string.cannot_send_anonymous_message));
            }
        } else if (buttonId.equals("36")) {

            // The same config flag that hides the email row also disables this action.
            if (getConfig().hideAppUserEmail()) {
                Toast.makeText(this, "This feature is not available.",
                        Toast.LENGTH_SHORT).show();
            } else {

                if (StringUtils.isNotEmpty(appUser.getEmail())) {
                    String[] recipients = new String[]{appUser.getEmail()};
                    // The email opens addressed to the user, with an empty subject and body.
                    EmailUtils.send(this, "", "", recipients);
                } else {
                    Toast.makeText(this,
                            "Cannot send e-mail to user with no address",
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}
