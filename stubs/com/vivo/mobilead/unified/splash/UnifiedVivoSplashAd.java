/** Stand-in for the vivo ad SDK's splash ad (not served): a labelled view with "跳过", over after 3 s. */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;

public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            listener.onAdTimeOver();
        }
    };

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        VivoAdManager.answer(params.getPositionId(), listener::onAdFailed, () -> {
            view = AdViews.fill(new FrameLayout(activity) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    listener.onAdShow();
                    handler.postDelayed(timeOver, 3000);
                }
            }, "开屏广告 " + params.getPositionId(), "跳过", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The countdown here is a fixed 3 s from attach; skipping cancels it so
                    // onAdTimeOver never follows onAdSkip, and destroy drops any pending one.
                    handler.removeCallbacks(timeOver);
                    listener.onAdSkip();
                }
            });
            listener.onAdReady(view);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        AdViews.remove(view);
    }
}
