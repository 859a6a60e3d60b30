/*
 * Creates one FrameLayout overlay per instance, added directly to the activity window's decor view
 * with a chosen gravity and width, and swaps ad views into it. Boolean constructors choose
 * top-center or bottom-center gravity. Constructors without a width use the shorter screen side.
 * addClose prepares a close icon that showView places over each new view, so addClose must be
 * called before showView for the icon to appear.
 */
package com.vivo.income;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.R;

public class ViewHolder {
    ImageView mIv = null;
    Activity mActivity;
    private int gravity;
    FrameLayout.LayoutParams params;
    FrameLayout parent;
    View.OnClickListener mListener;
    public ViewHolder(Activity activity, boolean isUpSide, int width) {
        this.mActivity = activity;
        this.gravity = isUpSide ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        initParams(width);
    }

    public ViewHolder(Activity activity, boolean isUpSide ) {
        this.mActivity = activity;
        this.gravity = isUpSide ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Picks the shorter side, so a 1080 by 1920 screen gives 1080 in either orientation.
        int p = screenSize.x>screenSize.y? screenSize.y : screenSize.x;
        initParams(p);
    }

    public ViewHolder(Activity activity, int mgravity, int width) {
        this.mActivity = activity;
        this.gravity = mgravity;
        initParams(width);
    }

    public ViewHolder(Activity activity, int mgravity) {
        this.mActivity = activity;
        this.gravity = mgravity;
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int p = screenSize.x>screenSize.y? screenSize.y : screenSize.x;
        initParams(p);
    }

    /**
     * Replaces any previous content; the close icon is added last so it is drawn above the view.
     */
    public void showView(View view) {
        parent.removeAllViews();
        parent.addView(view);
        if(mIv!=null)parent.addView(mIv);
    }
    /**
     * Passing true hides the overlay and false shows it. The change is posted to the UI thread so
     * callers on other threads can use it.
     */
    public void triggerView(boolean visibility) {
        if(parent==null)return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(visibility){
                    parent.setVisibility(View.GONE);
                }else{
                    parent.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    public FrameLayout getParent(){
        return parent;
    }

    /**
     * Empties the overlay but leaves the container attached and visible.
     */
    public void hideView() {
        parent.removeAllViews();
    }

    public void addClose(View.OnClickListener listener){
        mListener = listener;
        mIv = new ImageView(mActivity);
        // One 20dp value sets the icon's width and also its top and right margins.
        int p = VAHelper.dp2px(mActivity,20);
        int h = VAHelper.dp2px(mActivity,20);
        mIv.setImageResource(R.drawable.close);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(p,h);
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams.topMargin = p;
        layoutParams.rightMargin = p;
        mIv.setLayoutParams(layoutParams);
        mIv.setOnClickListener(listener);
    }

    /**
     * Height wraps the content. Adding to the decor view places the overlay above the activity's
     * own content view.
     */
    private void initParams(int wh) {
        params = new FrameLayout.LayoutParams(wh, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        parent = new FrameLayout(mActivity);
        getDecorView().addView(parent, params);
    }

    public FrameLayout getDecorView() {
        // The cast requires the window's decor view to be a FrameLayout.
        return (FrameLayout) mActivity.getWindow().getDecorView();
    }
}
