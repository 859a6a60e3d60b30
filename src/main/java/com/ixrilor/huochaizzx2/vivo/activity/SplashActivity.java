/*
 * Shows the unified splash ad at launch and then moves on to the next screen. The overrides fill
 * in the ad fields, decide whether the ad is skipped, and pick the next activity. Both onCreate
 * and onNewIntent pass their intent to VivoApi.whereItFrom. The static to_next flag lasts for the
 * life of the process, so once the splash has finished, a later onCreate goes straight to the next
 * screen without the ad.
 */
package com.ixrilor.huochaizzx2.vivo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.rope.RopeUtil;
import com.ixrilor.huochaizzx2.vivo.VivoApi;
import com.ixrilor.huochaizzx2.vivo.util.VivoUnionHelper;
import com.vivo.income.AbsUnifiedSplashActivity;

import gamelib.activity.HealthGameAnnouncementActivity;

import vivo.VivoActivity;

public class SplashActivity extends AbsUnifiedSplashActivity {

    public static final String tag = "splash_activity";
    /**
     * Set when goToMainActivity runs and never reset in this class.
     */
    static boolean to_next;
    @Override
    protected void initAdParams() {
        splash_pos_id = VivoApi.ads_splash_pos_id;
        title = RopeUtil.getAppName(this);
        desc =  "火柴人英雄刺激战场震撼来袭";
        orientation = 2;
    }

    @Override
    protected void goToMainActivity() {
        to_next = true;
        Intent intent = new Intent(this, HealthGameAnnouncementActivity.class);
        // While VivoApi.waiting_game_center_call is true, the launch goes to VivoActivity instead
        // of the announcement screen; the announcement intent is built either way.
        Intent s = VivoApi.waiting_game_center_call?new Intent(this,VivoActivity.class):intent;
        startActivity(s);
        // Finishing removes the splash, so Back does not return to it.
        finish();
    }

    @Override
    protected boolean skipSplash() {
        // The splash is skipped on any device where isBrandVivo is false, or when canShowSplash
        // returns false.
        return !VivoUnionHelper.isBrandVivo() || !RopeUtil.canShowSplash(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("game_center","SplashActivity onCreate");
        // Runs before the log line, so the logged is_from_game_center already reflects this launch
        // intent.
        VivoApi.whereItFrom(getIntent());
        Log.e(tag,"onCreate "+to_next+" gamecenter "+VivoApi.is_from_game_center);
        // A repeat launch after the splash has already finished goes on at once instead of showing
        // the ad again.
        if(to_next) {
            goToMainActivity();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("game_center","SplashActivity onNewIntent");
        // A new intent delivered to this instance is checked the same way as the launch intent.
        VivoApi.whereItFrom(intent);
    }
}
