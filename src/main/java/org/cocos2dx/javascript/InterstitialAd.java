/*
 * Wraps one MAX interstitial ad. createInterstitialAd builds and loads it, showAd displays it only
 * when it is ready, and the listener callbacks reload it after it is hidden or fails to display.
 * Both of those outcomes call NativeAndJsUtil.showInterstitialAdCallback, so the JS side gets a
 * completion signal for each shown ad. Failed loads are retried after an exponential delay with a
 * cap.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

public class InterstitialAd implements MaxAdListener, MaxAdRevenueListener {
    private MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive load failures; onAdLoaded resets it to 0.
     */
    private int retryAttempt;
    private Activity myActivity = null;

    /**
     * Must run before showAd, which uses the ad field without a null check.
     */
    void createInterstitialAd(Activity activity) {
        myActivity = activity;

        interstitialAd = new MaxInterstitialAd( "8f2a334319f6e75e", activity);
        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(this);

        interstitialAd.loadAd();
    }

    /**
     * Returns false without starting a load when the ad is not ready; the caller then sends the
     * completion code itself.
     */
    public boolean showAd() {
        if(interstitialAd.isReady()) {
            interstitialAd.showAd();
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onAdLoaded(MaxAd maxAd) { retryAttempt = 0; }
    @Override
    public void onAdClicked(final MaxAd maxAd) { }
    @Override
    public void onAdDisplayed(final MaxAd maxAd) { }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.i("InterstitialAd", "---------> onAdLoadFailed:" + error);
        retryAttempt++;
        // The delay is 2 to the power of min(6, attempts) seconds. One failure gives 2 s, three
        // give 8 s, and six or more give 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // Handler() binds to the calling thread's Looper, so the retry runs on the thread that
        // delivered this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        Log.i("InterstitialAd", "---------> onAdDisplayFailed:" + error);
        interstitialAd.loadAd();

        NativeAndJsUtil.showInterstitialAdCallback();
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        interstitialAd.loadAd();

        NativeAndJsUtil.showInterstitialAdCallback();
    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad)
    {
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
