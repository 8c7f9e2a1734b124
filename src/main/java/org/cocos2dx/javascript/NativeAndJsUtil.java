/*
 * Static bridge between the Cocos JavaScript game and Android. JS calls jsCallParamInt and
 * jsCallParam2 with numeric codes, and native code answers through nativeToJs (a quoted number) or
 * nativeToJsStr (a "code@value" string), both evaluated on the GL thread. initData must run first
 * to store the activity; initAd then creates the ad wrappers that most codes use. The ad classes
 * call back into static methods here, such as showInterstitialAdCallback and userRewarded, to
 * report outcomes to JS. Other codes vibrate the device, share a file, open mail, report Adjust
 * events, or return the cache path and country.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeAndJsUtil {
    /**
     * Set by initData; the other methods use it without a check, so calling them before initData
     * fails.
     */
    public static AppActivity myActivity;

    /**
     * These fields are assigned only in initAd. jsCallParamInt uses the rewarded, interstitial,
     * native and app open wrappers without null checks, but checks the banner for null.
     */
    private static RewardedAd rewardedAd;
    private static BannerAd bannerAd;
    private static MRECAd mRECAd;
    private static InterstitialAd interstitialAd;
    private static AppOpenAd appOpenAd;
    private static NativeAd nativeAd;
    private static String imagePath;

    /**
     * setCountry_toJs sends nothing while this is null or empty.
     */
    static String countryCode;

    static void setCountry_toJs(){
        if(countryCode != null && !countryCode.isEmpty()) {
            // For example, a country code "DE" is sent as "9002@DE".
            String countryFullStr = "9002@" + countryCode;
            Log.i("adjust", "---------> setCountry_toJs:" + countryFullStr);
            nativeToJsStr(countryFullStr);
        }
    }

    public static void initData(AppActivity activity) {
        myActivity = activity;
    }

    public static void initAd() {
        // Both the banner and the native ad container are added to this content view.
        ViewGroup bottomView = myActivity.findViewById(android.R.id.content);
        // AppOpenAd's constructor registers the lifecycle observer and starts loading its ad.
        appOpenAd = new AppOpenAd(myActivity);
        rewardedAd = new RewardedAd();
        rewardedAd.createRewardedAd(myActivity);
        interstitialAd = new InterstitialAd();
        interstitialAd.createInterstitialAd(myActivity);
        bannerAd = new BannerAd();
        bannerAd.createBannerAd(myActivity, bottomView);
        nativeAd = new NativeAd();
        nativeAd.createNativeAd(myActivity, bottomView);
    }

    static void backBtn_toJs() {
        nativeToJs(802);
    }

    static void loadMRECAdOk_toJs() {
        nativeToJs(402);
    }

    static void setAdustWzSwitch_toJs(){
        String str = "2002@1";
        Log.i("adjust", "---------> setAdustWzSwitch_toJs:" + str);
        nativeToJsStr(str);
    }

    static void loadPlayerCenteredScores_toJs(String str){
        str = "604@" + str;
        Log.i("rank", "---------> loadPlayerCenteredScores_toJs:" + str);
        nativeToJsStr(str);
    }

    static void loadSelfLeaderboardScore_toJs(boolean isNew, String str){
        // isNew selects the 606 prefix, otherwise 602; the score string follows the "@" unchanged.
        if(isNew){
            str = "606@" + str;
        }
        else {
            str = "602@" + str;
        }
        Log.i("rank", "---------> loadSelfLeaderboardScore_toJs:" + str);
        nativeToJsStr(str);
    }

    private static void nativeToJsPath(){
        String str = "502@" + myActivity.getExternalCacheDir().getPath();
        nativeToJsStr(str);
    }
    private static void shareImg(String path) {
        if (path!= null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri = Uri.fromFile(new File(path));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            Intent chooser = Intent.createChooser(intent, "Share screen shot");
    
            // The chooser starts only if some activity can handle the send intent; otherwise
            // nothing happens and no message is shown.
            if (intent.resolveActivity(myActivity.getPackageManager()) != null) {
                startActivity(myActivity, chooser);
            }
        }else {
            Toast.makeText(myActivity, "\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles JS calls that carry a string argument. paramType must be non-null because equals is
     * called on it.
     */
    public static void jsCallParam2(final String paramType,String param) {
        Log.i("jsCallParam2", "-------> call sucess:" + paramType + ",content:" + param);

        if (paramType.equals("501")){
            shareImg(param);
        }
        else if(paramType.equals("605")){
            Integer.parseInt(param);
        }
        else if(paramType.equals("607")){
            Integer.parseInt(param);
        }
        else if(paramType.equals("401")){
        }else if(paramType.equals("3001")){
            // Map the game's event id to an Adjust event token
            String eventStr = "";
            String currency = "";

            if(param.equals("1")){
                eventStr = "levfng";
            }
            else if(param.equals("2")){
                eventStr = "j3d2q5";
            }
            else if(param.equals("101")){
                eventStr = "u4nlqb";
            }
            else if(param.equals("102")){
                eventStr = "wzbdho";
            }
            else if(param.equals("103")){
                eventStr = "na2tyz";

            }
            else if(param.equals("201")){
                eventStr = "u4r970";
            }
            else if(param.equals("1001")){
                eventStr = "z8ljxt";
            }
            else if(param.equals("1002")){
                eventStr = "19oxhf";
            }
            else if(param.equals("1003")){
                eventStr = "slv2zd";

            }
            else if(param.equals("2001")){
                eventStr = "lk06hi";
                currency = "USD";
            }
            else if(param.equals("2005")){
                eventStr = "1cjohs";
            }
            else if(param.equals("2006")){
                eventStr = "dc7geq";
            }
            else if(param.equals("2007")){
                eventStr = "jzzigv";
            }

            AdjustEvent adjustEvent = new AdjustEvent(eventStr);
            // Only "2001" sets a currency, so it is the only event sent with revenue, a fixed
            // 0.025 USD.
            if(!currency.isEmpty()) {
                adjustEvent.setRevenue(0.025, currency);
                Log.i("jsCallParam2", "----------> jsCallParam2 str:" + eventStr);
            }
            Adjust.trackEvent(adjustEvent);

        }
    }

    public static void jsCallParamInt(int paramType) {
        Log.i("jsCallParamInt", "----------> call sucess:" + paramType);

        // 101,震动
        if(paramType == 101){ //震动
            Vibrator v = (Vibrator) myActivity.getSystemService(Context.VIBRATOR_SERVICE);// 获取系统震动服务
            if (v != null && v.hasVibrator()) {
                v.vibrate(25); // 震动25毫秒
            }
        }
        else if(paramType == 201){ // 视频广告开始
            // When the ad is not ready, the user sees a toast and JS gets code 202. RewardedAd
            // sends the same code on a display failure, so JS handles both cases alike.
            if(!rewardedAd.showAd()) {
                myActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(myActivity, "Rewarded ad failed to display.", Toast.LENGTH_LONG).show();
                    }
                });
                showRewardedAdDisplayFailed();
            }
        }
        else if(paramType == 301){ // 插屏广告开始
            if(!interstitialAd.showAd()){ // 如果打开失败,那就回调客户端
                // JS receives 302 whether the ad was not ready, failed to display or was closed.
                showInterstitialAdCallback();
            }
        }
        else if(paramType == 403){
        }
        else if(paramType == 503) { // 取公用文件夹路径
            nativeToJsPath();
        }
        else if(paramType==601 || paramType==603 || paramType==609 || paramType==611 || paramType==613){
        }
        else if(paramType ==701){ // Banner advertisement begins
            if(bannerAd != null) {
                bannerAd.showBanner();
            }
        }
        else if(paramType ==703){ // Banner advertising closure
            if(bannerAd != null) {
                bannerAd.hidBanner();
            }
        }
        else if(paramType ==901){
        }
        else if(paramType ==903){
        }
        else if(paramType ==905){ // Open Mail
            try {
                // Exceptions are caught and dropped, so on a device with no activity for the
                // mailto intent the call has no effect.
                openMail();
            }
            catch (Exception e){
            }

        }
        else if(paramType ==907){
        }
        else if(paramType ==2001){ // 取试玩开关
            // When the flag is off, no reply is sent to JS.
            if(AdjustGlobalApplication.adjustWzSwitchFlag){
                setAdustWzSwitch_toJs();
            }

        }
        else if(paramType ==4001){ // show native ad
            nativeAd.showNativeAd();
        }
        else if(paramType ==4003){ // hide native ad
            nativeAd.hidNativeAd();
        }
        else if(paramType ==5001){
        }
        else if(paramType ==6001){ // show the app open ad
            // Clearing the flag first lets showAdIfReady show a ready ad even if no foreground
            // event has cleared the flag yet.
            appOpenAd.launchAppFlag = false;
            appOpenAd.showAdIfReady();
        }
        else if(paramType ==9001){ // get country
            setCountry_toJs();
        }

    }

    public static void showInterstitialAdCallback() {
        nativeToJs(302);
    }

    public static void showRewardedAdDisplayFailed() {
        nativeToJs(202);
    }

    public static void userRewarded() {
        nativeToJs(206);
    }

    public static void jsCallVoid() {
        Log.i("jsCallVoid", "---------> call success");
    }


    private static void nativeToJs(final int paramType) {
        // The number is wrapped in double quotes so JS receives a string. For example, 302 becomes
        // window.NativeUtil.nativeCallJs1Param("302").
        final String add = "\""+paramType+"\"";
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.NativeUtil.nativeCallJs1Param(" + add + ")");
            }
        });
    }

    private static void nativeToJsStr(final String str) {
        // Escape the value so it stays a single JS string literal
        final String escaped = str.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes are escaped before quotes so the added escapes stay intact: a"b\c becomes
        // a\"b\\c. Reversing the order would turn \" into \\" and end the literal early.
        final String add = "\""+escaped+"\"";
        {
            // An exception thrown while posting to the GL thread is caught and logged, so callers
            // never see it.
            try{
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("jsCallVoid", "---------> onAttributionChanged105:");
                        Cocos2dxJavascriptJavaBridge.evalString("window.NativeUtil.nativeCallJsStrParam(" + add + ")");
                    }
                });
            }
            catch (Exception e){
                if(e != null){
                    Log.i("adjust", "---------> testttttttttttt3:" + e.toString());
                }
            }
        }
    }

    public static void showDialog(final String title,final String content) {
        Log.i("showDialog", "showDialog-------> call sucess");

        // JS is sent code 1 before the dialog is built and shown on the UI thread.
        nativeToJs(1);
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(myActivity).create();
                    alertDialog.setTitle(title);
                    alertDialog.setMessage(content);
                    alertDialog.show();
            }
        });
    }

    private static void openMail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        startActivity(myActivity, intent);
    }

    /**
     * A null intent is ignored. Any other intent is passed to BrandSafetyUtils.detectAdClick
     * before the activity starts it.
     */
    public static void startActivity(AppActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/javascript/AppActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivity(intent);
    }
}
