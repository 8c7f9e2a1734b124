package org.cocos2dx.javascript;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxAdView;

/**
 * Shows one banner, full screen width and 50 dp high, at the bottom of the content view.
 * createBannerAd must run before showBanner or hidBanner.
 */
public class BannerAd implements MaxAdRevenueListener {
    /** Placeholder: set this to the app's own MAX banner ad unit id. */
    static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

    private Activity hostActivity = null;
    private MaxAdView bannerView = null;

    void createBannerAd(Activity activity, ViewGroup bottomView) {
        hostActivity = activity;

        // 50 dp is the standard MAX phone banner height.
        int bannerHeight = (int) (50 * activity.getResources().getDisplayMetrics().density);

        bannerView = new MaxAdView(BANNER_AD_UNIT_ID, activity);
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight, Gravity.BOTTOM));
        bottomView.addView(bannerView);

        bannerView.setRevenueListener(this);
        bannerView.loadAd();

        // The banner starts hidden and only JS code 701 makes it visible.
        hidBanner();
    }

    /**
     * Visibility changes are posted to the UI thread, so callers on any thread can use them.
     */
    void showBanner() {
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.setVisibility(View.VISIBLE);
            }
        });
    }

    void hidBanner() {
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad)
    {
        // Revenue goes to Adjust in USD. A tracking exception is printed and swallowed.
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
