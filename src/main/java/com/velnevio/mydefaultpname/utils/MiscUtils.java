package com.velnevio.mydefaultpname.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.network.ConnectionChecker;

import java.util.List;

/**
 * Shared helpers for network checks, banners, image cleanup and sharing.
 */
public final class MiscUtils {

    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo
            .isConnected();

        // Starts true so the result depends only on the ping when a network is connected.
        boolean canPingServer = true;

        if (isConnected) {
            String SERVER_URL = "http://www.conference-app.example/app/connectioncheck.asp";
            String checkString = "Quillhaven";
            // A connection counts only if the server response holds the expected text, which makes
            // a network call and must stay off the main thread.
            canPingServer = ConnectionChecker.responseContains(SERVER_URL, checkString);
        }

        return isConnected && canPingServer;
    }

    public static void loadBanner(ImageView image, int orientation, ImageLoader
        imageLoader) {
        // Any orientation other than landscape uses the portrait banner.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imageLoader.displayImage(image,
                EventScribeApplication.getAppInfo().getLandBanner(),
                new ImageOptionsBuilder().setCached(true).applyDefaults().build());
        } else {
            imageLoader.displayImage(image,
                EventScribeApplication.getAppInfo().getPortBanner(),
                new ImageOptionsBuilder().setCached(true).applyDefaults().build());
        }
    }

    /**
     * Cleans up an image view. This will clean up the view tree as well.
     */
    @SuppressLint("NewApi")
    public static void clearImageView(ImageView imageView) {
        if (imageView != null) {
            // The tree is released before the image and background are cleared.
            MiscUtils.releaseViewTree(imageView);
            imageView.setImageBitmap(null);
            imageView.setImageDrawable(null);

            // setBackground exists only from Jelly Bean, so older devices use the deprecated call.
            if (AndroidVersionUtils.isJellyBeanOrLater()) {
                imageView.setBackground(null);
            } else {
                imageView.setBackgroundDrawable(null);
            }
        }
    }

    private static void releaseViewTree(View view) {
        if (view.getBackground() != null) {
            // Clearing the callback stops the drawable from holding a reference back to its view.
            view.getBackground().setCallback(null);
        }

        //make sure to check for AdapterView and ignore ListView and GridView
        //they use Adapters to manage which is better
        if (!(view instanceof ViewGroup) || (view instanceof AdapterView)) {
            return;
        }

        for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
            releaseViewTree(((ViewGroup)view).getChildAt(i));
        }

        ((ViewGroup)view).removeAllViews();
    }

    /**
     * Determines whether this is a Kindle or not.
     * @return true if 'Amazon'; false if not.
     */
    public static boolean isAmazonDevice() {
        return "Amazon".equals(android.os.Build.MANUFACTURER);
    }

    /**
     * Create a send intent targeted at the first installed known Twitter app, using the
     * given {@link android.content.pm.PackageManager} instance.
     *
     * @param packageManager the package manager to use to find the tweet-able app
     * @param prepopulateTweet true to share any content type, false for plain text
     * @return the share intent, or null if no known Twitter app is installed
     */
    public static Intent createTwitterShareIntent(PackageManager packageManager,
                                                   boolean prepopulateTweet) {
        final String[] twitterApps = {
                "com.twitter.android",
                "com.twidroid",
                "com.handmark.tweetcaster",
                "com.thedeck.android"
        };

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (prepopulateTweet)
            shareIntent.setType("*/*");
        else
            shareIntent.setType("text/plain");
        List<ResolveInfo> resInfos = packageManager.queryIntentActivities(shareIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // The outer loop follows list order, so the earliest listed app wins even if others are
        // installed.
        for (int i = 0; i < twitterApps.length; i++) {
            for (ResolveInfo info : resInfos) {
                String pName = info.activityInfo.packageName;
                // A prefix match also accepts packages whose names extend a listed name.
                if (pName != null && pName.startsWith(twitterApps[i])) {
                    shareIntent.setPackage(pName);
                    return shareIntent;
                }
            }
        }
        return null;
    }

    /**
     * Builds the url to fetch tweets.
     * @return url to fetch tweets
     */
    public static String buildTweetsUrl(String acctId, String confId, String userId, String presentationId, String boothId,
                                        String presenterId, String posterId) {
        // The values are inserted unencoded, so they must already be safe to use in a URL.
        return String.format(
                "http://www.conference-app.example/2013/app/tweets.asp?" +
                        "AccountID=%s&EventID=%s&ClientID=%s" +
                        "&PresentationID=%s&BoothID=%s&PresenterID=%s&PosterID=%s",
                acctId, confId, userId, presentationId, boothId, presenterId, posterId);
    }
}
