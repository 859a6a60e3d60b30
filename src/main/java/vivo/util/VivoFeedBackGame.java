/*
 * Builds a white text label and adds it to, or removes it from, an Activity's decor view on the UI
 * thread, placed by top and left margins. The constructor builds the view, so setOnClick and the
 * show and hide calls can use it at once. The static helpers keep a single instance in fb and
 * rebuild it when the Activity changes. A static isShowing flag, shared by all instances, guards
 * the add.
 */
package vivo.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.rope.LayoutUtil;

public class VivoFeedBackGame {
    int icon_width = 40;
    int icon_height = 40;
    int default_x = -100;
    int default_y = -100;
    Activity mActivity;
    View fbView;
    FrameLayout.LayoutParams wmLp;
    View.OnClickListener onClick;
    /**
     * Static, so one flag is shared by every instance. postShowView sets it and postHideView
     * clears it at once, before their posted add or removal has run.
     */
    static boolean isShowing = false;
    /**
     * Width and height are in dp and are converted in buildIcon, but point is applied unchanged as
     * pixel margins.
     */
    public VivoFeedBackGame(Activity activity, int width, int height,
                            Point point) {
        icon_width = width;
        icon_height = height;
        default_x = point.x;
        default_y = point.y;
        mActivity = activity;
        wmLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        wmLp.setMargins(point.x, point.y, 0, 0);
        buildIcon();
    }
    /**
     * Works only because the constructor has already built fbView.
     */
    public void setOnClick(View.OnClickListener listener){
        onClick = listener;
        fbView.setOnClickListener(onClick);
    }

    private void buildIcon() {
        TextView view = new TextView(mActivity);
        view.setText("客服QQ: 123456789");
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            view.setTextColor(Color.WHITE);
        fbView = view;
        wmLp.gravity = Gravity.TOP | Gravity.LEFT;
        wmLp.width = LayoutUtil.dip2px(mActivity, icon_width);
        wmLp.height = LayoutUtil.dip2px(mActivity, icon_height);
        fbView.setBackgroundColor(Color.TRANSPARENT);
        fbView.setLayoutParams(wmLp);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the caller must be on a thread that
     * has one.
     */
    public void postShowViewDelay(long time) {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                postShowView();
            }

        }, time);
    }

    public void postShowView() {
        // Skips a second add, since the framework rejects adding a view that already has a parent.
        if(isShowing) return;
        isShowing = true;
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                getDecorView().addView(fbView, wmLp);
            }
        });
    }

    public void postHideView() {
        if(isShowing)
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getDecorView().removeView(fbView);
                }
            });
        // Cleared whether or not a removal was posted, so a later show can add the view again.
        isShowing = false;
    }

    static VivoFeedBackGame fb;

    public static void postShowFeedbackIcon(Activity mActivity) {
        // Built with the first Activity and reused while that Activity calls; a new Activity hides
        // the old icon and gets its own. At density 2.0, 150dp and 250dp become 300px and 500px
        // margins.
        if(fb==null || fb.mActivity != mActivity) {
            postHideFeedbackIcon();
            fb = new VivoFeedBackGame(mActivity, 300, 30,new Point(LayoutUtil.dip2px(mActivity, 150),LayoutUtil.dip2px(mActivity, 250)));
        }
        // A 1 ms delay still goes through a Handler post, so the show runs after the current
        // message finishes.
        fb.postShowViewDelay(1);
    }

    public static void postHideFeedbackIcon() {
        if(fb!=null) {
            fb.postHideView();
        }
    }

    /**
     * The cast assumes the window's decor view is a FrameLayout, which both addView and removeView
     * rely on.
     */
    public FrameLayout getDecorView(){
        return (FrameLayout)mActivity.getWindow().getDecorView();
    }
}
