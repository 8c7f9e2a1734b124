// Stand-in for the AppLovin MAX SDK's banner view. No ad network is reached: the view stays empty,
// and each load, written to the log, pays the revenue listener on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.LocalAd;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(final String adUnitId, final Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(final MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        Log.i(MaxFullscreenAd.TAG, "loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                revenueListener.onAdRevenuePaid(new LocalAd(adUnitId, null));
            }
        });
    }
}
