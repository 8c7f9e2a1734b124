// Stand-in for the AppLovin MAX SDK's entry point, one per app. No ad server is reached:
// initialisation completes on the main looper, with the device locale's country.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

public class AppLovinSdk {
    private static final Map<Context, AppLovinSdk> INSTANCES = new WeakHashMap<>();
    private final Context context;
    private boolean initialized;

    private AppLovinSdk(final Context context) {
        this.context = context;
    }

    public static synchronized AppLovinSdk getInstance(final Context context) {
        Context app = context.getApplicationContext();
        AppLovinSdk sdk = INSTANCES.get(app);
        if (sdk == null) {
            sdk = new AppLovinSdk(app);
            INSTANCES.put(app, sdk);
        }
        return sdk;
    }

    /** The stand-in has no mediation to choose. */
    public void setMediationProvider(final String provider) {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                listener.onSdkInitialized(new AppLovinSdkConfiguration(
                        context.getResources().getConfiguration().getLocales().get(0).getCountry()));
            }
        });
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
