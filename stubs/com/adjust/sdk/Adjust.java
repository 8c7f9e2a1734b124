// Stand-in for the Adjust SDK. No attribution server can be reached from here: nothing is sent,
// and each event or ad revenue tracked after onCreate is written to the log under the tag TAG
// with all its values. As with the real SDK, nothing is tracked before onCreate.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static final String TAG = "Adjust";
    private static AdjustConfig config;

    public static void onCreate(final AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "started app token=" + config.appToken + " environment=" + config.environment);
    }

    public static void trackEvent(final AdjustEvent event) {
        track("event token=" + event.token + " revenue=" + event.revenue + " currency=" + event.currency);
    }

    public static void trackAdRevenue(final AdjustAdRevenue adRevenue) {
        track("ad revenue source=" + adRevenue.source + " revenue=" + adRevenue.revenue
                + " currency=" + adRevenue.currency + " network=" + adRevenue.network
                + " unit=" + adRevenue.unit + " placement=" + adRevenue.placement);
    }

    private static void track(final String what) {
        Log.i(TAG, config == null ? "not started, not tracked: " + what : what);
    }
}
