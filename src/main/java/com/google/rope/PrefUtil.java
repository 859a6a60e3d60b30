/*
 * Reads and writes int, boolean and long values in one private SharedPreferences file. An instance
 * binds one boolean key and, when daily, routes it through keyOfToday, so once the date changes a
 * fresh key is read and the default comes back. Writes use apply: the in-memory value changes at
 * once and the disk write follows later.
 */
package com.google.rope;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PrefUtil {
    private static final String NAME = "rope_pref";

    private final Context mContext;
    private final String mKey;
    private final boolean mDaily;

    /** daily: the value is kept under today's key, so it starts again each day. */
    public PrefUtil(Context ctx, String key, boolean daily) {
        mContext = ctx;
        mKey = key;
        mDaily = daily;
    }

    public boolean lGetValue(boolean def) {
        return getValue(mContext, key(), def);
    }

    public void lSaveValue(boolean v) {
        saveValue(mContext, key(), v);
    }

    private String key() {
        return mDaily ? keyOfToday(mKey) : mKey;
    }

    public static String keyOfToday(String key) {
        // The suffix is the device's local date as eight digits, year then month then day;
        // Locale.US keeps the digits ASCII.
        return key + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static SharedPreferences pref(Context c) {
        return c.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The overload is chosen by the type of def, e.g. 0L picks the long version; reading a key
     * stored under another type throws ClassCastException, so each key keeps one type.
     */
    public static int getValue(Context c, String key, int def) {
        return pref(c).getInt(key, def);
    }

    public static boolean getValue(Context c, String key, boolean def) {
        return pref(c).getBoolean(key, def);
    }

    public static long getValue(Context c, String key, long def) {
        return pref(c).getLong(key, def);
    }

    public static void saveValue(Context c, String key, int v) {
        pref(c).edit().putInt(key, v).apply();
    }

    public static void saveValue(Context c, String key, boolean v) {
        pref(c).edit().putBoolean(key, v).apply();
    }

    public static void saveValue(Context c, String key, long v) {
        pref(c).edit().putLong(key, v).apply();
    }
}
