/*
 * Supplies the content used to share a presentation: an HTML email body built from the
 * presentation and its presenters, tweet and Facebook text from the app config, and an optional
 * short link. setBitlyData must be called before getTweetExtra or getFacebookExtra for that link
 * to appear; otherwise both fall back to text without it.
 */
package com.velnevio.mydefaultpname.presentations;

import android.net.Uri;
import android.util.Base64;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.io.File;
import java.util.List;

public class PresentationShareable implements Shareable {


    private static final long serialVersionUID = -2783159587490200483L;
    private Presentation presentation = null;
    private List<PresenterData> presenters = null;
    
    private BitlyData bitlyData = null;
    
    public PresentationShareable(Presentation pres, List<PresenterData> presenters) {
        this.presentation = pres;
        this.presenters = presenters;
    }
    
    @Override
    public String getDataId() {
        return presentation.getId();
    }

    @Override
    public String getDataType() {
        return "PresentationData";
    }

    @Override
    public String getAppEventId() {
        return presentation.getAppEventId();
    }
    
    @Override
    public String getEmailBody() {

        StringBuilder emailBody = new StringBuilder(200);
        
        // With an empty room the location line is blank; with room B2 it reads Room: B2.
        String location = !StringUtils.isNotEmpty(presentation.getRoom()) ?
                "" : "Room: " + presentation.getRoom();
        
        // The title is centered as a heading, followed by one paragraph with the date, the start
        // and end times, and the location, each ended by a break.
        emailBody.append("<body>")
                 .append("<center>").append("<h3>").append(presentation.getTitle()).append("</h3>").append("</center>")
                 .append("<p>").append(presentation.getDate()).append("<br/>")
                 .append(presentation.getStartTime()).append(" - ").append(presentation.getEndTime()).append("<br/>")
                 .append(location)
                 .append("</p>");
        
        emailBody.append("<p>");
        int len = presenters.size();
        PresenterData presenter;
        // One italic line per presenter as full name, dash, organization; an empty list yields an
        // empty paragraph.
        for (int i = 0; i < len; i++) {
            presenter = presenters.get(i);
            emailBody.append("<i>").append(presenter.getFulln()).append(" - ").append(presenter.getOrg()).append("</i><br/>");
        }
        emailBody.append("</p>");
        
        emailBody.append("<p>").append(presentation.getAbstract()).append("</p>");

        // Four breaks separate the details from the notes link.
        emailBody.append("<br/><br/><br/><br/>");
        // Pipe-joined as event|harvester|account|-1, e.g. "E1|H9|A3|-1", then Base64-encoded on one
        // line and escaped into the sfp query parameter.
        String encodedParams = presentation.getConference().getAccount().getAccountEventID() + "|" +
                        presentation.getHarvesterId() + "|" +
                        presentation.getConference().getAccount().getAccountID() + "|-1";
        // The link points at the configured sharing URL with the encoded parameters as sfp and is
        // labeled My Notes.
        emailBody.append("<p>").append("<a href=\"")
            .append(presentation.getConference().getConfig().getPresSharingUrl()).append("?sfp=")
                        .append(Uri.encode(Base64.encodeToString(encodedParams.getBytes(), Base64.NO_WRAP))).append("\">").append("My Notes").append("</a>").append("</p>");
        
        emailBody.append("</body>");
        
        String ret = emailBody.toString();
    
        return ret;
        
    }

    @Override
    public String getTweetExtra() {
        String hash = EventScribeApplication.getConfig().getTwitterHashtag();
        String txt = EventScribeApplication.getConfig().getTwitterTextPresentation();
        
        String tweetText;
        // With text T, short link L and hashtag H the tweet is "T L H " with a trailing space;
        // without a link it is "T H".
        if (bitlyData != null && !StringUtils.isEmpty(bitlyData.getBitlyUrl())) {
            tweetText = txt + " " + bitlyData.getBitlyUrl() + " " + hash + " ";
        } else {
            tweetText = txt + " " + hash;
        }
        return tweetText;
    }

    @Override
    public String getFacebookExtra() {
        // Facebook reuses the Twitter presentation text but adds no hashtag: "T L " with a link,
        // "T " without.
        String txt = EventScribeApplication.getConfig().getTwitterTextPresentation();

        String facebookText;
        if (bitlyData != null && !StringUtils.isEmpty(bitlyData.getBitlyUrl())) {
            facebookText = txt + " " + bitlyData.getBitlyUrl() + " ";
        } else {
            facebookText = txt + " ";
        }
        return facebookText;
    }

    /**
     * No file, Facebook image or photo roll is offered for presentations.
     */
    @Override
    public File getShareFile() {
        return null;
    }

    @Override
    public String getEmailSubject() {
        return presentation.getTitle();
    }

    @Override
    public boolean hasFacebookImage() {
        return false;
    }

    @Override
    public void setBitlyData(BitlyData data) {
        bitlyData = data;
    }

    @Override
    public boolean hasPhotoRoll() {
        return false;
    }

}
