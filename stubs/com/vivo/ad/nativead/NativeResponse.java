/** Stand-in for the vivo ad SDK's native ad (not served): one large-image (or text-only) ad naming its position id. */
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

public class NativeResponse {
    private final String posId;
    private final NativeAdListener listener;

    public NativeResponse(String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public String getTitle() {
        return "广告 " + posId;
    }

    public String getDesc() {
        return "示例原生广告";
    }

    /** Test switch: later ads are text-only (mode -1, no icon URL) instead of one large image. */
    public static boolean textOnly;

    /** 2: one large image; -1: text only. */
    public int getMaterialMode() {
        return textOnly ? -1 : 2;
    }

    /** Names an asset that is not shipped, so the image loads nothing. */
    public List<String> getImgUrl() {
        return Collections.singletonList("file:///android_asset/ad_" + posId + ".png");
    }

    public String getIconUrl() {
        return textOnly ? null : "";
    }

    public int getAdType() {
        return 2;
    }

    public int getAPPStatus() {
        return 0;
    }

    public String getAdMarkText() {
        return "广告";
    }

    public String getAdMarkUrl() {
        return null;
    }

    public String getAdTag() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    /** Container and button report clicks; registering reports the ad shown. */
    public void registerView(VivoNativeAdContainer container, View button) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        };
        container.setOnClickListener(click);
        button.setOnClickListener(click);
        listener.onAdShow(this);
    }

    public void registerView(VivoNativeAdContainer container, View button, NativeVideoView video) {
        registerView(container, button);
    }

    // The stand-in draws no vivo logo or privacy link.
    public void bindLogoView(FrameLayout.LayoutParams params) {
    }

    public void bindPrivacyView(FrameLayout.LayoutParams params) {
    }
}
