package com.ixrilor.huochaizzx2.vivo.pay.listener;

import android.app.Activity;

import com.google.rope.RopeUtil;
import com.google.rope.api.AdsType;
import com.ixrilor.huochaizzx2.vivo.VivoApi;
import com.zalvivik.renyong.util.LogUtil;
import com.vivo.income.AbsInter;

/**
 * Interstitial wrapper that pauses the game while the ad is on screen. When the ad closes it
 * queues a new interstitial load after 500 ms, restarts the center ad interval and unpauses the
 * game. Load failures are only logged, so no retry is scheduled from this class.
 */
public class InterWrapper extends AbsInter {

    Activity mActivity;
    String mPosId;
    private static final String Tag = "普通插屏";


    public InterWrapper(Activity mActivity, String mPosId,boolean show) {
        super(mActivity, mPosId, show);
        this.mActivity = mActivity;
        this.mPosId = mPosId;

    }

    @Override
    public void afterAdShow() {
        LogUtil.sendLog(Tag, "onAdShow");
        // Paired with isPaused(false) in afterAdClosed; the game stays paused until the ad closes.
        RopeUtil.isPaused(true);
    }

    @Override
    public void afterAdClosed() {
        LogUtil.sendLog(Tag, "onAdClosed");
        RopeUtil.postLoadAds(AdsType.Inter,500L);
        VivoApi.postShowCenterAdsInterval();
        RopeUtil.isPaused(false);
    }

    @Override
    public void afterAdLoadFailed() {
        LogUtil.sendLog(Tag, "afterAdLoadFailed: ");
    }

}
