// Stand-in for the AppLovin MAX SDK's rewarded ad (see MaxFullscreenAd): the viewer who watched
// it to its end is rewarded before it closes.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxFullscreenAd {
    private MaxRewardedAdListener rewardedListener;

    private MaxRewardedAd(final String adUnitId) {
        super(adUnitId);
    }

    public static MaxRewardedAd getInstance(final String adUnitId, final Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(final MaxRewardedAdListener listener) {
        super.setListener(listener);
        rewardedListener = listener;
    }

    @Override
    void watched(final MaxAd ad) {
        rewardedListener.onUserRewarded(ad, new MaxReward() { });
    }
}
