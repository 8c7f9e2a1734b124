// Stand-in for the AppLovin MAX SDK: the part its full-screen ads share. No ad network is reached:
// each ad request is written to the log under the tag TAG, and on the main looper the ad becomes
// ready. showAd() plays a viewer who watches the ad and closes it.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.LocalAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public abstract class MaxFullscreenAd {
    public static final String TAG = "AppLovin";
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    MaxFullscreenAd(final String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(final MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(final MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdLoaded(new LocalAd(adUnitId, null));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        show(null);
    }

    void show(final String placement) {
        if (!ready) {
            Log.i(TAG, "showAd " + adUnitId + ": not ready");
            return;
        }
        ready = false;
        MaxAd ad = new LocalAd(adUnitId, placement);
        listener.onAdDisplayed(ad);
        revenueListener.onAdRevenuePaid(ad);
        watched(ad);
        listener.onAdHidden(ad);
    }

    /** Called after the ad was watched to its end, before it is closed. */
    void watched(final MaxAd ad) {
    }
}
