package org.cocos2dx.javascript;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;

/**
 * Starts Adjust and keeps the trial switch that JS asks for with code 2001.
 */
public class AdjustGlobalApplication extends Application implements OnAttributionChangedListener {
    /** Placeholder: set this to the app's own Adjust app token. */
    static final String ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN";

    /** True when Adjust attributes the install to a campaign, false for an organic one. */
    public static boolean adjustWzSwitchFlag;

    @Override
    public void onCreate() {
        super.onCreate();
        AdjustConfig config = new AdjustConfig(this, ADJUST_APP_TOKEN, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setOnAttributionChangedListener(this);
        Adjust.onCreate(config);
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        adjustWzSwitchFlag = attribution.network != null && !attribution.network.equals("Organic");
    }
}
