/*
 * Logs at error level under the fixed tag renyong or a caller's tag.
 */
package com.zalvivik.renyong.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "renyong";

    public static void sendLog(String msg) {
        Log.e(TAG, msg);
    }

    public static void sendLog(String tag, String msg) {
        Log.e(tag, msg);
    }
}
