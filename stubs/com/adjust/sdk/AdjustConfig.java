// Stand-in for the Adjust SDK's configuration (see Adjust). The stand-in never delivers an
// attribution by itself: with no attribution server, the install stays unattributed.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    final String environment;
    OnAttributionChangedListener onAttributionChangedListener;

    public AdjustConfig(final Context context, final String appToken, final String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setOnAttributionChangedListener(final OnAttributionChangedListener listener) {
        onAttributionChangedListener = listener;
    }
}
