package com.google.rope.api;

import android.app.Activity;

import com.mellatro.CheckInDialog;
import com.mellatro.FreeGemsDialog;
import com.mellatro.LotteryDialog;

/** Optional channel hooks that replace the default dialogs and rewards. */
public interface IInjectApi {
    FreeGemsDialog getFreeGemsDialog(Activity activity);

    CheckInDialog getCheckInDialog(Activity activity);

    LotteryDialog getLotteryDialog(Activity activity);

    void showNativeMoreGame();

    void checkShimingReward();
}
