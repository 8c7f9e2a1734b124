// Stand-in for the AppLovin MAX SDK: the ad that the stand-in serves. It carries the ad unit id it
// was loaded for and the placement it was shown with, and earns nothing.
package com.applovin.mediation;

public class LocalAd implements MaxAd {
    public static final String NETWORK_NAME = "AppLovin stand-in";
    private final String adUnitId;
    private final String placement;

    public LocalAd(final String adUnitId, final String placement) {
        this.adUnitId = adUnitId;
        this.placement = placement;
    }

    @Override
    public double getRevenue() {
        return 0;
    }

    @Override
    public String getNetworkName() {
        return NETWORK_NAME;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getPlacement() {
        return placement;
    }
}
