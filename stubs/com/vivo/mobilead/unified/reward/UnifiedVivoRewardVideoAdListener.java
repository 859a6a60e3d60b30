/** Stand-in for the vivo ad SDK's reward video listener (not served). */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdClick();

    void onAdClose();

    void onRewardVerify();

    void onAdShow();

    void onAdReady();

    void onAdFailed(VivoAdError error);
}
