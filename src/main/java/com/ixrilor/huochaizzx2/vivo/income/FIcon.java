/*
 * Floating icon ad placed at 50 dp by 90 dp, converted to pixels for the screen density, that asks
 * for a banner one minute after it closes.
 */
package com.ixrilor.huochaizzx2.vivo.income;

import android.app.Activity;

import com.google.rope.LayoutUtil;
import com.google.rope.RopeUtil;
import com.vivo.income.AbsFIcon;

public class FIcon extends AbsFIcon {
    public FIcon(Activity activity, String mPosId) {
        super(activity, mPosId);
        posX = LayoutUtil.dip2px(activity,50.0F);
        posY = LayoutUtil.dip2px(activity,90.0F);
    }

    @Override
    public void afterClose() {
        RopeUtil.postShowBannerWithTimeMillis(60*1000L);
    }
}
