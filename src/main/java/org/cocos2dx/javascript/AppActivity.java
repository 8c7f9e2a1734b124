package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.KeyEvent;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. onCreate hands it to NativeAndJsUtil, starts the AppLovin SDK and creates
 * the ads before JS can send ad codes.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeAndJsUtil.initData(this);

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.getInstance(this).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // JS gets the country from 9001 once the SDK has answered.
                NativeAndJsUtil.countryCode = configuration.getCountryCode();
            }
        });

        NativeAndJsUtil.initAd();
    }

    /**
     * The back key goes to JS as code 802; the game decides what it does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NativeAndJsUtil.backBtn_toJs();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
