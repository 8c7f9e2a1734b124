// Stand-in for the AppLovin MAX SDK's native ad loader. No ad network is reached: each load,
// written to the log, hands a new empty MaxNativeAdView and its ad to the listener on the main
// looper, and pays the revenue listener.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.LocalAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxFullscreenAd;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(final String adUnitId, final Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(final MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(final MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        Log.i(MaxFullscreenAd.TAG, "loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MaxAd ad = new LocalAd(adUnitId, null);
                listener.onNativeAdLoaded(new MaxNativeAdView(context), ad);
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    /** The stand-in's ads hold nothing to free. */
    public void destroy(final MaxAd ad) {
    }
}
