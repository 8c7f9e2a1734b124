// Stand-in for the AppLovin MAX SDK (no ad network is reached from here): an ad that was served.
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();

    String getNetworkName();

    String getAdUnitId();

    String getPlacement();
}
