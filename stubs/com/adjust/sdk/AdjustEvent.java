// Stand-in for the Adjust SDK's event (see Adjust).
package com.adjust.sdk;

public class AdjustEvent {
    final String token;
    Double revenue;
    String currency;

    public AdjustEvent(final String eventToken) {
        token = eventToken;
    }

    public void setRevenue(final double revenue, final String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
