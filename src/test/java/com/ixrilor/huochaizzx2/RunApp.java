/*
 * Runs the app under Robolectric as a vivo phone and follows it for 30 s of main-looper time,
 * printing each screen change. Each simulated second, every activity start the app has queued
 * becomes a real activity controller. `top` keeps the foreground one across seconds, while `next`
 * carries the pending intent. At the end it prints the foreground activity and any alert dialog
 * still showing.
 */
package com.ixrilor.huochaizzx2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app with Robolectric as its Android host, on a vivo phone: the manifest's application
 * and launcher activity, then each activity the app starts, in turn, for up to 30 s of app time.
 * Run: mvn -q test -Dtest=RunApp -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RunApp {
    @Test
    public void run() throws Exception {
        // This must come before getApplication(): with LazyApplication ON that first call creates
        // the application, so its start-up code already sees the vivo brand.
        ShadowBuild.setBrand("vivo");
        ShadowBuild.setManufacturer("vivo");
        System.out.println("RunApp: starts StickManApplication");
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> top = null;
        for (int second = 0; second < 30; second++) {
            // Drains the started-activity queue: getNextStartedActivity() removes one intent per
            // call and gives null when the queue is empty.
            for (; next != null; next = shadowOf(app).getNextStartedActivity()) {
                // An intent with no component names no class to build. The continue still runs the
                // loop update, so the queue keeps draining.
                if (next.getComponent() == null) {
                    System.out.println("RunApp: leaves the app for " + next);
                    continue;
                }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("RunApp: starts " + cls.getSimpleName());
                if (top != null) {
                    top.pause();
                }
                ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, next).create();
                // An activity that finishes inside onCreate is destroyed at once and the old top
                // is resumed. Intents it queued are read by the loop update.
                if (started.get().isFinishing()) {
                    System.out.println("RunApp: " + cls.getSimpleName() + " finished at once");
                    started.destroy();
                    if (top != null) {
                        top.resume();
                    }
                    continue;
                }
                started.start().postCreate(null).resume().visible();
                // The old top is stopped only after the new one is visible, and destroyed only if
                // it called finish; otherwise it stays stopped underneath.
                if (top != null) {
                    top.stop();
                    if (top.get().isFinishing()) {
                        top.destroy();
                    }
                }
                top = started;
            }
            // Runs tasks posted with delays of up to 1 s, then picks up any activities they
            // started.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            next = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("RunApp: on screen after 30 s: " + top.get().getClass().getSimpleName());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("RunApp: waiting for the player: " + shadowOf(dialog).getMessage());
        }
    }
}
