/*
 * Sends a queued exhibitor message. The sync record's post data holds "@@@"-separated fields that
 * are posted as form fields, and the result of HttpUtils.post is returned as the sync outcome.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;
import com.velnevio.mydefaultpname.utils.HttpUtils;

import java.util.HashMap;

/**
 * Sync handler for booth messages.
 */
public final class BoothMessageSync implements SyncHandler {

    /**
     * The message URL.
     */
    private static String messageUrl = 
            "http://www.conference-app.example/app/exhibitors/ExhibitorsSendMessage.asp";

    /**
     * Sync a booth message.
     */
    @Override
    public boolean sync(SyncData data) {
            // p[0] = AccountKey
            // p[1] = eventID
            // p[2] = companyID
            // p[3] = message

            String[] p = data.getPostData().split("@@@");

            // The fourth field is sent under the key "exhibitorMessage". Post data must split into
            // at least four fields, or the array lookups throw ArrayIndexOutOfBoundsException.
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("AccountKey", p[0]);
            paramsMap.put("eventID", p[1]);
            paramsMap.put("companyID", p[2]);
            paramsMap.put("exhibitorMessage", p[3]);

            return HttpUtils.post(messageUrl, paramsMap);
    }
}
