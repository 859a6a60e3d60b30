/*
 * Banner ad listener that hands a ready banner view to VivoApi.viewHolder for display, logs the
 * other events, and schedules a new banner 15 seconds after one closes.
 */
package com.ixrilor.huochaizzx2.vivo.pay.listener;

import android.util.Log;
import android.view.View;

import com.google.rope.RopeUtil;
import com.ixrilor.huochaizzx2.vivo.VivoApi;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;

public class BannerListener implements UnifiedVivoBannerAdListener {
    @Override
    public void onAdShow() {
        Log.e("横幅","onAdShow");
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.e("横幅","reason: "+ vivoAdError);
    }

    @Override
    public void onAdReady(View view) {
        // VivoApi.viewHolder must already be set when a banner becomes ready.
        VivoApi.viewHolder.showView(view);
        Log.e("横幅","onAdReady");

    }

    @Override
    public void onAdClick() {
        Log.e("横幅","onAdClick");
    }

    @Override
    public void onAdClose() {
        Log.e("横幅","onAdClosed");
        RopeUtil.postShowBannerWithTimeMillis(15000L);

    }
}
