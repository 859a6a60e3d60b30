/** Stand-in for the Unity engine's host activity (not served): a dark frame stands for the game surface. */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerNativeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout surface = new FrameLayout(this);
        surface.setBackgroundColor(0xFF202020);
        setContentView(surface);
    }
}
