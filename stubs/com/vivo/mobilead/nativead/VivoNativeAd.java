/** Stand-in for the vivo ad SDK's native ad loader (not served): answers one NativeResponse. */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.Collections;

public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /**
     * Unlike the SDK, this requests nothing remotely: it posts one NativeResponse or a test-set
     * error.
     */
    public void loadAd() {
        VivoAdManager.answer(params.getPositionId(), error -> listener.onNoAD(new AdError(error.getCode(), error.getMsg())),
                () -> listener.onADLoaded(Collections.singletonList(new NativeResponse(params.getPositionId(), listener))));
    }
}
