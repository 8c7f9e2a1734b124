// Stand-in for the AppLovin MAX SDK's app open ad (see MaxFullscreenAd).
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxAppOpenAd extends MaxFullscreenAd {
    public MaxAppOpenAd(final String adUnitId, final Context context) {
        super(adUnitId);
    }

    public void showAd(final String placement) {
        show(placement);
    }
}
