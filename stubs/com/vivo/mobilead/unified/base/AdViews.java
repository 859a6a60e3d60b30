/** Stand-in part of the vivo ad SDK (not served): the plain views its ads show. */
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdViews {
    /** White text on dark blue naming the ad. */
    public static TextView label(Context c, String text, View.OnClickListener click) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setTextColor(Color.WHITE);
        t.setBackgroundColor(0xFF1A237E);
        t.setGravity(Gravity.CENTER);
        t.setPadding(dp(c, 48), dp(c, 12), dp(c, 48), dp(c, 12));
        t.setOnClickListener(click);
        return t;
    }

    /** White word on red: the close or skip control. */
    public static TextView closer(Context c, String text, View.OnClickListener close) {
        TextView t = label(c, text, close);
        t.setBackgroundColor(0xFFD32F2F);
        t.setPadding(dp(c, 12), dp(c, 8), dp(c, 12), dp(c, 8));
        return t;
    }

    /** Fills box with the label and puts the control at its top right. */
    public static <T extends FrameLayout> T fill(T box, String text, String control,
            View.OnClickListener click, View.OnClickListener close) {
        box.addView(label(box.getContext(), text, click), new FrameLayout.LayoutParams(-1, -1));
        box.addView(closer(box.getContext(), control, close),
                new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
        return box;
    }

    /** A dialog with the ad's text and a "关闭" button that dismisses it. */
    public static Dialog dialog(Activity a, String text, View.OnClickListener click) {
        final Dialog d = new Dialog(a);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(label(a, text, click), new LinearLayout.LayoutParams(dp(a, 280), dp(a, 160)));
        box.addView(closer(a, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        }), new LinearLayout.LayoutParams(-1, -2));
        d.setContentView(box);
        return d;
    }

    public static void remove(View v) {
        if (v != null && v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    private static int dp(Context c, float v) {
        return (int) (v * c.getResources().getDisplayMetrics().density + 0.5f);
    }
}
