// Stand-in for the AppLovin MAX SDK's native ad view: a plain, empty view.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(final Context context) {
        super(context);
    }
}
