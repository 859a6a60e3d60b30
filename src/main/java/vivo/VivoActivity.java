/*
 * Forwards each lifecycle callback of the Unity player activity to VivoApi, passing this activity,
 * after the superclass handler has run; pause and resume are also logged.
 */
package vivo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.rope.RopeUtil;
import com.ixrilor.huochaizzx2.vivo.VivoApi;
import com.unity3d.player.UnityPlayerNativeActivity;

public class VivoActivity extends UnityPlayerNativeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoApi.initActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VivoApi.onPause(this);
        Log.e("VivoActivity", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        VivoApi.onResume(this);
        Log.e("VivoActivity", "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VivoApi.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // The back key goes to VivoApi first, and RopeUtil.backPressed runs only when that call
        // returns false; super.onBackPressed is never called here.
        if (!VivoApi.onBackPressed(this)) {
            RopeUtil.backPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("game_center", "UnityPlayerNativeActivity onNewIntent");
        // The new intent is handed to VivoApi.whereItFrom only after the superclass has handled
        // it.
        VivoApi.whereItFrom(intent);
    }

}
