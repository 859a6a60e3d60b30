/*
 * Activity whose only content is a non-cancelable light alert saying the package runs only on vivo
 * phones; its one button, 退出, leaves through ProtoclApi.exitGame, which goes to the home screen,
 * finishes this activity and ends the process 500 ms later.
 */
package com.zalvivik.renyong.protocal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/** 非 vivo 手机时的主界面 */
public class ChannelFailedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("提示")
                .setMessage("该游戏包为 vivo 渠道联运包，只能在 vivo 手机上运行。")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ProtoclApi.exitGame(ChannelFailedActivity.this);
                    }
                }).show();
    }
}
