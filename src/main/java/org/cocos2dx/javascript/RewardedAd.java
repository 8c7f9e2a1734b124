/*
 * Wraps the MAX rewarded ad for one ad unit. createRewardedAd obtains it, registers this object as
 * its listener and starts loading, and showAd displays it only when it is ready. The ad is
 * reloaded after it is hidden or fails to display, and failed loads are retried after an
 * exponential delay with a cap. A granted reward reaches JS as code 206 through
 * NativeAndJsUtil.userRewarded; a display failure shows a toast and sends 202. Displays, clicks
 * and paid revenue are reported to Adjust.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

public class RewardedAd implements MaxRewardedAdListener, MaxAdRevenueListener {
    private Activity hostActivity = null;
    /**
     * Counts consecutive load failures; onAdLoaded resets it to 0, and it serves as the backoff
     * exponent.
     */
    private int retryAttempt;
    private MaxRewardedAd rewardedAd;

    void createRewardedAd(Activity activity) {
        hostActivity = activity;
        rewardedAd = MaxRewardedAd.getInstance("4f7b22484e46a2ce", activity);
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
        rewardedAd.loadAd();
        Log.i("RewardedAd", "---------> createRewardedA~");
    }

    /**
     * Returns false without starting a load when the ad is not ready; NativeAndJsUtil then shows
     * its own toast and sends 202.
     */
    public boolean showAd() {
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
            return true;
        }
        return false;
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) { retryAttempt = 0; }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        AdjustEvent adjustEvent = new AdjustEvent("97n91e");
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
        AdjustEvent adjustEvent = new AdjustEvent("qagha9");
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        retryAttempt++;
        // The delay is 2 to the power of min(6, attempts) seconds: 2 s after the first failure, 4
        // s after the second, and never more than 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardedAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        rewardedAd.loadAd();

        // Toasts must be shown on the UI thread, so the message is posted through the host
        // activity.
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(hostActivity, "Rewarded ad failed to display", Toast.LENGTH_LONG).show();
            }
        });
        NativeAndJsUtil.showRewardedAdDisplayFailed();
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        // Closing the ad sends nothing to JS; only onUserRewarded reports a reward.
        rewardedAd.loadAd();
    }

    @Override
    public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
        NativeAndJsUtil.userRewarded();
        Log.i("sendRevenueEvent", "---------> onUserRewarded");
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {

    }
    @Override
    public void onAdRevenuePaid(final MaxAd ad)
    {
        // The amount is reported in USD together with the network, ad unit and placement. An
        // exception from Adjust is printed and swallowed.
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
