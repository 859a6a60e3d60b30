/** Stand-in for the vivo ad SDK's native express ad (not served): a labelled view with a close "×". */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;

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
        // No server is asked here: the view is built only when VivoAdManager.answer reports a fill
        // on the main looper.
        VivoAdManager.answer(params.getPositionId(), listener::onAdFailed, () -> {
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
        });
    }
}
