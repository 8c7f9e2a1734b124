/*
 * Runs the app under Robolectric and checks, code by code, what the native side does when JS calls
 * it. Results are read back from the log: scripts sent to JS under the bridge's tag, Adjust
 * tracking under Adjust.TAG, and ad load requests under MaxFullscreenAd.TAG. Each test first
 * launches AppActivity through launch(). The main looper is idled again before any log or view
 * state is read, because ad loads, revenue callbacks and banner visibility changes are all posted
 * to it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.applovin.mediation.LocalAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxFullscreenAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** What the native layer does, with JS's part played through NativeAndJsUtil's methods. */
@RunWith(RobolectricTestRunner.class)
public class NativeAndJsUtilTest {
    /**
     * Registering ProcessLifecycleOwnerInitializer under this authority starts
     * ProcessLifecycleOwner, which the app open test needs for foreground and background events.
     */
    private static final String LIFECYCLE_AUTHORITY = "com.lormeto.fruit.blast.lifecycle-process";

    /**
     * setup() runs create, start, resume and visible. The idle after it lets the posted ad loads
     * finish, so each full-screen ad is ready and any load revenue is logged before a test acts.
     */
    private static ActivityController<AppActivity> launch() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so that posted callbacks have logged. It returns every message for the tag in
     * order, including those from earlier in the same test, because nothing here clears the log.
     */
    private static List<String> logs(String tag) {
        idle();
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** What JS received, each as the script the engine evaluated. */
    private static List<String> js() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /**
     * Builds the exact script expected for an integer code; for example, code(302) gives
     * window.NativeUtil.nativeCallJs1Param("302").
     */
    private static String code(int code) {
        return "window.NativeUtil.nativeCallJs1Param(\"" + code + "\")";
    }

    /**
     * String answers come as one string, with the code and the value joined by @; for example,
     * str("2002@1") expects nativeCallJsStrParam("2002@1").
     */
    private static String str(String value) {
        return "window.NativeUtil.nativeCallJsStrParam(\"" + value + "\")";
    }

    /**
     * Revenue is 0.0 because LocalAd earns nothing. An ad shown without a placement is logged with
     * the word null.
     */
    private static String revenue(String unit, String placement) {
        return "ad revenue source=applovin_max_sdk revenue=0.0 currency=USD network="
                + LocalAd.NETWORK_NAME + " unit=" + unit + " placement=" + placement;
    }

    private static ViewGroup content(AppActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Throws rather than returning null, so a missing banner fails with a clear message.
     */
    private static View banner(AppActivity activity) {
        ViewGroup content = content(activity);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaxAdView) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError("no banner");
    }

    /**
     * Returns the first ViewGroup child of the content view that is not the banner, so the order
     * in which children are added decides what is found.
     */
    private static ViewGroup nativeAdContainer(AppActivity activity) {
        ViewGroup content = content(activity);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (!(child instanceof MaxAdView) && child instanceof ViewGroup) {
                return (ViewGroup) child;
            }
        }
        throw new AssertionError("no native ad container");
    }

    @Test
    public void launchStartsAdjustAndAddsHiddenAdContainers() {
        AppActivity activity = launch().get();

        // The application being AdjustGlobalApplication shows that its onCreate, which starts
        // Adjust, has run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AdjustGlobalApplication);
        assertTrue(logs(Adjust.TAG).contains("started app token="
                + AdjustGlobalApplication.ADJUST_APP_TOKEN + " environment=production"));
        assertEquals(View.GONE, banner(activity).getVisibility());
        assertEquals(View.GONE, nativeAdContainer(activity).getVisibility());
    }

    @Test
    public void appOpenAdShowsOnReturnToForegroundAndOn6001() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, LIFECYCLE_AUTHORITY);
        ActivityController<AppActivity> controller = launch();
        // This unit's revenue line is the sign that the app open ad was shown, with the placement
        // passed to MaxAppOpenAd.showAd.
        String shown = revenue("e9e117671db9c27e", "PLACEMENT1");
        assertFalse(logs(Adjust.TAG).contains(shown));

        // ProcessLifecycleOwner dispatches its stop event 700 ms after the last activity stops, so
        // idling that long makes the later start count as a return to the foreground.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        controller.start().resume();
        assertTrue(logs(Adjust.TAG).contains(shown));

        // Clearing the log makes the next check prove that 6001 itself showed the ad, not the
        // earlier return to the foreground.
        ShadowLog.clear();
        NativeAndJsUtil.jsCallParamInt(6001);
        assertTrue(logs(Adjust.TAG).contains(shown));

        // ProcessLifecycleOwner is a process-wide singleton, so the test ends with the app stopped
        // again.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void rewardedAdRewardsThenFailsWhileReloading() {
        launch();

        // No idle runs between the two calls, so a load requested after the first show has not
        // completed. The first call rewards (206) and the second finds the ad not ready (202, plus
        // a toast).
        NativeAndJsUtil.jsCallParamInt(201);
        NativeAndJsUtil.jsCallParamInt(201);

        assertEquals(List.of(code(206), code(202)), js());
        assertTrue(logs(Adjust.TAG).contains("event token=97n91e revenue=null currency=null"));
        assertEquals("Rewarded ad failed to display.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialAnswers302WhetherShownOrNotReady() {
        launch();
        String shown = revenue("8f2a334319f6e75e", "null");

        // The first 301 shows the ready interstitial, and logs() idles so that any reload lands.
        NativeAndJsUtil.jsCallParamInt(301);
        assertEquals(List.of(code(302)), js());
        assertEquals(1, logs(Adjust.TAG).stream().filter(shown::equals).count());

        // The first of these shows again; the second, with no idle before it, finds the ad not
        // ready. Both still answer 302, and the revenue count records only two displays.
        NativeAndJsUtil.jsCallParamInt(301);
        NativeAndJsUtil.jsCallParamInt(301);
        assertEquals(List.of(code(302), code(302), code(302)), js());
        assertEquals(2, logs(Adjust.TAG).stream().filter(shown::equals).count());
    }

    @Test
    public void bannerShowsAndHidesAndItsRevenueIsTracked() {
        AppActivity activity = launch().get();
        // The banner's load at launch has already paid revenue, with no placement.
        assertTrue(logs(Adjust.TAG).contains(revenue(BannerAd.BANNER_AD_UNIT_ID, "null")));

        NativeAndJsUtil.jsCallParamInt(701);
        // Runs the visibility change that BannerAd posts with runOnUiThread before the change is
        // read.
        idle();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());

        NativeAndJsUtil.jsCallParamInt(703);
        idle();
        assertEquals(View.GONE, banner(activity).getVisibility());
    }

    @Test
    public void nativeAdShowsAndHidesWithTheLoadedAdView() {
        AppActivity activity = launch().get();
        ViewGroup container = nativeAdContainer(activity);
        // After launch, exactly one MaxNativeAdView, from the single load, is expected in the
        // container.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof MaxNativeAdView);

        NativeAndJsUtil.jsCallParamInt(4001);
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());

        NativeAndJsUtil.jsCallParamInt(4003);
        idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void shownAdRevenueReachesAdjust() {
        launch();
        assertTrue(logs(Adjust.TAG).contains(revenue("3004fc0fb8c593a5", "null")));

        NativeAndJsUtil.jsCallParamInt(201);

        // The rewarded unit's revenue appears only once 201 shows it, because full-screen ads pay
        // on show.
        assertTrue(logs(Adjust.TAG).contains(revenue("4f7b22484e46a2ce", "null")));
    }

    @Test
    public void failedLoadsAreRetriedAfterDoublingDelaysUntilALoadResetsThem() {
        AppActivity activity = launch().get();
        // Fresh InterstitialAd and RewardedAd objects are built on the launched activity and
        // driven directly through their listener callbacks.
        InterstitialAd interstitial = new InterstitialAd();
        interstitial.createInterstitialAd(activity);
        RewardedAd rewarded = new RewardedAd();
        rewarded.createRewardedAd(activity);

        assertRetries(interstitial, "8f2a334319f6e75e");
        assertRetries(rewarded, "4f7b22484e46a2ce");
    }

    private static void assertRetries(MaxAdListener ad, String unit) {
        long loads = loads(unit);
        // Seven failures with no idle between them are expected to schedule retries after 2, 4, 8,
        // 16, 32, 64 and 64 seconds. The delay doubles with each failure and stops at 64, so two
        // loads fall due together at 64.
        for (int i = 0; i < 7; i++) {
            ad.onAdLoadFailed(unit, null);
        }
        long elapsed = 0;
        for (long due : new long[] {2, 4, 8, 16, 32, 64}) {
            // idleFor advances relative to now, hence due - elapsed. For 8 after 4, it idles 3.999
            // s and checks that nothing loaded early, then idles 1 ms more and checks that the
            // load arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(due - elapsed).minusMillis(1));
            assertEquals(loads, loads(unit));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            loads += due == 64 ? 2 : 1;
            assertEquals(loads, loads(unit));
            elapsed = due;
        }

        // The retried loads succeeded, which is expected to reset the count, so a new failure is
        // retried after 2 s rather than 64.
        ad.onAdLoadFailed(unit, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(loads + 1, loads(unit));
    }

    /**
     * Counts the loadAd lines logged for one unit, whichever ad type requested them.
     */
    private static long loads(String unit) {
        return ShadowLog.getLogsForTag(MaxFullscreenAd.TAG).stream()
                .filter(log -> log.msg.equals("loadAd " + unit)).count();
    }

    @Test
    public void vibrates25Milliseconds() {
        AppActivity activity = launch().get();

        NativeAndJsUtil.jsCallParamInt(101);

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Expects 101 to vibrate for 25 ms, read back through Robolectric's vibrator shadow.
        assertEquals(25, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void publicFolderIsTheExternalCacheDir() {
        AppActivity activity = launch().get();

        NativeAndJsUtil.jsCallParamInt(503);

        // 503 answers on the string channel, with 502 and the external cache path joined by @.
        assertEquals(List.of(str("502@" + activity.getExternalCacheDir().getPath())), js());
    }

    @Test
    public void shareSendsTheImageThroughAChooserOrToastsWithoutAPath() throws Exception {
        AppActivity activity = launch().get();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        ComponentName target = new ComponentName("com.share", "com.share.Send");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(target);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(target, filter);
        // The file is never created; the test expects only its file Uri in the intent.
        String path = new File(activity.getCacheDir(), "shot.png").getPath();

        NativeAndJsUtil.jsCallParam2("501", path);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With a null path, no activity starts and a toast is shown instead; its text is compared
        // exactly as escaped.
        NativeAndJsUtil.jsCallParam2("501", null);
        idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adjustEventsMapToTokensAndOnly2001CarriesRevenue() {
        launch();

        // The 3001 value selects an Adjust token. Only 2001 is expected to add revenue, 0.025 USD;
        // 1 adds none.
        NativeAndJsUtil.jsCallParam2("3001", "1");
        NativeAndJsUtil.jsCallParam2("3001", "2001");

        List<String> tracked = logs(Adjust.TAG);
        assertTrue(tracked.contains("event token=levfng revenue=null currency=null"));
        assertTrue(tracked.contains("event token=lk06hi revenue=0.025 currency=USD"));
    }

    @Test
    public void trialSwitchAnswersOnlyForACampaignAttribution() {
        launch();
        AdjustGlobalApplication application = (AdjustGlobalApplication) RuntimeEnvironment.getApplication();
        // Nothing here delivers an attribution by itself, so the listener is called directly.
        // Organic leaves the flag false and 2001 then sends nothing, while any other network makes
        // 2001 answer 2002@1.
        AdjustAttribution attribution = new AdjustAttribution();

        attribution.network = "Organic";
        application.onAttributionChanged(attribution);
        NativeAndJsUtil.jsCallParamInt(2001);
        assertEquals(List.of(), js());

        attribution.network = "Facebook Installs";
        application.onAttributionChanged(attribution);
        NativeAndJsUtil.jsCallParamInt(2001);
        assertEquals(List.of(str("2002@1")), js());
    }

    @Test
    public void countryIsSentOnceTheSdkAnswered() {
        AppActivity activity = launch().get();

        NativeAndJsUtil.jsCallParamInt(9001);

        // The test expects the country that is sent to equal the country of the first configured
        // locale.
        String country = activity.getResources().getConfiguration().getLocales().get(0).getCountry();
        assertEquals(List.of(str("9002@" + country)), js());
    }

    @Test
    public void openMailStartsASendToMailto() {
        AppActivity activity = launch().get();

        NativeAndJsUtil.jsCallParamInt(905);

        Intent mail = shadowOf(activity).getNextStartedActivity();
        // 905 expects an ACTION_SENDTO with a bare mailto: Uri, with no recipient in it.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
    }

    @Test
    public void showDialogAnswers1AndShowsTheDialog() {
        launch();

        NativeAndJsUtil.showDialog("t", "c");

        // Code 1 reaches JS while the dialog is still showing, so it is sent when the dialog is
        // shown, not when it is closed.
        assertEquals(List.of(code(1)), js());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("t", shadowOf(dialog).getTitle());
        assertEquals("c", shadowOf(dialog).getMessage());
    }

    @Test
    public void backKeyGoesToJs() {
        AppActivity activity = launch().get();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(List.of(code(802)), js());
        // The back key is consumed: onKeyDown returns true without calling super, so the activity
        // does not finish.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void stringsReachJsAsOneLiteral() {
        launch();
        NativeAndJsUtil.countryCode = "a\"b\\c\nd";

        NativeAndJsUtil.jsCallParamInt(9001);

        // a"b\c, a newline, then d must arrive as a\"b\\c\nd. Each quote and backslash gets a
        // backslash and the newline becomes \n, so the script holds one string literal.
        assertEquals(List.of(str("9002@a\\\"b\\\\c\\nd")), js());
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumeric605Throws() {
        launch();
        // The argument for 605 is parsed as a number, and the NumberFormatException from a
        // non-numeric one is expected to reach the caller uncaught.
        NativeAndJsUtil.jsCallParam2("605", "x");
    }
}
