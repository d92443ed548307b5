/*
 * Sends the shareable's subject and HTML body through an email send chooser.
 */
package com.velnevio.mydefaultpname.bitly;

import android.content.Intent;
import android.text.Html;
import android.view.View;

final class EmailClickListener implements
View.OnClickListener
{

    final ShareableActivity activity;

    EmailClickListener(ShareableActivity shareable1)
    {
        activity = shareable1;
    }

    @Override
    public final void onClick(View view)
    {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.shareable.getEmailSubject());
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(activity.shareable.getEmailBody()));
        emailIntent.setType("text/html");		
        
        // Null text keeps the body set above, and the false Facebook flag lets share() attach the
        // share file when one exists.
        ShareableActivity.share(activity, null, emailIntent, "Email Share", false);
      
    }
}
