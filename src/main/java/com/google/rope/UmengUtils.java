/*
 * Thin wrapper over the Umeng analytics SDK. preInit stores the Application and must run before
 * init, which reuses it; both read RopeConfig.UMENG_CHANNEL at call time, so that field has to be
 * set first. onResume and onPause forward each screen's lifecycle to MobclickAgent.
 */
package com.google.rope;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UmengUtils {
    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    private static Application mApp;

    public static void preInit(Application app) {
        mApp = app;
        UMConfigure.preInit(app, APP_KEY, RopeConfig.UMENG_CHANNEL);
    }

    public static void init() {
        UMConfigure.init(mApp, APP_KEY, RopeConfig.UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onEvent2(Context context, String event, String key, String value) {
        // The single key and value are wrapped in a one-entry map for the event.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, event, map);
    }
}
