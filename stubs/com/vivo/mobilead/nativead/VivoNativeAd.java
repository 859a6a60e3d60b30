/** Stand-in for the vivo ad SDK's native ad loader (not served): answers one NativeResponse. */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Collections;

public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final VivoAdError error = VivoAdManager.failure(params.getPositionId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNoAD(new AdError(error.getCode(), error.getMsg()));
                } else {
                    listener.onADLoaded(Collections.singletonList(
                            new NativeResponse(params.getPositionId(), listener)));
                }
            }
        });
    }
}
