/** Stand-in for the vivo ad SDK's float icon ad (not served): a small labelled view on the decor view. */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;

public class UnifiedVivoFloatIconAd {
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private View icon;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        // Nothing is fetched here: VivoAdManager.answer posts onAdReady, or onAdFailed for a
        // position a test made fail, to the main looper.
        VivoAdManager.answer(params.getPositionId(), listener::onAdFailed, listener::onAdReady);
    }

    public void showAd(Activity activity, int x, int y) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.LEFT);
        lp.leftMargin = x;
        lp.topMargin = y;
        icon = AdViews.fill(new FrameLayout(activity), "广告 " + params.getPositionId(), "×",
                new View.OnClickListener() {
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
        ((ViewGroup) activity.getWindow().getDecorView()).addView(icon, lp);
        listener.onAdShow();
    }

    public void destroy() {
        AdViews.remove(icon);
    }
}
