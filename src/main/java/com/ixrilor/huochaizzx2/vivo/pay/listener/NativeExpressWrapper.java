package com.ixrilor.huochaizzx2.vivo.pay.listener;

import android.app.Activity;

import com.ixrilor.huochaizzx2.vivo.VivoApi;
import com.zalvivik.renyong.util.LogUtil;
import com.vivo.income.AbsNativeExpressInter;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * Native express ad wrapper that reports its visibility to VivoApi.triggerCenterAd, true on show
 * and false on close. Each stage is logged under a tag that includes this instance's hash code, so
 * entries from several instances can be told apart.
 */
public class NativeExpressWrapper extends AbsNativeExpressInter {
    public NativeExpressWrapper(Activity mActivity, String posId) {
        super(mActivity, posId);
    }

    @Override
    protected void afterClosed() {
         LogUtil.sendLog("原生模板"+hashCode(),"关闭");
         VivoApi.triggerCenterAd(false);
    }

    @Override
    public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
        // super.onAdReady runs first, keeping the base handling of the ready view ahead of the log
        // line.
        super.onAdReady(vivoNativeExpressView);
        LogUtil.sendLog("原生模板"+hashCode(),"加载成功");
    }

    @Override
    protected void onLoadFailed(String msg) {
        LogUtil.sendLog("原生模板"+hashCode(),"请求失败 "+msg);
    }

    @Override
    protected void onShow() {
        LogUtil.sendLog("原生模板"+hashCode(),"展示");
        VivoApi.triggerCenterAd(true);
    }
}
