/*
 * Robolectric tests cover the daily reward dialogs: free gems, check-in, lottery and timed task
 * gems, and how each is refused offline. Each test drives a dialog through its views and lets
 * simulated videos finish with idle(). It then checks the Unity log, the latest toast and the day
 * counters kept by DailyCounterUtil. Seeding PrefUtil values beforehand puts those counters into a
 * chosen state.
 */
package com.ixrilor.huochaizzx2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.google.rope.PrefUtil;
import com.google.rope.RopeUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import util.DailyCounterUtil;
import vivo.VivoActivity;

public class RewardsTest extends HostBase {
    /**
     * Text of the most recent toast, or null if none was shown.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void freeGemsVideoGivesTodaysGemsCountsThemAndRaisesTheNextOffer() {
        VivoActivity a = gameScreen();
        RopeUtil.postShowFreeGems();
        a.findViewById(R.id.tv_free_gems_ok).performClick();
        // The first video gives 50 gems and resumes the game; the dialog closes, and with the
        // count at 1 the next offer reads 80.
        idle(4000);
        assertEquals(Arrays.asList("AMenu.giveReward Gems\t50", "AMenu.ResumeGame "), unity());
        assertEquals(1, DailyCounterUtil.freeGemsCount(a));
        assertEquals("钻石奖励已发放！", toast());
        assertNull(a.findViewById(R.id.tv_free_gems_ok));
        RopeUtil.postShowFreeGems();
        assertTrue(((TextView) a.findViewById(R.id.tv_free_gems_message)).getText().toString().endsWith("钻石x80"));
    }

    @Test
    public void checkInIconOpensTheDialogAndItsVideoRecordsTheDayGivesTheRewardAndHidesTheIcon() {
        VivoActivity a = gameScreen();
        int n = decor(a).getChildCount();
        RopeUtil.postShowCheckInIcon();
        // The icon is the decor's next child at index n, and showing it also opens the dialog.
        View icon = decor(a).getChildAt(n);
        // Closing without watching removes the dialog's views; the icon then reopens it.
        a.findViewById(R.id.tv_check_in_close).performClick();
        assertNull(a.findViewById(R.id.tv_check_in_ok));
        icon.performClick();
        a.findViewById(R.id.tv_check_in_ok).performClick();
        // 4 s covers the simulated video; day 1 gives 50 gems and removes both the icon and the
        // dialog.
        idle(4000);
        assertTrue(unity().contains("AMenu.giveReward Gems\t50"));
        assertEquals("签到奖励 钻石x50 已发放", toast());
        assertTrue(DailyCounterUtil.isCheckedIn(a));
        assertEquals(1, DailyCounterUtil.checkInDays(a));
        assertNull(icon.getParent());
        assertNull(a.findViewById(R.id.tv_check_in_ok));
        // same day again: neither the icon nor the dialog comes back
        RopeUtil.postShowCheckInIcon();
        RopeUtil.postShowCheckInDialog();
        assertEquals(n, decor(a).getChildCount());
    }

    @Test
    public void checkInAfterFifteenDaysGivesNoRewardAndRecordsNothing() {
        VivoActivity a = gameScreen();
        // With 15 days stored, the dialog still opens, but the video gives nothing and today stays
        // unmarked.
        PrefUtil.saveValue(a, "check_in_days", 15);
        RopeUtil.postShowCheckInDialog();
        a.findViewById(R.id.tv_check_in_ok).performClick();
        idle(4000);
        assertEquals("已连续签到15天，暂无签到奖励", toast());
        assertFalse(unity().toString().contains("giveReward"));
        assertFalse(DailyCounterUtil.isCheckedIn(a));
        assertEquals(15, DailyCounterUtil.checkInDays(a));
        assertNull(a.findViewById(R.id.tv_check_in_ok));
    }

    @Test
    public void lotterySpinGivesItsResultTheTenthSpinInAllOpensTheTierRewardAndTheNextSpinNeedsAVideo() {
        VivoActivity a = gameScreen();
        // Seeding 9 total spins makes the next one the 10th, which unlocks the 10-spin tier
        // reward.
        PrefUtil.saveValue(a, "all_lottery_times", 9);
        int n = decor(a).getChildCount();
        RopeUtil.postShowLotteryIcon();
        decor(a).getChildAt(n).performClick();
        View pointer = a.findViewById(R.id.iv_stick_man_lottery_pointer);
        View result = a.findViewById(R.id.fl_stick_man_lottery_result);
        View ok = a.findViewById(R.id.iv_stick_man_lottery_ok);
        pointer.performClick();
        // A spin shows its result within 3.5 s.
        idle(3500);
        assertTrue(result.isShown());
        // Confirming gives one reward, counts the spin in both counters and announces the tier
        // gift, whose result shows 1.5 s later.
        ok.performClick();
        assertEquals(1, unity().size());
        assertTrue(unity().get(0).startsWith("AMenu.giveReward "));
        assertEquals(1, DailyCounterUtil.dailyLotteryTimes(a));
        assertEquals(10, DailyCounterUtil.allLotteryTimes(a));
        assertEquals("恭喜获得转盘大礼包，打开中。。。", toast());
        idle(1500);
        assertTrue(result.isShown());
        // Confirming the tier gift gives 500 gems and marks tier 10 received without counting a
        // spin.
        ok.performClick();
        assertEquals("AMenu.giveReward Gems\t500", unity().get(1));
        assertTrue(DailyCounterUtil.isAccumulativeRewardReceived(a, 10));
        assertEquals(10, DailyCounterUtil.allLotteryTimes(a));
        // The next spin first shows a dialog within 600 ms and produces no result or reward over
        // the next 3 s; the press after that spins normally.
        pointer.performClick();
        idle(600);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(3000);
        assertFalse(result.isShown());
        assertEquals(2, unity().size());
        pointer.performClick();
        idle(3500);
        assertTrue(result.isShown());
    }

    @Test
    public void lotteryWithSixSpinsTodayShowsNoIconAndRefusesTheSeventhSpin() {
        VivoActivity a = gameScreen();
        // Six spins today reach the limit: no icon is added and the pointer only shows a toast.
        for (int i = 0; i < 6; i++) {
            DailyCounterUtil.addLotteryTimes(a);
        }
        int n = decor(a).getChildCount();
        RopeUtil.postShowLotteryIcon();
        assertEquals(n, decor(a).getChildCount());
        RopeUtil.postShowLotteryDialog();
        a.findViewById(R.id.iv_stick_man_lottery_pointer).performClick();
        idle(3500);
        assertEquals("今日抽奖机会已用完，请明日继续！", toast());
        assertFalse(a.findViewById(R.id.fl_stick_man_lottery_result).isShown());
        assertEquals(6, DailyCounterUtil.dailyLotteryTimes(a));
    }

    @Test
    public void taskGemsDialogShowsThreeMinutesAfterStartAndItsTapGivesHundredGems() {
        VivoActivity a = gameScreen();
        RopeUtil.startRunning();
        View btn = a.findViewById(R.id.btn_task_free_gems);
        // The task button appears three minutes after startRunning: hidden at 179 s, shown at 180
        // s.
        idle(179000);
        assertFalse(btn.isShown());
        idle(1000);
        assertTrue(btn.isShown());
        btn.performClick();
        assertEquals(Arrays.asList("AMenu.giveReward Gems\t100"), unity());
        assertEquals("100钻石已到账！", toast());
        assertFalse(btn.isShown());
        // After the button is gone, a click elsewhere grants nothing more.
        decor(a).performClick();
        assertEquals(Arrays.asList("AMenu.giveReward Gems\t100"), unity());
    }

    @Test
    public void offlineFreeGemsCheckInAndLotteryToastNoNetworkAndOpenNoDialog() {
        VivoActivity a = gameScreen();
        // The connectivity shadow reports disconnected Wi-Fi, so each of the three dialogs is
        // refused with one toast and adds no view.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.DISCONNECTED));
        int n = decor(a).getChildCount(), t = ShadowToast.shownToastCount();
        RopeUtil.postShowFreeGems();
        RopeUtil.postShowCheckInDialog();
        RopeUtil.postShowLotteryDialog();
        idle(100);
        assertEquals(n, decor(a).getChildCount());
        assertEquals(t + 3, ShadowToast.shownToastCount());
        assertEquals("网络不可用，请联网后继续！", toast());
    }
}
