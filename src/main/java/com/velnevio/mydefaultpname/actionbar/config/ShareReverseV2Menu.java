/*
 * Share menu variant that inflates the share_reverse_v2 resource. It keeps ShareMenu's up button
 * and item handling unchanged.
 */
package com.velnevio.mydefaultpname.actionbar.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.sbi2016.R;

public final class ShareReverseV2Menu
        extends ShareMenu {

    protected ShareReverseV2Menu(Conference conference) {
		super(conference);
    }

    @Override
    public final int getMenuResource() {
        return R.menu.share_reverse_v2;
    }

}
