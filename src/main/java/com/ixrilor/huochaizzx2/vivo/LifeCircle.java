/*
 * Logs every activity lifecycle event at error level under one tag. Each line names the event, the
 * activity's simple class name, the process id and the activity's hash code. The class keeps no
 * state and changes nothing, so it only records the order in which activities move through their
 * lifecycle.
 */
package com.ixrilor.huochaizzx2.vivo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

public class LifeCircle implements Application.ActivityLifecycleCallbacks {
    /**
     * All seven callbacks share this tag, so one logcat filter on it shows the whole sequence.
     */
    private static final String Tag = "splash_activity";

    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The hash code links this entry to the later events of the same instance; a recreated
        // activity logs a new hash under the same class name.
        Log.e(Tag, "onActivityCreated " + activity.getClass().getSimpleName() + " pid " + Process.myPid() + " " + activity.hashCode());

    }

    public void onActivityStarted(Activity activity) {
        Log.e(Tag, "onActivityStarted " + activity.getClass().getSimpleName() + " pid " + Process.myPid() + " " + activity.hashCode());

    }

    public void onActivityResumed(Activity activity) {
        Log.e(Tag, "onActivityResumed " + activity.getClass().getSimpleName() + " pid " + Process.myPid() + " " + activity.hashCode());

    }

    public void onActivityPaused(Activity activity) {
        Log.e(Tag, "onActivityPaused " + activity.getClass().getSimpleName() + " pid " + Process.myPid() + " " + activity.hashCode());
    }

    public void onActivityStopped(Activity activity) {
        Log.e(Tag, "onActivityStopped " + activity.getClass().getSimpleName() + " pid " + Process.myPid() + " " + activity.hashCode());

    }

    /**
     * Only logs; the bundle is neither read nor written here.
     */
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.e(Tag, "onActivitySaveInstanceState " + activity.getClass().getSimpleName() + " pid " + Process.myPid() + " " + activity.hashCode());

    }

    public void onActivityDestroyed(Activity activity) {
        Log.e(Tag, "onActivityDestroyed " + activity.getClass().getSimpleName() + " pid " + Process.myPid() + " " + activity.hashCode());
    }

}
