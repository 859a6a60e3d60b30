/*
 * Age-rating display: a small green 16+ badge placed in a FrameLayout's top-left corner, and a
 * delayed dialog built from the compliance module's layout showing ageHintContent. ageHintContent
 * is a mutable static read only when the dialog is built, so a change made before the delay ends
 * shows up in the dialog.
 */
package com.zalvivik.renyong.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.rope.LayoutUtil;
import com.zalvivik.renyong.compliance.R;

/** 适龄提示 */
public class AgeHint {
    public enum type {
        age16
    }

    public static class hints {
        public static final String age16Hcr = "适龄提示：本游戏适合16周岁及以上的玩家。\n\n"
                + "这是一款火柴人风格的射击闯关游戏，画面简单，不含血腥和不良内容。"
                + "游戏需要 vivo 账号登录和实名认证，未成年玩家的游戏时间按国家防沉迷规定限制。"
                + "请合理安排游戏时间，注意休息。";
    }

    public static type nianling;
    public static String ageHintContent = hints.age16Hcr;

    // 左上角的 16+ 标识
    public static void addAgeHint2FrameLayout(Activity activity, FrameLayout fl) {
        TextView tv = new TextView(activity);
        tv.setText("16+");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0xFF2E8B57);
        tv.setGravity(Gravity.CENTER);
        // All sizes scale from one value: at density 2, p = 12 px, so vertical padding is 6 px and
        // the top and left margins are 24 px.
        int p = LayoutUtil.dip2px(activity, 6);
        tv.setPadding(p, p / 2, p, p / 2);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        lp.setMargins(2 * p, 2 * p, 0, 0);
        fl.addView(tv, lp);
    }

    public static void showAgeHint(final Activity activity, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the dialog if the activity began finishing during the delay, since a
                // Dialog needs a live activity window.
                if (activity.isFinishing()) {
                    return;
                }
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_age_hint);
                ((TextView) dialog.findViewById(R.id.tv_content)).setText(ageHintContent);
                dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close only dismisses; nothing is recorded, so a later call shows the
                        // hint again.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }, delayMs);
    }
}
