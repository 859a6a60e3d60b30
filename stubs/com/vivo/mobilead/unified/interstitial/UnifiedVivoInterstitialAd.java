/** Stand-in for the vivo ad SDK's interstitial ad (not served): a dialog with the ad's text and "关闭". */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;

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
        VivoAdManager.answer(params.getPositionId(), listener::onAdFailed, listener::onAdReady);
    }

    public void loadVideoAd() {
        // Here a video load is the same load as loadAd; the two shows differ only in the dialog's
        // text.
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
