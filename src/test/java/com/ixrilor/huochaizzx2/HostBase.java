package com.ixrilor.huochaizzx2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.rope.RopeUtil;
import com.zalvivik.renyong.protocal.ProtoclApi;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
        startApp(true);
        ProtoclApi.setAgreed(app);
        RopeUtil.real_init_app();
        VivoActivity activity = Robolectric.buildActivity(VivoActivity.class).setup().get();
        idle(2000);
        return activity;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** What Unity received, one "object.method arg" a call. */
    protected static List<String> unity() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.add(item.msg);
        }
        return sent;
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

    protected static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
