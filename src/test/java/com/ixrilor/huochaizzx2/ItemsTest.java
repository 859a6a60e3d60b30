/*
 * Robolectric tests cover how items and rewards move between the Java layer and the game:
 * time-limited rewards and their withdrawal, the daily trial item, the floating reward and
 * privilege buttons, analytics logging, and a group of small RopeUtil calls. Calls into the game
 * are checked in order through unity(), one "object.method arg" line per call. Stored state is
 * read through DailyCounterUtil and PrefUtil. Every test runs in its own fresh process, so
 * counters and logs start empty.
 */
package com.ixrilor.huochaizzx2;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.rope.PrefUtil;
import com.google.rope.RopeUtil;
import com.google.rope.api.AdsType;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import util.DailyCounterUtil;
import vivo.VivoActivity;

public class ItemsTest extends HostBase {
    /**
     * Log lines under the Umeng tag, oldest first, used to check the order of analytics calls.
     */
    static List<String> umeng() {
        return logged("Umeng");
    }

    @Test
    public void timeLimitedItemsStoreTheirDeadlineAndOnlyAnExpiredOneIsWithdrawnOnce() {
        VivoActivity a = gameScreen();
        // Timestamps taken around the grants bound the deadlines. Subtracting 2 h (7,200,000 ms)
        // and 3 d (259,200,000 ms) must land between before and after, so "2h" and "3d" count from
        // now.
        long before = System.currentTimeMillis();
        RopeUtil.giveReward("Railgun", "2h");
        RopeUtil.giveReward("Shotgun", "3d");
        RopeUtil.giveReward("Gems", "30");
        long after = System.currentTimeMillis();
        // A duration grants one unit, while a plain number such as "30" is the amount; name and
        // amount are tab-separated.
        assertEquals(asList("AMenu.giveReward Railgun\t1", "AMenu.giveReward Shotgun\t1", "AMenu.giveReward Gems\t30"), unity());
        long railgun = DailyCounterUtil.getItemDeadline(a, "Railgun") - 2 * 3600000L;
        long shotgun = DailyCounterUtil.getItemDeadline(a, "Shotgun") - 3 * 86400000L;
        assertTrue(railgun >= before && railgun <= after && shotgun >= before && shotgun <= after);
        // A deadline of -1 is already past. Five minutes of the game trigger must withdraw Railgun
        // exactly once and reset its deadline to 0, while the still-valid Shotgun stays.
        DailyCounterUtil.setItemDeadline(a, "Railgun", -1);
        RopeUtil.startGameTrigger();
        idle(5 * 60000);
        assertEquals(1, Collections.frequency(unity(), "AMenu.withDrawReward Railgun"));
        assertFalse(unity().contains("AMenu.withDrawReward Shotgun"));
        assertEquals(0, DailyCounterUtil.getItemDeadline(a, "Railgun"));
    }

    @Test
    public void trialItemIsAvailableOnceADayAndItsVideoGivesTheItem() {
        VivoActivity a = gameScreen();
        assertTrue(RopeUtil.dailyOnceTrialItemAvailable(1));
        // The first query claims today's trial, so the second returns false.
        assertFalse(RopeUtil.dailyOnceTrialItemAvailable(1));
        // The 4 s idle lets the simulated video finish; it grants a two-hour Railgun, so the
        // deadline lies in the future.
        RopeUtil.trialItemVedio(1);
        idle(4000);
        assertEquals(asList("AMenu.giveReward Railgun\t1"), unity());
        assertEquals("电磁炮(2小时) 已发放", ShadowToast.getTextOfLatestToast());
        assertTrue(DailyCounterUtil.getItemDeadline(a, "Railgun") > System.currentTimeMillis());
        // An index with no trial, such as 9, only shows a toast.
        RopeUtil.trialItemVedio(9);
        assertEquals("没有试用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardButtonShowsAfterItsDelayTapAsksUnityForFreeGemsAndHidesAndReturnsAfterTheFourthVideo() {
        VivoActivity a = gameScreen();
        int n = decor(a).getChildCount();
        // The show is delayed 1000 ms: at 900 ms nothing is added, and at 1000 ms the button is
        // the decor's next child at index n.
        RopeUtil.postShowRewardButton(1000);
        idle(900);
        assertEquals(n, decor(a).getChildCount());
        idle(100);
        View button = decor(a).getChildAt(n);
        // A tap asks the game for its free-gems dialog and removes the button.
        button.performClick();
        assertEquals(asList("AMenu.showDialogFreeGem "), unity());
        assertNull(button.getParent());
        RopeUtil.postShowRewardButton(0);
        idle(10);
        // Show and then hide leaves the button detached.
        RopeUtil.postHideRewardButton();
        idle(500);
        assertNull(button.getParent());
        RopeUtil.postShowRewardButton(0);
        idle(10);
        // With four reward ads requested, the button is still away at 9.9 s and is back on the
        // decor by 10 s.
        RopeUtil.postShowRewardAds(4);
        idle(9900);
        assertNull(button.getParent());
        idle(100);
        assertSame(decor(a), button.getParent());
    }

    @Test
    public void privilegeButtonLeadsToTheGameCenterAndTheReturnGivesTheWholeVipList() {
        ActivityController<VivoActivity> c = gameScreen(null);
        VivoActivity a = c.get();
        int n = decor(a).getChildCount();
        RopeUtil.setCanShowTq();
        // The privilege button appears 1.5 s after setCanShowTq: it is absent at 1.4 s and present
        // at 1.5 s.
        idle(1400);
        assertEquals(n, decor(a).getChildCount());
        idle(100);
        View button = decor(a).getChildAt(n);
        button.performClick();
        // Opening the game center starts an activity with a vivogame deep link for this package
        // and removes the button.
        a.findViewById(R.id.tv_open_game_center).performClick();
        String link = shadowOf(a).getNextStartedActivity().getDataString();
        assertTrue(link, link.startsWith("vivogame://game.vivo.com/openjump?j_type=1&pkgName=com.ixrilor.huochaizzx2"));
        assertNull(button.getParent());
        // A return through a new intent whose fromPackage is com.vivo.game grants the whole list
        // (Gems 200, 2LevelVIP, DesertEagle) and sets the tips text.
        c.pause().newIntent(new Intent().putExtra("fromPackage", "com.vivo.game")).resume();
        idle(2000);
        assertEquals(asList("AMenu.giveReward Gems\t200", "AMenu.giveReward 2LevelVIP\t1", "AMenu.giveReward DesertEagle\t1"), unity());
        assertEquals("奖励已发放，进入装备页面查看。", ((TextView) a.findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void launchFromTheGameCenterAfterTheFirstGiftGivesOnlyTheFirstVipItem() {
        startApp(true);
        // startApp comes first so the preference can be written before the screen is built; with
        // the first gift marked given, only Gems 200 arrives.
        new PrefUtil(app, "vivo_vip_counter", false).lSaveValue(true);
        gameScreen(new Intent().putExtra("fromPackage", "com.vivo.game"));
        RopeUtil.setCanShowTq();
        idle(1500);
        assertEquals(asList("AMenu.giveReward Gems\t200"), unity());
    }

    @Test
    public void analyticsPreInitAtStartInitAfterConsentThenLifecycleAndEventsReachUmeng() {
        startApp(true);
        // At app start only preInit is logged; init follows once gameScreen() agrees to the
        // protocol, then the lifecycle calls.
        assertEquals(asList("preInit YOUR_UMENG_APP_KEY Vivo"), umeng());
        ActivityController<VivoActivity> c = gameScreen(null);
        c.pause();
        // Logged after onPause, with the level in the event's map.
        RopeUtil.onEvent2(c.get(), "level_end", "level", 3);
        assertEquals(asList("preInit YOUR_UMENG_APP_KEY Vivo", "init YOUR_UMENG_APP_KEY Vivo 1",
                "onResume VivoActivity", "onPause VivoActivity", "onEvent level_end {level=3}"), umeng());
    }

    @Test
    public void smallCallsAdsControlPauseQuitGiveItemToastVersionAndNoTaskGemsWhilePaused() {
        VivoActivity a = gameScreen();
        // The ads counter reads back what setCtrtr stored; at 6 banners are allowed, at 0 they are
        // not, while video stays allowed.
        RopeUtil.setCtrtr(6);
        assertEquals(6, RopeUtil.getAdsCtr());
        assertFalse(RopeUtil.rateShowCenter(1));
        assertTrue(RopeUtil.canShowAds(AdsType.Banner));
        RopeUtil.setCtrtr(0);
        assertFalse(RopeUtil.canShowAds(AdsType.Banner));
        assertTrue(RopeUtil.canShowAds(AdsType.Video));
        RopeUtil.setCtrtr(1);
        // Pause, resume and quit reach the game at once, but giveItem's two rewards arrive only at
        // 2000 ms: absent at 1990, then at positions 3 and 4.
        RopeUtil.stopOrContinue(true);
        RopeUtil.stopOrContinue(false);
        RopeUtil.quit();
        RopeUtil.giveItem();
        idle(1990);
        assertEquals(asList("AMenu.PauseGame ", "AMenu.ResumeGame ", "AMenu.quit "), unity());
        idle(10);
        assertEquals(asList("AMenu.giveReward BusinesCostume\t1", "AMenu.giveReward DesertEagle\t1"), unity().subList(3, 5));
        RopeUtil.showToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertEquals("1.0", RopeUtil.getVersionName(a));
        RopeUtil.startRunning();
        // Three paused minutes do not bring up the task button; three more unpaused minutes do.
        RopeUtil.isPaused(true);
        View task = a.findViewById(R.id.btn_task_free_gems);
        idle(180000);
        assertFalse(task.isShown());
        RopeUtil.isPaused(false);
        idle(180000);
        assertTrue(task.isShown());
    }
}
