/*
 * Static helpers that build and place overlay views on an activity's window: dp-to-pixel
 * conversion, lookup of resource ids by name, an ImageView loaded from an asset, a back-and-forth
 * translation animation and a version label. Views go onto the decor view from getDecorView, which
 * is cast to FrameLayout, so gravity in FrameLayout.LayoutParams decides where they sit. Resource
 * ids are resolved at run time against the app's own package, so a misspelled name yields 0
 * instead of a compile error.
 */
package com.google.rope;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class LayoutUtil {
    /** Floating windows never take focus from the game and may reach past the screen edges. */
    public static int windowManagerFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 6 dp at density 2.75 gives 16.5
     * + 0.5 = 17.0, so 17.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Pixel width from the current display metrics, so it follows the present orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static FrameLayout getDecorView(Activity activity) {
        return (FrameLayout) activity.getWindow().getDecorView();
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so names passed here
     * must match the resource exactly.
     */
    public static int getLayoutResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIdResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getDrawableResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** An ImageView of the asset, laid out for parent at gravity with margins L,T,R,B; the caller adds it. */
    public static ImageView getImageView(Activity activity, String assetName, int w, int h, int gravity,
                                         int[] margins, ViewGroup parent) {
        ImageView iv = new ImageView(activity);
        // try-with-resources closes the asset stream; if the asset cannot be opened, the stack
        // trace is printed and the view is returned with no image.
        try (InputStream is = activity.getAssets().open(assetName)) {
            iv.setImageBitmap(BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only a FrameLayout parent gets params that carry gravity; any other parent gets plain
        // margin params and the gravity argument is dropped. margins needs at least four values,
        // ordered left, top, right, bottom.
        ViewGroup.MarginLayoutParams lp = parent instanceof FrameLayout
                ? new FrameLayout.LayoutParams(w, h, gravity) : new ViewGroup.MarginLayoutParams(w, h);
        lp.setMargins(margins[0], margins[1], margins[2], margins[3]);
        iv.setLayoutParams(lp);
        return iv;
    }

    // 移到 offset 再回来，repeat 时循环
    public static AnimatorSet setTransAnimation(View view, Point offset, boolean repeat) {
        // Each axis runs through the keyframes 0, offset, 0, so the view ends where it began; the
        // set's 1200 ms duration applies to each animator, and with repeat both loop until the
        // returned set is cancelled.
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "translationX", 0, offset.x, 0);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "translationY", 0, offset.y, 0);
        if (repeat) {
            x.setRepeatCount(ObjectAnimator.INFINITE);
            y.setRepeatCount(ObjectAnimator.INFINITE);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setDuration(1200);
        set.start();
        return set;
    }

    public static TextView getRightVersionTextView(Activity activity) {
        TextView tv = new TextView(activity);
        tv.setText(RopeUtil.getVersionName(activity));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0x66000000);
        int p = dip2px(activity, 4);
        tv.setPadding(p, p, p, p);
        // Attached straight to the decor view at the right edge, vertically centred; the returned
        // view lets the caller update or remove it.
        getDecorView(activity).addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        return tv;
    }
}
