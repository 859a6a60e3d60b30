/*
 * Starts the launcher home screen as a new task, sending the game to the background without
 * finishing it.
 */
package com.zalvivik.renyong.util;

import android.app.Activity;
import android.content.Intent;

public class GUtils {
    // 回到桌面
    public static void gotoScreen(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
