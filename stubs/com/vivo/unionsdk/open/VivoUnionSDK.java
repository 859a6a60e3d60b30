// Stand-in for the vivo union SDK (not served by any registry): local account, unpaid billing unless a test says paid.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderEventHandler;
    private static boolean paid, loginCancelled;
    private static int realNameCode;

    public static void setPaid(boolean p) {
        paid = p;
    }

    public static void setRealNameCode(int code) {
        realNameCode = code;
    }

    public static void setLoginCancelled(boolean c) {
        loginCancelled = c;
    }

    public static void handMissOrders(List<String> orders) {
        missOrderEventHandler.process(orders);
    }

    public static void initSdk(Context context, String appId, boolean debug) {
        Log.e(TAG, "initSdk " + appId + " " + debug);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        Log.e(TAG, "login");
        post(new Runnable() {
            @Override
            public void run() {
                if (loginCancelled) {
                    accountCallback.onVivoAccountLoginCancel();
                } else {
                    // The open ID is a hash of device build strings and the token is the current
                    // time in hex, so no vivo account is involved, unlike the real SDK, whose
                    // login goes through a vivo account.
                    String openId = Integer.toHexString((Build.BRAND + Build.MODEL + Build.FINGERPRINT).hashCode());
                    accountCallback.onVivoAccountLogin("vivo_" + openId, openId, Long.toHexString(System.currentTimeMillis()));
                }
            }
        });
    }

    public static void fillRealNameInfo(Activity activity, final FillRealNameCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onRealNameStatus(realNameCode);
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.e(TAG, "reportRoleInfo " + roleInfo);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler eventHandler) {
        missOrderEventHandler = eventHandler;
    }

    public static void queryMissOrderResult(String orderNumber) {
        Log.e(TAG, "queryMissOrderResult " + orderNumber);
    }

    public static void reportOrderComplete(List<String> orders, boolean missOrder) {
        Log.e(TAG, "reportOrderComplete " + orders + " " + missOrder);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        pay("payV2 ", payInfo, callback);
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int versionCode) {
        pay("payNowV2 ", payInfo, callback);
    }

    private static void pay(String name, VivoPayInfo payInfo, final VivoPayCallback callback) {
        Log.e(TAG, name + payInfo.getProductName() + " " + payInfo.getOrderAmount());
        post(new Runnable() {
            @Override
            public void run() {
                // No payment screen is shown and the result comes only from the setPaid flag,
                // unlike the real SDK, which runs vivo's own checkout and reports what the user
                // did there.
                if (paid) {
                    callback.onVivoPayResult(0, "vivo" + System.currentTimeMillis());
                } else {
                    callback.onVivoPayResult(-1, null);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void exit(final Activity activity, final VivoExitCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setMessage("确定退出游戏吗？").setCancelable(false)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onExitConfirm();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onExitCancel();
                            }
                        }).show();
            }
        });
    }
}
