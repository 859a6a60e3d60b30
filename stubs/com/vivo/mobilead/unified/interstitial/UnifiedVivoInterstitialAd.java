/** Stand-in for the vivo ad SDK's interstitial ad (not served): a dialog with the ad's text and "关闭". */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final VivoAdError error = VivoAdManager.failure(params.getPositionId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdFailed(error);
                } else {
                    listener.onAdReady();
                }
            }
        });
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        show(activity, "插屏广告 ");
    }

    public void showVideoAd(Activity activity) {
        show(activity, "视频插屏广告 ");
    }

    private void show(Activity a, String kind) {
        Dialog dialog = AdViews.dialog(a, kind + params.getPositionId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClose();
            }
        });
        dialog.show();
        listener.onAdShow();
    }
}
