/*
 * Places a full-width native ad container along the bottom of the given view group, starts loading
 * a MAX native ad into it, and hides the container until showNativeAd is called. Each newly loaded
 * ad replaces the previous one, which is destroyed through the loader. showNativeAd and
 * hidNativeAd only toggle visibility on the UI thread, so createNativeAd must have run first.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class NativeAd implements MaxAdRevenueListener {
    private Activity hostActivity = null;
    /**
     * Holds the latest loaded ad so the next load can destroy it.
     */
    private MaxAd nativeAd;
    private MaxNativeAdLoader nativeAdLoader;
    private FrameLayout nativeAdContainer = null;

    void createNativeAd(Activity activity, ViewGroup bottomView) {
        hostActivity = activity;

        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The height is one third of the width (120/360). For example, a 1080-pixel-wide screen
        // gives a container 360 pixels tall.
        int adViewHeight = screenWidth*120/360;

        nativeAdContainer = new FrameLayout(activity);
        nativeAdContainer.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, adViewHeight));
        bottomView.addView(nativeAdContainer);

        // This evaluates to 0, so the container sits at the left edge. The y value aligns the
        // container's bottom with the screen's bottom, e.g. 2340 - 360 = 1980.
        nativeAdContainer.setX((screenWidth - screenWidth) / 2);
        nativeAdContainer.setY(screenHeight - adViewHeight);

        // Create a native ad loader
        nativeAdLoader = new MaxNativeAdLoader("3004fc0fb8c593a5", hostActivity);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
            {
                // Clean up any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                nativeAd = ad;

                // Add ad view to view.
                nativeAdContainer.removeAllViews();
                // Existing children are removed first, so the container holds at most one ad view.
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
            }
        });
        nativeAdLoader.setRevenueListener(this);
        nativeAdLoader.loadAd();

        // The hide is posted after loading starts, so the ad is inserted into a container that
        // stays invisible until showNativeAd runs.
        hidNativeAd();
    }

    void showNativeAd() {
        // Views may only be changed on the UI thread; posting the change there lets these methods
        // be called from the JS bridge path.
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeAdContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    void hidNativeAd() {
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeAdContainer.setVisibility(View.GONE);
            }
        });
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
