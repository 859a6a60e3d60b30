/** Stand-in for the vivo ad SDK's native express ad (not served): a labelled view with a close "×". */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params,
            UnifiedVivoNativeExpressAdListener listener) {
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
                    return;
                }
                final VivoNativeExpressView view = new VivoNativeExpressView(activity) {
                    @Override
                    protected void onAttachedToWindow() {
                        super.onAttachedToWindow();
                        listener.onAdShow(this);
                    }
                };
                AdViews.fill(view, "广告 " + params.getPositionId(), "×", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick(view);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClose(view);
                    }
                });
                listener.onAdReady(view);
            }
        });
    }
}
