/*
 * Shows one presentation's detail screen. onCreate loads the presentation named by the
 * presentationID intent extra, reports the view, optionally requests a short share link, and fills
 * the parts set once: custom fields, thumbnail, track banner, badges, session, title, presenters,
 * abstract, times, room and sponsors. onResume handles what is redone on every return: slide count
 * and audio note, slide downloads, the schedule row, footer buttons and the audio player service.
 * The presentation field and the two DAOs opened in onCreate are used by all later callbacks, and
 * onDestroy closes both DAOs.
 */
package com.velnevio.mydefaultpname;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.trackdata.ScheduleDao;
import com.velnevio.mydefaultpname.query.NotesCounter;
import com.velnevio.mydefaultpname.dataset.ScheduleData;
import com.velnevio.mydefaultpname.dialogs.IosDialogFragment;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.menu.MenuViewFactory;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationBadge;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationShareable;
import com.velnevio.mydefaultpname.presentations.events.PresentationClosedEvent;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.ui.PresenterView;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.service.ManualSyncService;
import com.velnevio.mydefaultpname.service.PlayerService;
import com.velnevio.mydefaultpname.sponsors.SponsorDao;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.ui.BackgroundUtils;
import com.velnevio.mydefaultpname.utils.views.TextViewUtils;
import com.velnevio.mydefaultpname.utils.ui.ViewHeightUtils;
import com.velnevio.mydefaultpname.utils.web.WebViewHelper;
import com.velnevio.sbi2016.R;
import com.makeramen.roundedimageview.RoundedImageView;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PresentationDisplayActivity extends BaseActivity {
    /**
     * Built from the config labels in onCreate. Label 18 decides whether the session line may
     * show.
     */
    LabelSet labels = null;
    @Override public final boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Reloaded on every onResume before the footer is built and handed to the footer MenuBuilder.
     * It may be null, which the footer's notes check tests for.
     */
    private ScheduleData scheduleData = null;
    /**
     * Opened in onCreate and closed in onDestroy. onResume also calls refresh on it with the
     * current presentation.
     */
    PresentationDao presentationManager = null;
    /**
     * Loaded once in onCreate from the presentationID extra. Every later callback dereferences it.
     */
    Presentation presentation = null;
    private SponsorDao sponsorManager = null;


    @Override
    protected final void setupActionBar() {
        actionBar = ActionBarFactory.create(14, getConference());
    }

    /**
     * These options are shared by the thumbnail and the sponsor logos. They cache in memory and on
     * disk, fade in, and reset the target view before each load, so an old image is not shown
     * while the new one loads.
     */
    private ImageOptions imageOptions = new ImageOptionsBuilder()
            .cacheInMemory()
            .cacheOnDisk(true)
            .fadeIn()
            .resetViewBeforeLoading()
            .build();
    
    /**
     * Assigned by the view binder and nulled on unbind. Every id must exist in the bound layout.
     */
    @Bind(R.id.track_banner_tv) TextView track;
    @Bind(R.id.img_slides) ImageView thumbnail;
    @Bind(R.id.session_tv) TextView session;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.about_presentation) WebView about_presentation;
    @Bind(R.id.date) TextView date;
    @Bind(R.id.time) TextView time;
    @Bind(R.id.location) TextView location;
    @Bind(R.id.customPresFieldsTV) TextView customPresFieldsTV;
    @Bind(R.id.slide_count) TextView slideCountDisplay;
    @Bind(R.id.sponsor_footer) RelativeLayout sponsorFooter;
    @Bind(R.id.sponsors) LinearLayout sponsorsView;
    @Bind(R.id.presenter_holder_ll) LinearLayout presenterHolder;
    @Bind(R.id.badge_holder_ll)
    LinearLayout badgeHolder;

    // Replaces any dialog already shown under the same tag.
    private void showIosDialog(String message) {
        // The old dialog is removed in the same transaction that shows the new one. Adding that
        // transaction to the back stack lets the back key undo both steps at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment previous = getSupportFragmentManager().findFragmentByTag("iosDialog");
        if(previous != null) {
            transaction.remove(previous);
        }
        transaction.addToBackStack(null);
        IosDialogFragment.newInstance(message).show(transaction, "iosDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both DAOs stay open until onDestroy closes them.
        presentationManager = new PresentationDao(getApplicationContext(), getConference());
        sponsorManager = new SponsorDao(getApplicationContext(), getConference());
        labels = new LabelSet(getConfig().getLabels());

        setContentLayout(R.layout.presentation_display);
                
        presentation = presentationManager.getPresentation(getIntent().getStringExtra("presentationID"));

        //Notify reporting.
        Context context = getApplicationContext();
        Presentation thisPres = presentation;
        // One view report is sent per onCreate run, so recreating the activity sends another. It
        // is tagged with the presentation's app event id, its id and the PresentationViewsData
        // type.
        ReportingData data = new ReportingData();
        data.setAppEventID(thisPres.getAppEventId());
        data.setDataId(thisPres.getId());
        data.setDataType("PresentationViewsData");
        Navigator.sendReport(context, data);
        
        //Bitly pre-fetch.
        if(!(getConfig().supressSharing())) {
            // Skipped when the config suppresses sharing. Otherwise a short link is requested up
            // front for a tweets URL built from the account ids and the presentation id, with its
            // last three parts empty.
            BitlyData upData = new BitlyData();
            upData.setDataId(presentation.getId());
            upData.setDataType("PresentationData");
            upData.setAppEventID(getConference().getEventId());
            
            String b64 = MiscUtils.buildTweetsUrl(getAccountDetails().getAccountID(),
                            getAccountDetails().getAccountEventID(),
                            getAccountDetails().getAccountClientID(),
                            presentation.getId(), "", "", "");
            
            Context bitlyContext = getApplicationContext();
            Navigator.requestShortLink(bitlyContext, upData, b64);
        }

        // Starts true and is cleared only when at least one custom field has a non-empty value.
        // The block below builds HTML lines of the form Field: value joined by <br/>.
        boolean missingCustomPresentationsFields = true;
        {
            String customPresFields = getConfig().getCustomPresFields();
            String customPresValues = presentation.getCustomPresValues();
            if(StringUtils.isNotEmpty(customPresFields) && StringUtils.isNotEmpty(customPresValues)) {
                // Fields and values are split on @@@ and paired by index. String.split drops
                // trailing empty pieces, so values may be shorter than fields; if values is
                // longer, the block is skipped and the view is hidden below. Example: fields
                // Level@@@Room with values @@@B gives ["", "B"]. Index 0 is skipped as empty, and
                // index 1 yields Room: B with no leading <br/>.
                String[] fields = customPresFields.split("@@@");
                String[] values = customPresValues.split("@@@");
                
                if(fields.length > 0 && fields.length >= values.length) {
                    String newLine = "";
                    StringBuilder newStr = new StringBuilder();
                    for(int i = 0; i < fields.length; i++) {
                        if(i < values.length) {
                            if(StringUtils.isNotEmpty(values[i])) {
                                newStr.append(newLine);
                                newStr.append(fields[i]);
                                newStr.append(": ");
                                newStr.append(values[i]);
                                // The separator is set only after the first written pair, so <br/>
                                // falls between entries and never before the first.
                                newLine = "<br/>";
                                missingCustomPresentationsFields = false;
                            }
                        }
                    }
    
                    if(newStr.length() > 0) {
                        customPresFieldsTV.setText(Html.fromHtml(newStr.toString().trim()));
                    } else {
                        customPresFieldsTV.setVisibility(View.GONE);
                    }
                }
            }   
        }
        
        // Covers the paths that never reach the builder: empty config, empty values, or more
        // values than fields.
        if(missingCustomPresentationsFields) {
            customPresFieldsTV.setVisibility(View.GONE);
        }

        //image
        if(presentation.getSlidesCount(false) == 0
                && presentation.getSlidesCount(true) == 0) {
            thumbnail.setVisibility(View.GONE);
        } else {
            ImageLoaderHelper.displayImage(thumbnail, presentation.getThumbnailURL(), imageOptions);
        }
        
        //track banner
        if(StringUtils.isNotEmpty(presentation.getTrack())) {
            track.setText(presentation.getTrack());
            if(presentation.hasTrackBackgroundColor()) {
                try {
                    BackgroundUtils.setBackground(track, 
                            new ColorDrawable(Color.parseColor(presentation.getTrackBackgroundColor())));
                } catch (IllegalArgumentException ignored) { /* do nothing with that */ }
            }
            if(presentation.hasTrackForegroundColor()) {
                try {
                    track.setTextColor(Color.parseColor(presentation.getTrackForegroundColor()));
                } catch (IllegalArgumentException ignored) { /* do nothing with that */ }
            }
        } else {
            track.setVisibility(View.GONE);
        }
        
        addBadges();
        
        // Session
        boolean mayHaveSession = StringUtils.isNotEmpty(labels.getLabel(18));
        boolean isDataSessionNameDifferentFromTitle =
                !"NoNoNoDataDataData".equals(presentation.getSessionName()) &&
                !presentation.getTitle().equals(presentation.getSessionName());
        boolean hasSession = mayHaveSession && isDataSessionNameDifferentFromTitle;

        if(hasSession) { 
        	TextViewUtils.setTextOrHide(session, presentation.getSessionName(), labels.getLabel(18) + ": " + presentation.getSessionName(), View.GONE);
        }
        
        // The number prefix needs both a non-empty number and the config flag. The
        // presentation_number_title format then combines number and title, and either branch
        // renders the result as HTML.
        boolean hasTitle = StringUtils.isNotEmpty(presentation.getNumber()) && getConfig().hasPresentationNumbers();
        
        if(hasTitle) {
            title.setText(Html.fromHtml(getString(R.string.presentation_number_title, presentation.getNumber(), presentation.getTitle())));
        } else {
        	title.setText(Html.fromHtml(presentation.getTitle()));
        }
        
        loadPresenters();
        
        //about
        if(StringUtils.isNotEmpty(presentation.getAbstract())) {
            // The abstract font size is 12 by default and 24 when either the islarge or the isxl
            // resource flag is true. Both branches give the same size.
            int webviewFontSize = 12;
            if (getResources().getBoolean(R.bool.islarge)) {
              webviewFontSize = 24;
             } else if (getResources().getBoolean(R.bool.isxl)) {
              webviewFontSize = 24;
             }
            WebViewHelper.loadHtml(about_presentation, presentation.getAbstract(), webviewFontSize);
            
        } else {
            about_presentation.setVisibility(View.GONE);
        }
        
        //responsive time details
        if(presentation.timeDisplay()) {
        	time.setVisibility(View.GONE);
        	date.setText(presentation.getTimeLength());
        } else {
        	date.setText(presentation.getDisplayDate());
            time.setText(getString(R.string.start_to_end_time, presentation.getStartTime(), presentation.getEndTime()));
        }
        
        //room
        if(StringUtils.isNotEmpty(presentation.getRoom())) {
            location.setText(getString(R.string.room, presentation.getRoom()));
        }
        
        // Sponsors are looked up by the presentation's harvester id, not by its own id.
        addSponsors(presentation.getHarvesterId());
    }

    /**
     * Adds one clickable icon per badge to badgeHolder. A badge URL opens IntentViewerActivity
     * with the badge name as title, a name alone opens the dialog, and a badge with neither gets
     * no click handler. Without badges, the holder's height is set to 0 instead of hiding it.
     */
    private void addBadges() {
        if(presentation.hasBadges()) {
            for(final PresentationBadge badge : presentation.getBadges()) {
                LinearLayout holder = badgeHolder;
                ImageView iv = new ImageView(this);
                // Badge icons are square, using presentation_badge_size for both sides, with one
                // spacer of right margin after each.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.presentation_badge_size),
                        (int) getResources().getDimension(R.dimen.presentation_badge_size));
                lp.setMargins(0, 0, (int) getResources().getDimension(R.dimen.spacer), 0);
                iv.setLayoutParams(lp);
                ImageLoaderHelper.displayImage(iv, badge.getIconUrl());
                if(StringUtils.isNotEmpty(badge.getBadgeUrl())) {
                    iv.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            Intent civ = new Intent(PresentationDisplayActivity.this, IntentViewerActivity.class);
                            civ.putExtra("TITLE", badge.getBadgeName());
                            civ.putExtra("URL", badge.getBadgeUrl());
                            startActivity(civ);
                        }
                    });
                } else if(StringUtils.isNotEmpty(badge.getBadgeName())) {
                    iv.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            showIosDialog(badge.getBadgeName());
                        }
                    });
                }
                holder.addView(iv);
            }
        } else {
            ViewHeightUtils.setHeight(badgeHolder, 0);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Sets up Slide Count Display
        if(presentation.getSlidesCount(false) == 0
                && presentation.getSlidesCount(true) == 0) {
            slideCountDisplay.setVisibility(View.GONE);
        } else {
            // The true count is preferred: 1 reads 1 slide and 5 reads 5 slides. The false count
            // supplies the text only when the true count is 0. downloadSlides gets the same flag
            // as the count shown.
            int higher = presentation.getSlidesCount(true);
            int lower = presentation.getSlidesCount(false);
            String slideS = " slides";
            String slideSS  = " slide";
            if(higher != 0) {
                if(higher == 1) {
                    slideS = slideSS;
                }
                slideCountDisplay.setText(higher +  slideS);
                presentation.downloadSlides(true);
            } else {
                if(lower == 1) {
                    slideS = slideSS;
                }
                slideCountDisplay.setText(lower + slideS);
                presentation.downloadSlides(false);
            }
        }
        
        // Appends a coloured (has audio) note after the slide text when either audio flag is set.
        if(presentation.hasAudio(false)
                || presentation.hasAudio(true)) {
            slideCountDisplay.append(" ");
            slideCountDisplay.append(Html.fromHtml("<font color=\"#00BCEB\">(has audio)</font>"));
        }
        
        presentationManager.refresh(presentation);
        
        // This schedule DAO lives only for this lookup and is closed at once. scheduleData must be
        // loaded before addFooterIcons, which reads it through MenuBuilder and its notes check.
        ScheduleDao sm = new ScheduleDao(getApplicationContext(), getConference());
        scheduleData = sm.getScheduleForPresentation(presentation.getId());
        sm.close();
        
        // Footer icons are built only when the presentation has a button list.
        if(StringUtils.isNotEmpty(presentation.getButtons())) {
            addFooterIcons();
        }
        
        // Starts PlayerService with the presentation and event ids on each resume when either
        // audio flag is set.
        if(presentation.hasAudio(true) || presentation.hasAudio(false)) {
            Intent intent = new Intent(this, PlayerService.class);
            intent.putExtra("presentationID", presentation.getId());
            intent.putExtra("eventID", getConference().getEventId());
            startService(intent);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Clears the in-memory image cache whenever the screen leaves the foreground.
        ImageCache.clearMemory();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presentationManager.close();
        sponsorManager.close();
        // The event is posted to the default EventBus only when the activity is finishing. It is
        // not posted when the activity is destroyed for recreation, such as on a configuration
        // change.
        if(isFinishing()) {
            EventBus.getDefault().post(new PresentationClosedEvent());
        }
    }
    
    /**
     * An empty sponsor list collapses the footer to height 0. Otherwise each sponsor gets a
     * fixed-width, full-height logo, padded on every side except the right and loaded with the
     * shared imageOptions. Only logos with a URL get a click handler, which opens
     * IntentViewerActivity with the sponsor's name, URL, codes, id and scan flag.
     */
    private void addSponsors(String harvesterId) {
        List<SponsorData> sponsors = sponsorManager.getSponsorsForHarvester(harvesterId);

        if(sponsors.size() == 0) {
            ViewHeightUtils.setHeight(sponsorFooter, 0);
        } else {
            sponsorFooter.setVisibility(View.VISIBLE);
            
            LinearLayout holder = sponsorsView;
            ActionBar.LayoutParams lp;
            Resources r = getResources();

            int width = r.getDimensionPixelSize(R.dimen.presentation_sponsor_logo_width);
            int padding = r.getDimensionPixelSize(R.dimen.double_spacer);
            
            for(final SponsorData sponsor : sponsors) {
                ImageView iv = new ImageView(this);
                lp = new ActionBar.LayoutParams(width, ActionBar.LayoutParams.MATCH_PARENT);
                iv.setLayoutParams(lp);
                iv.setPadding(padding, padding, 0, padding);
                holder.addView(iv);
                ImageLoaderHelper.displayImage(iv, sponsor.getSpLogo(), imageOptions);
                if(StringUtils.isNotEmpty(sponsor.getSpURL())) {
                    iv.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            // The URL is checked again at click time, so nothing opens if it is
                            // empty then.
                            if(StringUtils.isNotEmpty(sponsor.getSpURL())) {
                                Intent civ = new Intent(PresentationDisplayActivity.this, IntentViewerActivity.class);
                                civ.putExtra("TITLE", sponsor.getSpName());
                                civ.putExtra("URL", sponsor.getSpURL());
                                civ.putExtra("SPONSOR_CODE", sponsor.getSponsorCode());
                                civ.putExtra("SPONSOR_ID", sponsor.getSponsorID());
                                civ.putExtra("LEADSCAN", sponsor.getAllowScan());
                                civ.putExtra("REP_CODE", sponsor.getRepCode());
                                civ.putExtra("REASON_CODE", sponsor.getReasonCode());
                                startActivity(civ);
                            }
                        }
                    });
                }
            }
        }
    }
    
    private void loadPresenters() {
        // First, a raw query returns the distinct presenter ids linked to this presentation
        // through ScheduleData. It filters by client and event id and orders by the presenter
        // order cast to an integer, then by last name. Each id is then loaded as a full
        // PresenterData, keeping that order.
        try {
            List<String[]> ids = this.databaseHelper.getPresenterDao()
                    .queryRaw("select distinct PresenterID from PresenterData, ScheduleData where scheduleData.SchedulePresentationID=? and scheduleData.SchedulePresenterID = presenterData.PresenterID  and PresenterData.appClientID = ? and PresenterData.appEventID = ? order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER), PresenterData.presenterLastName",
                            presentation.getId(),
                            String.valueOf(getAccountDetails().getAppClientID()),
                            String.valueOf(getAccountDetails().getAppEventID()))
                    .getResults();
            List<PresenterData> presenters = new ArrayList<PresenterData>();
            PresenterDao presMan = new PresenterDao(getApplicationContext(), getConference());
            
            QueryParams params = new QueryParams();
            
            for(String[] id : ids) {
                // The same params object is reused, so it is cleared each pass to drop the
                // previous id's filters.
                params.clear();
                params.equalTo("appEventID", getConference().getEventId());
                params.equalTo("presenterID", id[0]);
                presenters.add((PresenterData) presMan.queryFirst(params));
            }
            addPresenters(presenters);
            // shareable is set only here. If the query throws, the stack trace is printed, no
            // presenter rows are added and shareable stays null.
            this.shareable = new PresentationShareable(presentation, presenters);
            
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    @SuppressWarnings("unused")
	private void addPresenters(List<PresenterData> presenters) {
        StringBuilder sb = new StringBuilder();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean fixSpacers = false;
        
        ImageOptionsBuilder ioBuilder = new ImageOptionsBuilder();
        ioBuilder.cacheOnDisk(true).cacheInMemory();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 10, 0, 10);
        List<ImageView> photosViewsToHide = new ArrayList<ImageView>();
        
        for(final PresenterData presenter : presenters) {
            sb.setLength(0);
            
            View holder = inflater.inflate(R.layout.presentation_presenter_row, null);
            
            holder.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(PresentationDisplayActivity.this, PresenterView.class);
                    intent.putExtra("presenterID", presenter.getPresenterID());
                    startActivity(intent);
                }
            });
            
            TextView name = (TextView) holder.findViewById(R.id.row_title_tv);
            sb.append(presenter.getFn())
                .append(" ")
                .append(presenter.getLn());

            if(StringUtils.isNotEmpty(presenter.getCred())) {
                sb.append(", ")
                    .append(presenter.getCred());
            }
            name.setText(sb.toString());
            
            if(StringUtils.isNotEmpty(presenter.getOrg())) {
                name = (TextView) holder.findViewById(R.id.row_subhead_tv);
                name.setVisibility(View.VISIBLE);
                name.setText(presenter.getOrg());
            }
            
            // Rows without a photo get a zero-height image. If no presenter has a photo, those
            // images are also set to GONE after the loop; if at least one does, they stay
            // zero-height but visible.
            boolean setPhoto = StringUtils.isNotEmpty(presenter.getPhoto());
            
            RoundedImageView pic = (RoundedImageView) holder.findViewById(R.id.row_icon_iv);
            if(setPhoto) {
                // Each photo load gets its own listener, and the options are rebuilt from the
                // shared builder on each call.
                ImageLoadListener presenterPhotoListener = new ImageLoadListener();
                ImageLoaderHelper.displayImage(pic, presenter.getPhoto(), ioBuilder.build(), presenterPhotoListener);
                fixSpacers = true;
            } else {
                ViewHeightUtils.setHeight(pic, 0);
                photosViewsToHide.add(pic);
            }
            
            presenterHolder.addView(holder, lp);
        }
        
        if(!fixSpacers) {
        	
            for(ImageView photoView : photosViewsToHide) {
                photoView.setVisibility(View.GONE);
            }
        }
        
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // syncNotes starts ManualSyncService, and share passes the shareable built in
        // loadPresenters to Navigator. Any other item goes to BaseActivity, whose result is
        // returned.
        boolean actioned = true;
        if(item.getItemId() == R.id.syncNotes) {
            Context context = getApplicationContext();
            Intent syncNotes = new Intent(context, ManualSyncService.class);
            startService(syncNotes);
        } else if(item.getItemId() == R.id.share) {
            Navigator.share(this, shareable);
        } else {
            actioned = super.onOptionsItemSelected(item);
        }
        return actioned;
    }
    
    /**
     * Built in loadPresenters from the presentation and its presenters. It is read by the share
     * menu item and by the footer MenuBuilder.
     */
    private PresentationShareable shareable = null;
    
    /**
     * Rebuilds footer_icons from scratch, turning each comma-separated button id into one view
     * through MenuViewFactory with a shared MenuBuilder. Removing the old views first keeps
     * repeated onResume calls from stacking icons.
     */
    private void addFooterIcons() {
        LinearLayout footerHolder = (LinearLayout) findViewById(R.id.footer_icons);
        footerHolder.removeAllViews();
        
        String ids = presentation.getButtons();
        String[] iconIdStrings = ids.split(",");
        
        PresentationFooterListener footerListener = new PresentationFooterListener(this);
        
        MenuBuilder mb = new MenuBuilder(this)
            .setMenuListener(footerListener)
            .setPresentation(presentation)
            .setConference(getConference())
            .setAccountDetails(getAccountDetails())
            .setShareable(shareable)
            .setScheduleData(scheduleData);

        // Slots 0 and 4 are overwritten only when the button string has entries at those
        // positions.
        if (iconIdStrings.length > 0) {
            iconIdStrings[0] = "3";
        }
        // Slot 4 depends on the false slide count: 0 gives 52, otherwise 48. Example: buttons
        // 1,2,3,4,5 become 3,2,3,4,52 when that count is 0.
        if (iconIdStrings.length > 4) {
            if (presentation.getSlidesCount(false) == 0) {
                iconIdStrings[4] = "52";
            } else {
                iconIdStrings[4] = "48";
            }
        }
        
        // The overrides below apply only when there is a schedule row whose pscu parses to a
        // positive integer. Slot 0 then follows the count of notes with text for this
        // presentation: none gives 3, some with empty audio segments gives 64, otherwise 63. A
        // SQLException leaves slot 0 as already set.
        if(iconIdStrings.length > 0 && scheduleData != null && StringUtils.isNotEmpty(scheduleData.getPscu()) && Integer.parseInt(scheduleData.getPscu()) > 0) {
            try {
                HashMap<String, String> notesQuery = new HashMap<String, String>();
                notesQuery.put("appClientID", getConference().getClientId());
                notesQuery.put("appEventID", getConference().getEventId());
                notesQuery.put("notesPresentationID", presentation.getId());
                int cnt = NotesCounter.countNotesWithText(this.databaseHelper, notesQuery);
                if(cnt == 0) {
                    iconIdStrings[0] = "3";
                } else if(StringUtils.isEmpty(scheduleData.getPresentationAudioMP3Segments())) {
                    iconIdStrings[0] = "64";
                } else {
                    iconIdStrings[0] = "63";
                }
            } catch (SQLException ignored) {
                // do nothing
            }
            // Slot 4 is then overridden again from pamsu: empty gives 68, otherwise 67.
            if(iconIdStrings.length > 4) {
                if(StringUtils.isEmpty(scheduleData.getPamsu())) {
                    iconIdStrings[4] = "68";
                } else {
                    iconIdStrings[4] = "67";
                }
            }
        }
        
        // Icons are added in button-string order, so a button's position in the list is its
        // position in the footer.
        for(String id : iconIdStrings) {
            footerHolder.addView(MenuViewFactory.getInstance().createView(id, mb));
        }
    }

}
