/** Stand-in for the vivo ad SDK's manager (not served): init succeeds; tests can make loads fail. */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private static final Map<String, VivoAdError> FAILED = new HashMap<>();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, VInitCallback callback) {
        Log.i("VivoAd", "init " + appId);
        callback.suceess();
    }

    /** Test switch: later loads for posId (null = every position) fail with this error. */
    public static void failLoads(String posId, int code, String msg) {
        FAILED.put(posId, new VivoAdError(code, msg));
    }

    public static void clearFailedLoads() {
        FAILED.clear();
    }

    /** Answers a load for posId on the main looper: the error a test set for it, or filled. */
    public static void answer(String posId, final Consumer<VivoAdError> failed, final Runnable filled) {
        final VivoAdError error = FAILED.containsKey(posId) ? FAILED.get(posId) : FAILED.get(null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    failed.accept(error);
                } else {
                    filled.run();
                }
            }
        });
    }
}
