// Stand-in for the AppLovin MAX SDK's interstitial ad (see MaxFullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(final String adUnitId, final Activity activity) {
        super(adUnitId);
    }
}
