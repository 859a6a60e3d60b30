package com.ixrilor.huochaizzx2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.rope.RopeUtil;
import com.zalvivik.renyong.protocal.ProtoclApi;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vivo.VivoActivity;

/**
 * Robolectric as the app's host: each test is a fresh app process (HostRunner), and the
 * application is created only when the test starts it, so the device can be set first.
 */
@RunWith(HostRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class HostBase {
    protected Application app;

    /** Starts StickManApplication on a vivo phone or on another brand. */
    protected Application startApp(boolean vivo) {
        if (vivo) {
            ShadowBuild.setBrand("vivo");
            ShadowBuild.setManufacturer("vivo");
        }
        app = RuntimeEnvironment.getApplication();
        return app;
    }

    /** The game screen on a vivo phone whose player agreed to the protocol, as the notice screen leaves it. */
    protected VivoActivity gameScreen() {
        return gameScreen(null).get();
    }

    /** The game screen, started by this intent. */
    protected ActivityController<VivoActivity> gameScreen(Intent intent) {
        startApp(true);
        ProtoclApi.setAgreed(app);
        RopeUtil.real_init_app();
        ActivityController<VivoActivity> game = Robolectric.buildActivity(VivoActivity.class, intent).setup();
        idle(2000);
        return game;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The app's log lines under a tag, oldest first. */
    protected static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** What Unity received, one "object.method arg" a call. */
    protected static List<String> unity() {
        return logged("Unity");
    }

    /** Clicks a button of the latest alert; its handler runs on the main looper. */
    protected static void press(int button) {
        latestAlert().getButton(button).performClick();
        idle(0);
    }

    /** Whether the intent leaves the app for the home screen. */
    protected static boolean home(Intent intent) {
        return intent.hasCategory(Intent.CATEGORY_HOME) && intent.getComponent() == null;
    }

    protected static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The views under root that show this text. */
    protected static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    protected static ViewGroup decor(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }
}
