/** Stand-in for the Unity engine's player (not served): messages to the game are logged, one line each. */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i("Unity", object + "." + method + " " + arg);
    }
}
