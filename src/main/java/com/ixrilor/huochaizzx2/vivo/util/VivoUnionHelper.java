/*
 * Wraps the vivo union SDK for the app: SDK setup, payments, missed-order handling, account login,
 * real-name checks and device-brand detection. login registers the account callback, then starts
 * the SDK login 1.5 s later on the main thread. A successful login stores the openId in
 * VivoApi.mUid, reports role info and starts the real-name check. Logout or cancel leads to
 * reLogin, whose non-cancelable dialog either loops back into login or exits the process. A passed
 * real-name check records a flag in SharedPreferences; a failed one shows an exit-only dialog.
 */
package com.ixrilor.huochaizzx2.vivo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixrilor.huochaizzx2.vivo.VivoApi;
import com.zalvivik.renyong.util.GUtils;
import com.zalvivik.renyong.util.LogUtil;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionHelper {
    private static final String TAG = "VivoUnionHelper";

    public static void initSdk(Context context, boolean debug) {
        // Reads the static VivoApi.appid, so that value must be set before this runs.
        VivoUnionSDK.initSdk(context, VivoApi.appid, debug);
    }

    public static void queryMissOrderResult(String orderNumber) {
        VivoUnionSDK.queryMissOrderResult(orderNumber);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    //丢单处理
    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, missOrderEventHandler);
    }

    public static void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int versionCode) {
        VivoUnionSDK.payNowV2(activity, vivoPayInfo, vivoPayCallback, versionCode);
    }

    public static void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        VivoUnionSDK.payV2(activity, vivoPayInfo, vivoPayCallback);
    }

    public static void login(final Activity activity) {
        // The callback is registered on every call, including each retry from reLogin, and always
        // before the delayed SDK login so the result has a listener.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                // The openId goes into the static VivoApi.mUid, where other code reads the
                // logged-in user.
                VivoApi.mUid = openId;
                VivoUnionHelper.reportRoleInfo(new VivoRoleInfo("角色ID", "角色等级", "角色名称", "区服ID", "区服名称"));

                Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                // The real-name check starts only after a successful login.
                VivoUnionHelper.checkRealNameInfo(activity);
            }

            @Override
            public void onVivoAccountLogout(int retCode) {
                // Both logout and cancel route to the same blocking dialog, so play cannot
                // continue without an account.
                VivoUnionHelper.reLogin(activity);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                VivoUnionHelper.reLogin(activity);
            }
        });

        // Posting to the main looper runs the SDK login on the main thread whatever thread called
        // login, after a 1500 ms delay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.login(activity);
            }
        }, 1500);

    }


    public static void reLogin(final Activity activity) {
        // AlertDialog must be built and shown on the UI thread, so the whole dialog is posted
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dailog = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                // Because the dialog is not cancelable, back or outside taps cannot dismiss it;
                // the user must pick login or exit.
                dailog.setMessage("该游戏包为 vivo 渠道联运包，根据国家健康系统限制，您必须使用 vivo 账号登录才能继续游戏。").setCancelable(false).setTitle("登录提示");
                dailog.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Calls login again, which registers a fresh callback and schedules
                        // another delayed SDK login.
                        VivoUnionHelper.login(activity);
                    }
                }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The activity finishes at once, and the process is killed 500 ms later by
                        // the delayed System.exit.
                        GUtils.gotoScreen(activity);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                System.exit(0);
                            }
                        }, 500);
                        activity.finish();
                    }
                });

                dailog.show();
            }
        });
    }

    public static void checkRealNameInfo(final Activity activity) {
        VivoUnionSDK.fillRealNameInfo(activity, new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int code) {
                // Codes 1 and 0 both count as verified and save the vivo flag; any other code
                // opens the exit-only error dialog.
                switch (code) {
                    case 1:
                        saveBrandVivo(activity);

                        Toast.makeText(activity, "实名制成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        saveBrandVivo(activity);

                        Toast.makeText(activity, "用户已实名制", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        showRealNameError(activity, code);

                        break;
                }
            }
        });
    }

    /**
     * Unlike reLogin, this builds and shows the dialog directly on the calling thread.
     */
    public static void showRealNameError(final Activity activity, int code) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog.setCancelable(false);
        // The code appears in the title, and errorMsg(code) prefixes the message; for example,
        // code 4 puts the plugin-update hint before the fixed text.
        dialog.setTitle("实名认证失败： " + code);
        dialog.setMessage(errorMsg(code) + "该游戏包为 vivo 渠道联运包，根据国家健康系统限制，您必须使用 vivo 手机实名认证之后才能进行游戏。").setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                GUtils.gotoScreen(activity);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 500);
                activity.finish();
            }
        });

        dialog.show();
    }


    /**
     * Null or empty lists are skipped, and the SDK is called with true here. The single-order
     * overload passes false, and the third overload lets the caller choose.
     */
    public static void reportOrderComplete(List<String> needDeleteMissOrderFlowList) {
        if (needDeleteMissOrderFlowList != null && !needDeleteMissOrderFlowList.isEmpty()) {
            VivoUnionSDK.reportOrderComplete(needDeleteMissOrderFlowList, true);
        }
    }

    public static void reportOrderComplete(String orderNumber) {
        // An empty or null order number returns without any SDK call.
        if (TextUtils.isEmpty(orderNumber)) {
            return;
        } else {
            List<String> needDeleteMissOrderFlowList = new ArrayList<>();
            needDeleteMissOrderFlowList.add(orderNumber);
            VivoUnionSDK.reportOrderComplete(needDeleteMissOrderFlowList, false);
        }
    }

    public static void reportOrderComplete(String orderNumber, boolean deleteMissOrder) {
        if (TextUtils.isEmpty(orderNumber)) {
            return;
        } else {
            List<String> needDeleteMissOrderFlowList = new ArrayList<>();
            needDeleteMissOrderFlowList.add(orderNumber);
            VivoUnionSDK.reportOrderComplete(needDeleteMissOrderFlowList, deleteMissOrder);
        }
    }

    public static void saveBrandVivo(Context context) {
        try {
            // The preferences file name is the package name plus "_vivo_brand". Errors are
            // swallowed, so a failed save is silent, and apply writes asynchronously.
            SharedPreferences cache = context.getSharedPreferences(context.getPackageName() + "_vivo_brand", Context.MODE_PRIVATE);
            cache.edit().putBoolean("brand_vivo", true).apply();
        } catch (Throwable e) {
        }

    }

    /**
     * The saved flag is not read here. The result is true when Build.BRAND equals "vivo" ignoring
     * case, or when manufacturer() is true.
     */
    public static boolean isBrandVivo() {
        boolean mf = manufacturer();
        return "vivo".equalsIgnoreCase(Build.BRAND) || mf;
    }

    public static boolean manufacturer() {
        // The empty check runs first, so a null or empty manufacturer gives false without calling
        // toLowerCase. For example, "vivo" or any value containing "bbk" gives true. Every call
        // writes a log line.
        boolean flag = !TextUtils.isEmpty(Build.MANUFACTURER) && (Build.MANUFACTURER.toLowerCase().contains("bbk") || Build.MANUFACTURER.toLowerCase().startsWith("vivo"));
        LogUtil.sendLog("manufacturer " + Build.MANUFACTURER + " " + flag);
        return flag;
    }

    /**
     * Codes 3, 4 and 5 map to texts ending in two newlines, so they sit above the fixed message;
     * any other code yields an empty prefix.
     */
    public static String errorMsg(int code) {
        String msg = "";
        switch (code) {
            case 3:
                msg = "实名状态未知。\n\n";
                break;
            case 4:
                msg = "请去应用商店更新 vivo服务安全插件 后再试。\n\n";
                break;
            case 5:
                msg = "非vivo手机。\n\n";
        }

        return msg;
    }
}
