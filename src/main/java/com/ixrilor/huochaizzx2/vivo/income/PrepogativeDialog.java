/*
 * Overlay that explains how to claim a reward through the vivo game center, optionally with a
 * button that deep-links there. The constructor inflates the layout and wires the button and the
 * close icon. setMessage picks the text and the button's visibility. show and dismiss attach or
 * detach the view on the activity's decor view and toggle VivoApi.viewHolder along with it, and
 * the static isShowing flag records the current state.
 */
package com.ixrilor.huochaizzx2.vivo.income;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.rope.LayoutUtil;
import com.google.rope.RopeUtil;
import com.ixrilor.huochaizzx2.vivo.VivoApi;

public class PrepogativeDialog extends Handler implements View.OnClickListener {
    /**
     * 判断Dialog是否展示
     */
    public static boolean isShowing;

    /**
     * Dialog View
     */
    protected View dialogView;

    protected View[] ivCms;
    protected TextView tvBtn;
    protected TextView tvTips;
    protected Activity mActivity;
    protected ViewGroup root;
    protected View ivClose;
    public PrepogativeDialog(Activity activity) {
        mActivity = activity;
        root = LayoutUtil.getDecorView(activity);
        initView();
        tvBtn.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    private void initView() {
        // Passing false means the view is inflated with layout params for the decor view but not
        // attached; show attaches it.
        dialogView = LayoutInflater.from(mActivity).inflate(LayoutUtil.getLayoutResourceId(mActivity, "vivo_prepogative_layout"), LayoutUtil.getDecorView(mActivity), false);
        tvBtn = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "tv_open_game_center"));
        tvTips = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "tv_tips"));
        ivClose = dialogView.findViewById(LayoutUtil.getIdResourceId(mActivity, "iv_tq_close"));

        ivCms = new View[3];
    }

    /**
     * Call this before show. needGameCenter also gates onClick, so with false the button does
     * nothing beyond closing the dialog. INVISIBLE keeps the button's space in the layout.
     */
    public void setMessage(boolean needGameCenter, boolean openGC){
        this.needGameCenter = needGameCenter;
        if(needGameCenter) {
            tvBtn.setVisibility(View.VISIBLE);
            tvTips.setText("1、在游戏中心【我】-【我的游戏】页面找到游戏图标。\n2、点击【打开】启动游戏，即可获得奖励。");
        }else{
            tvBtn.setVisibility(View.INVISIBLE);
            tvTips.setText("奖励已发放，进入装备页面查看。");
        }
    }
    /**
     * Starts false, so until setMessage passes true, any click only dismisses.
     */
    boolean needGameCenter = false;
    @Override
    public void onClick(View v) {
        // Both the button and the close icon end in dismiss; only the button, and only in game
        // center mode, opens the link.
        if(needGameCenter && v == tvBtn){
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                String packageName = mActivity.getPackageName();
                // For a package a.b the link carries pkgName=a.b and t_from=Privilege_a.b.
                intent.setData(Uri.parse("vivogame://game.vivo.com/openjump?j_type=1&pkgName=" + packageName + "&t_from=Privilege_"+packageName));
                // NEW_TASK starts the game center in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
                // Set only after startActivity returns, so a failed launch leaves the flag as it
                // was; SplashActivity reads it to route the next launch to VivoActivity.
                VivoApi.waiting_game_center_call = true;
                VivoApi.hideVVipButton();
            } catch (Exception e) {
                RopeUtil.showToast("未找到游戏中心,请在vivo手机上领取!");
            }
        }
        dismiss();
    }
    /**
     * 显示Dialog
     */
    public void show() {
        // Dismissing first means show always calls triggerView(false) before triggerView(true).
        dismiss();
        isShowing = true;
        // The parent check keeps the view from being added to a parent a second time.
        if (dialogView.getParent() == null) {
            root.addView(dialogView);
        }
        if(VivoApi.viewHolder!=null){
            VivoApi.viewHolder.triggerView(true);
        }
    }

    /**
     * 隐藏Dialog
     */
    public void dismiss() {
        isShowing = false;
        // The removal is skipped when the view is not attached, so dismiss can run any number of
        // times.
        if (dialogView.getParent() != null) {
            root.removeView(dialogView);
        }
        if(VivoApi.viewHolder!=null){
            VivoApi.viewHolder.triggerView(false);
        }
    }

}
