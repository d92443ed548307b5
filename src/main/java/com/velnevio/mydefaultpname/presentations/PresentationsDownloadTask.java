package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.TrackingUtils;

import org.xml.sax.helpers.DefaultHandler;

public final class PresentationsDownloadTask extends ConferenceTask {

    private StringBuilder builder = new StringBuilder();

    public PresentationsDownloadTask(final Conference conference) {
        super(conference);
    }

    @Override
    protected String buildUrl() {
        
        // An override url was specified in the config.  Use it instead.
        if (StringUtils.isNotEmpty(getPresZip())) {
            return getPresZip();
        }
        
        // The conference config and account values are passed through encodeParam; the event and
        // client IDs are put in as they are.
        String url = String.format("http://www.appserver.example/app/schedules/dockingPres2015-04.asp?EventID=%s" +
                        "&ClientID=%s" +
                        "&PLT=%s" +
                        "&UTO=%s" +
                        "&inclo=%s" +
                        "&incdisc=%s" + 
                        "&incal=%s" + 
                        "&bcfo=%s" +
                        "&nsam=%s" +
                        "&AccountID=%s" +
                        "&aal=%s" +
                        "&aucmp3=%s",
                        getAccountEventId(), 
                        getAccountClientId(),
                        "1",
                        encodeParam(conference.getConfig().getUto()),
                        encodeParam(conference.getConfig().getIncLearningObj()),
                        encodeParam(conference.getConfig().getIncDisclo()),
                        encodeParam(conference.getConfig().getIncAuthorList()),
                        encodeParam(conference.getConfig().getBcfo()),
                        encodeParam(conference.getConfig().getNoSlideAccessMessage()),
                        encodeParam(conference.getAccount().getAccountID()),
                        encodeParam(conference.getAccount().getAccountAccessLevel()),
                        encodeParam(conference.getAccount().getAccountUCodesMp3())
                        );

        return url;
    }

    @Override
    protected DefaultHandler createHandler() {
        return new PresentationXmlHandler(EventScribeApplication.getAppContext(), conference);
    }

    private String getPresZip() {
        return conference.getConfig().getPresZip();
    }

    @Override
    public boolean isAvailable() {

        // A zip was specified in the config and it is already tracked.
        if (StringUtils.isNotEmpty(conference.getConfig().getPresZip())
                && TrackingUtils.getValue("presentationZip" + conference.getAccount()
                        .getAppEventID()).equals(getPresZip())) {
            return false;
        }

        // If has pres and no zip or if presentationzip is stale, do it.
        return conference.getConfig().hasPresentations();
    }

    @Override
    protected void onSuccess() {
        // get the presentation zip attribute and track it.
        if (StringUtils.isNotEmpty(getPresZip())) {
            // Stored per event so that isAvailable can skip the same zip next time; without a
            // zip nothing is stored and every check downloads again.
            TrackingUtils.setValue("presentationZip"
                    + conference.getAccount().getAppEventID(),
                    getPresZip());
        }
    }
}
