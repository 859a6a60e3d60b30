/*
 * Checks the app's start-up path under Robolectric: the splash screen, the notice screen and its
 * protocol dialog, consent, SDK start-up and permissions. It also checks the hand-off to
 * VivoActivity or, after startApp(false), to ChannelFailedActivity. Each test first calls startApp
 * from HostBase, then drives activities by hand and advances the main looper with idle. Effects
 * are read back through log(tag), for what the app and stubbed SDKs logged, and next(), which pops
 * started activities in order.
 */
package com.ixrilor.huochaizzx2;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.rope.RopeConfig;
import com.ixrilor.huochaizzx2.vivo.VivoApi;
import com.ixrilor.huochaizzx2.vivo.activity.SplashActivity;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zalvivik.renyong.protocal.ChannelFailedActivity;
import com.zalvivik.renyong.protocal.ProtoclApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import gamelib.activity.HealthGameAnnouncementActivity;
import vivo.VivoActivity;

public class StartTest extends HostBase {
    /**
     * Each call consumes one intent, oldest first. A null result means nothing is queued, which
     * tests use to show that a start has not happened yet.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Fails with NullPointerException on an intent without a component; tests pass those intents
     * to home() instead.
     */
    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Joins the lines with newlines so contains() can match within any line. An empty list gives
     * "", which tests use to show a tag was never logged.
     */
    static String log(String tag) {
        return String.join("\n", logged(tag));
    }

    private ActivityController<HealthGameAnnouncementActivity> notice(Intent intent) {
        return Robolectric.buildActivity(HealthGameAnnouncementActivity.class, intent).setup();
    }

    /** Clicks "同意", answers the permission request as Android would, waits 4 s; the activity started then. */
    private Intent agreeAndGrant(Activity notice) {
        // The positive button must lead to a request for exactly RopeConfig.permissions. If no
        // request is made, getLastRequestedPermission() gives null and the next line fails.
        press(BUTTON_POSITIVE);
        String[] asked = shadowOf(notice).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(RopeConfig.permissions, asked);
        // Robolectric does not answer a permission request itself, so the test grants the
        // permissions in the shadow and calls the callback. new int[n] is all zeros, which is
        // PackageManager.PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(asked);
        notice.onRequestPermissionsResult(1, asked, new int[asked.length]);
        idle(4000);
        return next();
    }

    @Test
    public void appStartChoosesVivoMainScreenPreInitsAnalyticsAndLogsEveryActivityLifecycle() {
        startApp(true);
        assertEquals(VivoActivity.class, RopeConfig.mainActivityClass);
        assertTrue(log("Umeng").contains("preInit YOUR_UMENG_APP_KEY Vivo"));
        // Before consent the union SDK must not start; the agreeing test shows initSdk appearing
        // only after the player agrees.
        assertEquals("", log("VivoUnionSDK"));
        // Drives the notice screen through every callback, including state saving, so the
        // splash_activity tag must record all seven events.
        notice(null).saveInstanceState(new Bundle()).pause().stop().destroy();
        for (String event : "Created Started Resumed SaveInstanceState Paused Stopped Destroyed".split(" ")) {
            assertTrue(event, log("splash_activity").contains("onActivity" + event + " HealthGameAnnouncementActivity pid"));
        }
    }

    @Test
    public void firstLaunchSkipsSplashToNoticeScreenShowingAnnouncementAndProtocolDialog() {
        startApp(true);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // On a first launch the splash finishes inside onCreate and queues the notice screen.
        assertTrue(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get().isFinishing());
        Intent first = next();
        assertEquals(HealthGameAnnouncementActivity.class.getName(), target(first));
        FrameLayout content = notice(first).get().findViewById(android.R.id.content);
        // The casts assume the content frame's first child is a FrameLayout whose first child is
        // an ImageView; any other layout throws ClassCastException.
        assertNotNull(((ImageView) ((FrameLayout) content.getChildAt(0)).getChildAt(0)).getDrawable());
        assertEquals(1, withText(content, RopeConfig.copyRight).size());
        assertEquals(1, withText(content, "16+").size());
        assertTrue(message(latestAlert()).contains("《隐私政策》"));
    }

    @Test
    public void splashGoesStraightBackToTheGameScreenWhileAGameCenterReturnIsAwaited() {
        startApp(true);
        // With this static flag set, the splash skips both the ad and the notice and starts
        // VivoActivity directly.
        VivoApi.waiting_game_center_call = true;
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
        assertEquals(VivoActivity.class.getName(), target(next()));
    }

    @Test
    public void agreeingRecordsConsentRunsRealInitAsksPermissionsThenStartsGameScreen() {
        startApp(true);
        HealthGameAnnouncementActivity shown = notice(null).get();
        Intent started = agreeAndGrant(shown);
        assertTrue(ProtoclApi.getIsAgreeProtocol(app));
        assertTrue(log("VivoUnionSDK").contains("initSdk " + VivoApi.appid));
        assertTrue(log("VivoAd").contains("init " + VivoApi.app_ads_id));
        // Hands over a lost order, which the app must report as complete with true.
        VivoUnionSDK.handMissOrders(Collections.singletonList("lost1"));
        assertTrue(log("VivoUnionSDK").contains("reportOrderComplete [lost1] true"));
        assertEquals(VivoActivity.class.getName(), target(started));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void disagreeingWithProtocolGoesHomeAndFinishes() {
        startApp(true);
        HealthGameAnnouncementActivity shown = notice(null).get();
        press(BUTTON_NEGATIVE);
        assertTrue(home(next()));
        assertTrue(shown.isFinishing());
        assertFalse(ProtoclApi.getIsAgreeProtocol(app));
    }

    @Test
    public void secondLaunchShowsSplashAdThenNoticeWithoutDialogThenGameScreenOnlyWhileResumed() {
        startApp(true);
        ProtoclApi.setAgreed(app);
        shadowOf(app).grantPermissions(RopeConfig.permissions);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2 s the splash shows its ad label and has started nothing; by 5 s it has finished and
        // queued the notice screen.
        idle(2000);
        assertEquals(1, withText(decor(splash), "开屏广告 " + VivoApi.ads_splash_pos_id).size());
        assertNull(next());
        idle(3000);
        assertTrue(splash.isFinishing());
        ActivityController<HealthGameAnnouncementActivity> shown = notice(next());
        assertNull(latestAlert());
        assertTrue(log("VivoUnionSDK").contains("initSdk"));
        idle(2000);
        // A pause 2 s in holds back the game-screen start: 4 s more while paused start nothing,
        // and resume starts VivoActivity at once.
        shown.pause();
        idle(4000);
        assertNull(next());
        shown.resume();
        assertEquals(VivoActivity.class.getName(), target(next()));
        assertTrue(shown.get().isFinishing());
    }

    @Test
    public void splashLeftWithinTwoSecondsLoadsNoSplashAd() {
        startApp(true);
        ProtoclApi.setAgreed(app);
        shadowOf(app).grantPermissions(RopeConfig.permissions);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // After leaving at 1 s and waiting 3 s more, the AbsUnifiedSplashActivity tag must still
        // be empty.
        idle(1000);
        splash.pause().stop().destroy();
        idle(3000);
        assertEquals("", log("AbsUnifiedSplashActivity"));
    }

    @Test
    public void otherBrandGetsChannelFailedScreenWhoseButtonExits() {
        // startApp(false) takes the same consent path, but agreeing leads to ChannelFailedActivity
        // and the union SDK is never started.
        startApp(false);
        Intent started = agreeAndGrant(notice(null).get());
        assertEquals(ChannelFailedActivity.class.getName(), target(started));
        assertEquals("", log("VivoUnionSDK"));
        Activity failed = Robolectric.buildActivity(ChannelFailedActivity.class, started).setup().get();
        assertTrue(message(latestAlert()).contains("只能在 vivo 手机上运行"));
        press(BUTTON_POSITIVE);
        assertTrue(home(next()));
        assertTrue(failed.isFinishing());
    }
}
