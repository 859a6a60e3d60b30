/*
 * Native ad placement that reloads itself after each close or failure and pays out a pending
 * reward when it closes. failed_counter is static and shared by every instance. Each show resets
 * it, and each load failure raises it.
 */
package com.ixrilor.huochaizzx2.vivo.nativeads;

import android.app.Activity;
import android.util.Log;

import com.google.rope.RopeUtil;
import com.google.rope.api.AdsType;
import com.ixrilor.huochaizzx2.vivo.VivoApi;
import com.vivo.income.NativeAds;

public class RHNativeAds extends NativeAds {
    static final String Tag = "普通原生";

    @Override
    public boolean sameSize() {
        return false;
    }
    /**
     * Counts consecutive load failures: the count goes from 10 to 11 on the eleventh failure in a
     * row, and 11 > 10 sets VivoApi.nativeFailedTooMouch.
     */
    static int failed_counter = 0;
    public RHNativeAds(Activity mActivity, String mPosId ) {
        super(mActivity, mPosId, false);
    }

    @Override
    public void afterAdShow() {
        Log.e(Tag, "afterAdShow ");
        failed_counter = 0;
    }

    @Override
    public void afterAdClosed() {
        Log.e(Tag, "afterAdClosed ");
        // A native ad shown for a reward (channelApiShowReward) pays out when it closes.
        if (VivoApi.needReward) {
            VivoApi.needReward = false;
            RopeUtil.onRewardAdsSuccess();
        }
        // A reload is queued after 500 ms, and the center ad interval is restarted.
        RopeUtil.postLoadAds(AdsType.Native,500L);
        VivoApi.postShowCenterAdsInterval();
    }

    @Override
    public void afterAdLoadFailed() {
        Log.e(Tag, "afterAdLoadFailed ");
        // After a failure the retry waits 15 s, compared with 500 ms after a close.
        RopeUtil.postLoadAds(AdsType.Native,15*1000L);
        failed_counter++;
        if(failed_counter>10) {
            // Only set here; afterAdShow resets the counter but not this flag.
            VivoApi.nativeFailedTooMouch = true;
        }
    }

    @Override
    public int getAdsCtr() {
        return RopeUtil.getAdsCtr();
    }
}
