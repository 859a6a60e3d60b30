/*
 * Robolectric tests of the ad flow driven through RopeUtil on a game screen set up by HostBase:
 * which ad kind appears for each request, pausing and resuming the game around interstitials,
 * reward reports to Unity or to a RewardCallback, daily and control limits, and the timing of the
 * float icon and banner. noFill makes chosen position ids fail so a request falls through to one
 * particular ad, and clearFailedLoads lets them load again. Helpers find ads by their visible text
 * in dialogs, in the game's decor view or in the started NativeDialogActivity, and wait with
 * idle(ms).
 */
package com.ixrilor.huochaizzx2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.rope.PrefUtil;
import com.google.rope.RopeUtil;
import com.google.rope.api.RewardCallback;
import com.ixrilor.huochaizzx2.vivo.VivoApi;
import com.ixrilor.huochaizzx2.vivo.pay.listener.NativeExpressWrapper;
import com.vivo.ad.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.income.base.NativeDialogActivity;
import com.vivo.mobilead.manager.VivoAdManager;
import com.zalvivik.renyong.protocal.ProtoclApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import vivo.VivoActivity;

public class AdsTest extends HostBase {
    /**
     * Text that both the toast and a RewardCallback receive when no reward video loads, as
     * asserted below.
     */
    private static final String NO_ADS = "暂无广告，请稍候再试！";

    private static void noFill(String... posIds) {
        // Each listed position id then fails to load with code 40218 and message no fill until
        // VivoAdManager.clearFailedLoads runs.
        for (String id : posIds) VivoAdManager.failLoads(id, 40218, "no fill");
    }

    private static boolean gameRunning() throws Exception {
        // isRunning is private in RopeUtil, so it is read by reflection; false means the game is
        // paused behind an ad.
        java.lang.reflect.Field f = RopeUtil.class.getDeclaredField("isRunning");
        f.setAccessible(true);
        return f.getBoolean(null);
    }

    private static boolean shows(View root, String text) {
        return !withText(root, text).isEmpty();
    }

    /** The showing dialog with this text, or null. */
    private static View adDialog(String text) {
        // Only dialogs still showing count, so an ad closed in an earlier step is not matched
        // again.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && shows(d.getWindow().getDecorView(), text)) return d.getWindow().getDecorView();
        }
        return null;
    }

    private static void close(View ad, String control) {
        // Clicks the first view with the control's text, failing through get(0) if there is none,
        // then waits 200 ms for the close to apply.
        withText(ad, control).get(0).performClick();
        idle(200);
    }

    private NativeDialogActivity nativeDialog() {
        return nativeDialogController().get();
    }

    private ActivityController<NativeDialogActivity> nativeDialogController() {
        // Consumes the next activity start recorded on the application, so each call takes the
        // next NativeDialogActivity launch; setup runs it through create, start and resume before
        // the 300 ms wait.
        ActivityController<NativeDialogActivity> d = Robolectric.buildActivity(NativeDialogActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        idle(300);
        return d;
    }

    private static long nativeReports(String report) {
        // Counts log lines under the 普通原生 tag equal to the report, e.g. afterAdClosed with its
        // trailing space.
        return logged("普通原生").stream().filter(report::equals).count();
    }

    private static boolean bannerShown() {
        return shows(VivoApi.viewHolder.getParent(), "广告 " + VivoApi.ads_banner_pos_id);
    }

    @Test
    public void bannerShowsThroughTheViewHolderAndReturns15sAfterItsClose() {
        gameScreen();
        // With showing off, no banner appears within 600 ms; turning it on shows one. After ×
        // closes it, it stays gone until 15000 ms have passed.
        RopeUtil.canShowBanner(false);
        idle(600);
        assertFalse(bannerShown());
        RopeUtil.canShowBanner(true);
        idle(600);
        assertTrue(bannerShown());
        close(VivoApi.viewHolder.getParent(), "×");
        assertFalse(bannerShown());
        idle(15000);
        assertTrue(bannerShown());
    }

    @Test
    public void interstitialPausesTheGameUntilClosedPlainThenVideo() throws Exception {
        // The video interstitial and native express both fail, so the first request can only land
        // on the plain interstitial.
        noFill(VivoApi.ads_inter_v_post_id, VivoApi.ads_native_express_inter_post_id);
        gameScreen();
        RopeUtil.postShowInter();
        idle(600);
        View ad = adDialog("插屏广告 " + VivoApi.ads_inter_pos_id);
        // The game stays paused while the dialog is open and resumes when 关闭 is clicked.
        assertFalse(gameRunning());
        close(ad, "关闭");
        assertTrue(gameRunning());
        VivoAdManager.clearFailedLoads();
        // The failures flip: plain and native express now fail, so postShowZeroInter has to reach
        // the video interstitial.
        noFill(VivoApi.ads_inter_pos_id, VivoApi.ads_native_express_inter_post_id);
        idle(1000);
        RopeUtil.postShowZeroInter();
        idle(100);
        ad = adDialog("视频插屏广告 " + VivoApi.ads_inter_v_post_id);
        assertFalse(gameRunning());
        close(ad, "关闭");
        assertTrue(gameRunning());
    }

    @Test
    public void nativeExpressInterstitialShowsOnTheGameScreenUntilItsClose() {
        // With both dialog interstitials failing, the request falls through to the native express
        // ad, which is added to the game's decor view rather than shown as a dialog.
        noFill(VivoApi.ads_inter_pos_id, VivoApi.ads_inter_v_post_id);
        Activity game = gameScreen();
        RopeUtil.postShowInter();
        idle(600);
        String text = "广告 " + VivoApi.ads_native_express_inter_post_id;
        List<View> ad = withText(decor(game), text);
        assertEquals(1, ad.size());
        // × sits in the ad's parent container, so the close control is searched there.
        close((View) ad.get(0).getParent(), "×");
        assertFalse(shows(decor(game), text));
    }

    @Test
    public void nativeExpressAdWhoseShowOnLoadFailedIsOnlyKeptByTheNextPlainLoad() {
        Activity game = gameScreen();
        String pos = VivoApi.ads_native_express_inter_post_id;
        NativeExpressWrapper ad = new NativeExpressWrapper(game, pos);
        noFill(pos);
        // loadAndShow fails on no fill; the later plain loadAd succeeds and makes the ad ready but
        // must not display it, so the failed show request is not carried over.
        ad.loadAndShow();
        idle(100);
        VivoAdManager.clearFailedLoads();
        ad.loadAd();
        idle(100);
        assertTrue(ad.isAdReady());
        assertFalse(shows(decor(game), "广告 " + pos));
    }

    @Test
    public void nativeAdDialogUsesLayoutAForControl1AndBOtherwiseAndItsCloseReportsBack() {
        noFill(VivoApi.ads_inter_v_post_id, VivoApi.ads_native_express_inter_post_id);
        gameScreen();
        RopeUtil.postShowNative();
        idle(600);
        NativeDialogActivity a = nativeDialog();
        assertTrue(shows(decor(a), "广告 " + VivoApi.ads_native_post_id));
        // The default control gives the layout that has the panel title; after setCtrtr(2) the
        // second dialog lacks that view, which tells the two layouts apart.
        assertNotNull(a.findViewById(R.id.vivo_mili_insert_panel_title));
        a.findViewById(R.id.vivo_mili_insert_close).performClick();
        idle(1000);
        assertTrue(a.isFinishing());
        // Closing a plain native ad sends no reward to Unity.
        assertFalse(unity().contains("AMenu.onRewardSuccess "));
        RopeUtil.setCtrtr(2);
        RopeUtil.postShowNative();
        idle(600);
        NativeDialogActivity b = nativeDialog();
        assertTrue(shows(decor(b), "广告 " + VivoApi.ads_native_post_id));
        assertNull(b.findViewById(R.id.vivo_mili_insert_panel_title));
    }

    @Test
    public void nativeAdDialogShowsATextOnlyAdAndReportsItsCloseOnceAlsoWhenLeftBeforeItsAdLoads() {
        noFill(VivoApi.ads_inter_v_post_id, VivoApi.ads_native_express_inter_post_id);
        // textOnly makes the loaded ad text-only, and the dialog must still show its position-id
        // text.
        NativeResponse.textOnly = true;
        gameScreen();
        RopeUtil.postShowNative();
        idle(600);
        ActivityController<NativeDialogActivity> shown = nativeDialogController();
        assertFalse(shown.get().isFinishing());
        assertTrue(shows(decor(shown.get()), "广告 " + VivoApi.ads_native_post_id));
        shown.get().findViewById(R.id.vivo_mili_insert_close).performClick();
        idle(1000);
        shown.pause().stop().destroy();
        // One close click plus the activity's teardown produce exactly one afterAdClosed report.
        assertEquals(1, nativeReports("afterAdClosed "));
        RopeUtil.postShowNative();
        idle(600);
        // This time the activity is only created, then left with back and destroyed before its ad
        // loads; after 3500 ms a second close is reported, while afterAdShow stays at one because
        // this ad never showed.
        ActivityController<NativeDialogActivity> left = Robolectric.buildActivity(NativeDialogActivity.class,
                shadowOf(app).getNextStartedActivity()).create();
        left.get().onBackPressed();
        left.destroy();
        idle(3500);
        assertEquals(2, nativeReports("afterAdClosed "));
        assertEquals(1, nativeReports("afterAdShow "));
    }

    @Test
    public void nativeAdShowsAreCountedAndPastFifteenTodayNoMoreNativeAdShows() {
        noFill(VivoApi.ads_inter_v_post_id, VivoApi.ads_native_express_inter_post_id);
        gameScreen();
        // Shows are counted under native_counter_key plus today's date, the key read back and then
        // set to 15 below, after which no dialog activity starts.
        String shown = PrefUtil.keyOfToday("native_counter_key");
        for (int i = 0; i < 2; i++) {
            RopeUtil.postShowNative();
            idle(600);
            nativeDialog().findViewById(R.id.vivo_mili_insert_close).performClick();
            idle(1000);
        }
        assertEquals(2, PrefUtil.getValue(app, shown, 0));
        PrefUtil.saveValue(app, shown, 15);
        RopeUtil.postShowNative();
        idle(600);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rewardVideoWatchedToTheEndRewardsUnityOrTheWaitingCallback() {
        gameScreen();
        RopeUtil.postShowVedio();
        idle(600);
        assertNotNull(adDialog("激励视频广告 " + VivoApi.ads_video_post_id));
        // After 3000 ms the video counts as watched to the end, and with no callback the reward
        // goes to Unity.
        idle(3000);
        assertEquals(List.of("AMenu.onRewardSuccess "), unity());
        final List<String> told = new ArrayList<>();
        // A 10000 ms wait comes before the second video; with a callback passed, success goes only
        // to the callback and Unity's messages stay as they were.
        idle(10000);
        RopeUtil.postShowVedio(new RewardCallback() {
            public void onRewardSuccess() { told.add("success"); }
            public void onRewardFailed(String msg) { told.add(msg); }
        });
        idle(3600);
        assertEquals(List.of("success"), told);
        assertEquals(List.of("AMenu.onRewardSuccess "), unity());
    }

    @Test
    public void rewardVideoClosedBeforeItsEndReportsFailure() {
        gameScreen();
        RopeUtil.postShowVedioReward();
        idle(100);
        // Closing with 关闭 before the end sends onRewardFailed and then onRewardHodePannelOnly to
        // Unity, in that order.
        close(adDialog("激励视频广告 " + VivoApi.ads_video_post_id), "关闭");
        idle(3000);
        assertEquals(List.of("AMenu.onRewardFailed ", "AMenu.onRewardHodePannelOnly "), unity());
    }

    @Test
    public void videoWithNoFillFailsToUnityOrTheWaitingCallbackAndNativeDialogWithNoFillFinishes() {
        noFill(VivoApi.ads_video_post_id, VivoApi.ads_native_post_id,
                VivoApi.ads_inter_v_post_id, VivoApi.ads_native_express_inter_post_id);
        gameScreen();
        RopeUtil.postShowVedioReward();
        idle(100);
        // With video, native and both dialog interstitials failing, a reward request shows the
        // no-ads toast and reports the failure pair to Unity.
        assertEquals(NO_ADS, ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("AMenu.onRewardFailed ", "AMenu.onRewardHodePannelOnly "), unity());
        final List<String> told = new ArrayList<>();
        RopeUtil.postShowVedio(new RewardCallback() {
            public void onRewardSuccess() { told.add("success"); }
            public void onRewardFailed(String msg) { told.add(msg); }
        });
        idle(600);
        // A callback gets the no-ads text and Unity nothing new; the next request without a
        // callback reports to Unity again, leaving the callback's list at one entry.
        assertEquals(List.of(NO_ADS), told);
        RopeUtil.postShowVedio();
        idle(600);
        assertEquals(List.of(NO_ADS), told);
        assertEquals(List.of("AMenu.onRewardFailed ", "AMenu.onRewardHodePannelOnly ",
                "AMenu.onRewardFailed ", "AMenu.onRewardHodePannelOnly "), unity());
        RopeUtil.postShowNative();
        idle(600);
        // A native request with no fill still opens the dialog activity, which then finishes
        // itself.
        assertTrue(nativeDialog().isFinishing());
    }

    @Test
    public void floatIconShows5sAfterStartAndAfterItsCloseABannerFollowsIn60s() {
        // Starts from a fresh app: consent is stored, real_init_app runs, and the game activity is
        // resumed.
        startApp(true);
        ProtoclApi.setAgreed(app);
        RopeUtil.real_init_app();
        Activity game = Robolectric.buildActivity(VivoActivity.class).create().start().resume().get();
        String icon = "广告 " + VivoApi.ads_native_icon_post_id;
        // The icon is absent at 4900 ms and present by 5100 ms, which places its delay at about 5
        // s.
        idle(4900);
        assertFalse(shows(decor(game), icon));
        idle(200);
        List<View> shown = withText(decor(game), icon);
        assertEquals(1, shown.size());
        close((View) shown.get(0).getParent(), "×");
        assertFalse(shows(decor(game), icon));
        // Likewise the banner is absent 59700 ms after the close and present 200 ms later, about
        // 60 s.
        idle(59700);
        assertFalse(bannerShown());
        idle(200);
        assertTrue(bannerShown());
    }

    @Test
    public void floatIconRetryIsDroppedWhileANativeExpressAdShowsAndTheIconReturnsWhenItCloses() {
        // The icon and both dialog interstitials fail, so the icon keeps retrying and the
        // interstitial request lands on the native express ad.
        noFill(VivoApi.ads_native_icon_post_id, VivoApi.ads_inter_pos_id, VivoApi.ads_inter_v_post_id);
        Activity game = gameScreen();
        idle(3100);
        RopeUtil.postShowInter();
        idle(600);
        List<View> ad = withText(decor(game), "广告 " + VivoApi.ads_native_express_inter_post_id);
        assertEquals(1, ad.size());
        // Loads succeed again from here, yet no icon appears during 5000 ms while the express ad
        // is on screen; closing it brings the icon back at once.
        VivoAdManager.clearFailedLoads();
        String icon = "广告 " + VivoApi.ads_native_icon_post_id;
        idle(5000);
        assertFalse(shows(decor(game), icon));
        close((View) ad.get(0).getParent(), "×");
        assertTrue(shows(decor(game), icon));
    }

    @Test
    public void rewardAdsShowTheNativeAdAndPayWhenItClosesOrSayNoAdsWhenAdsAreOff() {
        gameScreen();
        // The reward native ad pays only on close: Unity gets nothing while it shows and
        // onRewardSuccess once its close control is clicked.
        RopeUtil.postShowRewardAds(1);
        idle(600);
        NativeDialogActivity ad = nativeDialog();
        assertTrue(shows(decor(ad), "广告 " + VivoApi.ads_native_post_id));
        assertEquals(List.of(), unity());
        ad.findViewById(R.id.vivo_mili_insert_close).performClick();
        idle(200);
        assertEquals(List.of("AMenu.onRewardSuccess "), unity());
        // Control 0 turns the same request into the no-ads toast and a failure report.
        RopeUtil.setCtrtr(0);
        RopeUtil.postShowRewardAds(1);
        idle(600);
        assertEquals(NO_ADS, ShadowToast.getTextOfLatestToast());
        assertTrue(unity().contains("AMenu.onRewardFailed "));
    }

    @Test
    public void adsControl0BlocksBannerInterstitialAndNativeButNotVideo() {
        Activity game = gameScreen();
        // Control 0 suppresses the banner, both interstitial dialogs, native express and the
        // native activity, but a reward video still opens.
        RopeUtil.setCtrtr(0);
        RopeUtil.postShowBanner();
        RopeUtil.postShowInter();
        RopeUtil.postShowNative();
        idle(600);
        assertFalse(bannerShown());
        assertFalse(shows(decor(game), "广告 " + VivoApi.ads_native_express_inter_post_id));
        assertNull(adDialog("插屏广告 " + VivoApi.ads_inter_pos_id));
        assertNull(adDialog("视频插屏广告 " + VivoApi.ads_inter_v_post_id));
        assertNull(shadowOf(app).getNextStartedActivity());
        RopeUtil.postShowVedio();
        idle(600);
        assertNotNull(adDialog("激励视频广告 " + VivoApi.ads_video_post_id));
    }
}
