/** Stand-in for the vivo ad SDK's reward video (not served): a dialog whose "video" ends after 3 s. */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;

public class UnifiedVivoRewardVideoAd {
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.answer(params.getPositionId(), listener::onAdFailed, listener::onAdReady);
    }

    /** Watched to the end (3 s): reward, then close. Closed earlier: close only. */
    public void showAd(Activity activity) {
        final Dialog dialog = AdViews.dialog(activity, "激励视频广告 " + params.getPositionId(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                listener.onRewardVerify();
                dialog.dismiss();
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacks(end);
                listener.onAdClose();
            }
        });
        dialog.show();
        listener.onAdShow();
        // Here the reward comes from a fixed 3 s timer, not from playback; dismissing the dialog
        // first cancels it, so no onRewardVerify is sent.
        handler.postDelayed(end, 3000);
    }
}
