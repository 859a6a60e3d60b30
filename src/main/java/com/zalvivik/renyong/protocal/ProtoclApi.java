/*
 * Handles consent to the user agreement and privacy policy. The agreed flag lives in its own
 * private preferences file and reads false until setAgreed runs. showProtoclDialog2 shows a
 * non-cancelable dialog and hands the 同意 click straight to the caller's listener, so that listener
 * must call setAgreed itself, while 不同意 exits the game. init only stores the config for later
 * readers.
 */
package com.zalvivik.renyong.protocal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.rope.RopeConfig;
import com.zalvivik.renyong.util.GUtils;

public class ProtoclApi {
    private static final String PREF = "renyong_protocol", KEY = "agreed";
    static RopeConfig config;

    public static void init(RopeConfig ropeConfig) {
        config = ropeConfig;
    }

    public static boolean getIsAgreeProtocol(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setAgreed(Context context) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putBoolean(KEY, true).apply();
    }

    public static void showProtoclDialog2(final Activity activity, DialogInterface.OnClickListener onAgree) {
        new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎来到本游戏！开始游戏前，请阅读《用户协议》和《隐私政策》。\n\n"
                        + "为了提供登录、支付、广告和统计服务，我们会在您同意后读取必要的设备信息（如机型、系统版本、网络状态），"
                        + "并接入 vivo 联运 SDK、广告 SDK 与统计 SDK。未经您同意，我们不会向第三方提供您的个人信息。\n\n"
                        + "点击“同意”即表示您已阅读并接受上述条款；点击“不同意”将退出游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", onAgree)
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitGame(activity);
                    }
                }).show();
    }

    // 回到桌面, 500ms 后结束进程
    static void exitGame(Activity activity) {
        // Order matters: the home screen starts and the activity finishes at once, while
        // System.exit is posted 500 ms later on the main looper so those steps can take effect
        // before the process ends.
        GUtils.gotoScreen(activity);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 500);
        activity.finish();
    }
}
