/*
 * Layout choice and lifecycle hooks that NativeAds implements or leaves to subclasses.
 */
package com.vivo.income;

import com.vivo.ad.model.AdError;

public interface NativeConfig {
    boolean sameSize();

    int getAdsCtr();

    void onAdClose();

    void onAdShow();

    void onLoadAdsFailed(AdError error);
}
