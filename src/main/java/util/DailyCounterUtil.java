/*
 * Counters for free gems, check-in, lottery draws, trial items and item expiry, stored as PrefUtil
 * values. Keys passed through keyOfToday carry the date, so those counts read 0 or false on a new
 * day, while check_in_days, all_lottery_times, the per-milestone flags and deadlines keep their
 * values. Every increment reads the current value and writes it back plus one.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.rope.PrefUtil;

/** Daily and lifetime counters kept in PrefUtil; keys made by keyOfToday start again each day. */
public class DailyCounterUtil {
    private static final String free_gems_key = "free_gems_counter_";
    private static final String checked_in_key = "checked_in_";
    private static final String check_in_days_key = "check_in_days";
    private static final String daily_lottery_key = "daily_lottery_times_";
    private static final String all_lottery_key = "all_lottery_times";
    private static final String accumulative_key = "accumulative_reward_";
    private static final String trial_key = "trial_item_";
    private static final String deadline_key = "item_deadline_";

    public static boolean isTimeAvailable() {
        // Reports only whether an active network is connected; HolidayCheck.init must have stored
        // the Application first.
        ConnectivityManager cm = (ConnectivityManager) HolidayCheck.mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static int freeGemsCount(Context c) {
        return PrefUtil.getValue(c, PrefUtil.keyOfToday(free_gems_key), 0);
    }

    public static void addFreeGemsCounter(Context c) {
        PrefUtil.saveValue(c, PrefUtil.keyOfToday(free_gems_key), freeGemsCount(c) + 1);
    }

    public static boolean isCheckedIn(Context c) {
        return PrefUtil.getValue(c, PrefUtil.keyOfToday(checked_in_key), false);
    }

    public static int checkInDays(Context c) {
        return PrefUtil.getValue(c, check_in_days_key, 0);
    }

    /**
     * Marks today and adds one to the lifetime day count; it does not consult isCheckedIn, so each
     * call counts another day.
     */
    public static void checkIn(Context c) {
        PrefUtil.saveValue(c, PrefUtil.keyOfToday(checked_in_key), true);
        PrefUtil.saveValue(c, check_in_days_key, checkInDays(c) + 1);
    }

    public static int dailyLotteryTimes(Context c) {
        return PrefUtil.getValue(c, PrefUtil.keyOfToday(daily_lottery_key), 0);
    }

    public static int allLotteryTimes(Context c) {
        return PrefUtil.getValue(c, all_lottery_key, 0);
    }

    public static void addLotteryTimes(Context c) {
        PrefUtil.saveValue(c, PrefUtil.keyOfToday(daily_lottery_key), dailyLotteryTimes(c) + 1);
        // One draw raises both today's count and the lifetime count.
        PrefUtil.saveValue(c, all_lottery_key, allLotteryTimes(c) + 1);
    }

    public static boolean isAccumulativeRewardReceived(Context c, int times) {
        // One flag per milestone, e.g. times 30 uses the key accumulative_reward_30; these flags
        // never reset by date.
        return PrefUtil.getValue(c, accumulative_key + times, false);
    }

    public static void accumulativeRewardReceived(Context c, int times) {
        PrefUtil.saveValue(c, accumulative_key + times, true);
    }

    // 每个试用道具每天一次：第一次返回 true 并记下
    public static boolean dailyOnceTrialItem(Context c, int tag) {
        // For tag 2 the key is trial_item_2_ plus today's date, so each tag gets its own flag per
        // day.
        String key = PrefUtil.keyOfToday(trial_key + tag + "_");
        if (PrefUtil.getValue(c, key, false)) {
            return false;
        }
        PrefUtil.saveValue(c, key, true);
        return true;
    }

    public static void setItemDeadline(Context c, String item, long period) {
        // Stored as an absolute epoch-millisecond time: a two-hour period stores now + 7,200,000;
        // a read of 0 means no deadline, and resetItemDeadLine restores that.
        PrefUtil.saveValue(c, deadline_key + item, currentTimeMillis() + period);
    }

    public static long getItemDeadline(Context c, String item) {
        return PrefUtil.getValue(c, deadline_key + item, 0L);
    }

    public static void resetItemDeadLine(Context c, String item) {
        PrefUtil.saveValue(c, deadline_key + item, 0L);
    }
}
