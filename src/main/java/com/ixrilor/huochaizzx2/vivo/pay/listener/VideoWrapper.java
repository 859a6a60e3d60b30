package com.ixrilor.huochaizzx2.vivo.pay.listener;

import android.app.Activity;

import com.google.rope.RopeUtil;
import com.vivo.income.AbsVideo;

/**
 * Rewarded video wrapper that forwards the reward outcome to RopeUtil.
 */
public class VideoWrapper extends AbsVideo {
    private static final String Tag = "vivo_ads_video";

    public VideoWrapper(Activity mActivity, String mPosId) {
        super(mActivity, mPosId);
    }

    @Override
    public void onRewardSuccess() {
        RopeUtil.onRewardAdsSuccess();
    }

    @Override
    public void onRewardFailed(int code, String msg) {
        // The code and msg from the ad are dropped, and the failure is reported with an empty
        // string.
        RopeUtil.onRewardAdsFailed("");
    }
}
