/*
 * Wraps a native library. initA loads it once and passes RopeConfig.keziKey to native a, and
 * getCode asks native b once and caches the result. The once and init_success flags are shared
 * static state, so initA must run before getCode; until then getCode returns 0.
 */
package com.ixrilor.huochaizzx2.vivo;

import com.google.rope.RopeConfig;

public class a {
    private final static String LIB_NAME = "ce70fb92669f11eba6efb42e9954dd98";
    static boolean once = false;
    static boolean init_success = false;
    // -100 marks a code not yet fetched from the native side
    static int code = -100;

    public final static boolean loadLibrary() {
        try {
            System.loadLibrary(LIB_NAME);
            return true;
        } catch (Exception | UnsatisfiedLinkError e) {
            // A load failure is printed and reported as false rather than thrown.
            e.printStackTrace();
            return false;
        }
    }

    public static int initA() {
        int ret = 0;
        // A second call returns 0 without retrying, even if the first load failed.
        if (once) {
            return ret;
        }
        once = true;
        init_success = loadLibrary();
        if (init_success) {
            ret = a(RopeConfig.keziKey);
        }
        return ret;
    }

    public static int getCode() {
        if (init_success) {
            // If b itself returns -100, the next call asks the native side again.
            if (code == -100) {
                code = b();
            }
            return code;
        }
        return 0;
    }

    public static native int a(String key);

    public static native int b();

    public static native String d(String from);
}
