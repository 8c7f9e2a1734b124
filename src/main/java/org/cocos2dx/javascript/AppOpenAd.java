/*
 * Loads one MAX app open ad when constructed and shows it when the process returns to the
 * foreground, because the lifecycle callback onStart calls showAdIfReady. launchAppFlag starts
 * true, so the foreground event at launch does not show an ad. NativeAndJsUtil can clear the flag
 * and call showAdIfReady itself to show an ad on request. The ad is reloaded after each hide or
 * display failure, and paid revenue goes to Adjust.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

public class  AppOpenAd implements LifecycleObserver, MaxAdListener, MaxAdRevenueListener {
    private final MaxAppOpenAd appOpenAd;
    private final Context context;
    /**
     * Package-visible so NativeAndJsUtil can clear it before calling showAdIfReady; this class
     * only ever sets it to false.
     */
    boolean launchAppFlag = true;

    public AppOpenAd(final Context context) {
        // The observer is registered on the process lifecycle owner, so onStart fires when the
        // whole app comes to the foreground, not when a single activity starts.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        this.context = context;
        appOpenAd = new MaxAppOpenAd("e9e117671db9c27e", context);
        appOpenAd.setListener(this);
        appOpenAd.setRevenueListener(this);
        appOpenAd.loadAd();
    }

    // The first call at app launch only clears the launch flag; later calls show the ad if ready.
    void showAdIfReady() {
        if (appOpenAd == null) {
            this.launchAppFlag = false;
            return;
        }
        if (!AppLovinSdk.getInstance(context).isInitialized()) {
            this.launchAppFlag = false;
            return;
        }
        if (appOpenAd.isReady()) {
            if(!launchAppFlag){
                appOpenAd.showAd("PLACEMENT1");
            }
        } else {
            // When the ad is not ready, nothing is shown and a new load starts, so a later
            // foreground event may find it ready.
            appOpenAd.loadAd();
        }

        this.launchAppFlag = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.i("AppOpenAd", "---------> AppOpenAd-onStart");
        showAdIfReady();
    }

    @Override
    public void onAdLoaded(final MaxAd ad) { }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        Log.i("AppOpenAd", "---------> onAdLoadFailed:" + error);
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) { }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Preload another app open ad for the next time one is shown.
        appOpenAd.loadAd();
    }

    @Override
    public void onAdClicked(final MaxAd ad) { }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // AppOpen ad failed to display; load the next one.
        appOpenAd.loadAd();

        Log.i("AppOpenAd", "---------> onAdDisplayFailed:" + error);
    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad)
    {
        // The amount is reported in USD together with the network, ad unit and placement. An
        // exception from Adjust is printed and not rethrown.
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adRevenue.setRevenue(ad.getRevenue(), "USD");
        adRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adRevenue.setAdRevenuePlacement(ad.getPlacement());
        try {
            Adjust.trackAdRevenue(adRevenue);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
