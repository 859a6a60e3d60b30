package com.google.rope;

import android.Manifest;

/** Settings the channel fills in at start (VivoApi.initApp, RopeUtil.initLib). */
public class RopeConfig {
    public static Class<?> mainActivityClass;
    public static String KEZI_KEY;
    public static String keziKey;
    public static String sourceId;
    public static String UMENG_CHANNEL;
    public static String KEZI_CHANNEL;
    public static String copyRight = "著作权人：YOUR_COPYRIGHT_OWNER  出版服务单位：YOUR_PUBLISHER  审批文号：YOUR_APPROVAL_NO";
    /**
     * Requests read and write access to external storage.
     */
    public static String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
