// Stand-in for SafeDK's brand safety checks. The real one inspects clicks that leave an ad; this
// one writes the intent's action and the given package to the log.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

public class BrandSafetyUtils {
    public static void detectAdClick(final Intent intent, final String packageName) {
        Log.d("SafeDK", "detectAdClick " + intent.getAction() + " " + packageName);
    }
}
