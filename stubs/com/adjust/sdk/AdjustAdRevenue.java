// Stand-in for the Adjust SDK's ad revenue (see Adjust).
package com.adjust.sdk;

/**
 * Holds the values that the stub Adjust class writes to its log.
 */
public class AdjustAdRevenue {
    final String source;
    Double revenue;
    String currency;
    String network;
    String unit;
    String placement;

    public AdjustAdRevenue(final String source) {
        this.source = source;
    }

    public void setRevenue(final Double revenue, final String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdRevenueNetwork(final String network) {
        this.network = network;
    }

    public void setAdRevenueUnit(final String unit) {
        this.unit = unit;
    }

    public void setAdRevenuePlacement(final String placement) {
        this.placement = placement;
    }
}
