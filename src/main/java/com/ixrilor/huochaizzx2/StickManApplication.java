/*
 * Sets up the application on process start: it registers activity lifecycle logging, runs
 * VivoApi.initApp with this application, then sends an onCreate log. onTerminate sends a matching
 * log.
 */
package com.ixrilor.huochaizzx2;

import android.support.multidex.MultiDexApplication;

import com.ixrilor.huochaizzx2.vivo.LifeCircle;
import com.ixrilor.huochaizzx2.vivo.VivoApi;
import com.zalvivik.renyong.util.LogUtil;

public class StickManApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before VivoApi.initApp, so activity events that follow are logged as well.
        registerActivityLifecycleCallbacks(new LifeCircle());
        VivoApi.initApp(this);
        LogUtil.sendLog("onCreate");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.sendLog("onTerminate");
    }
}
