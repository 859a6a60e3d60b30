/** Stand-in for the vivo ad SDK's banner ad (not served): a labelled strip with a close "×". */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private View view;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Unlike the SDK, this fetches no banner: it builds a local labelled strip from AdViews, and
     * only a failLoads error makes it fail.
     */
    public void loadAd() {
        VivoAdManager.answer(params.getPositionId(), listener::onAdFailed, () -> {
            view = AdViews.fill(new FrameLayout(activity) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    listener.onAdShow();
                }
            }, "广告 " + params.getPositionId(), "×", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                    listener.onAdClose();
                }
            });
            listener.onAdReady(view);
        });
    }

    public void destroy() {
        AdViews.remove(view);
    }
}
