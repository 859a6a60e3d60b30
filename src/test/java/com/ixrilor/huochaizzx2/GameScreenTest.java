/*
 * Robolectric tests check how the vivo game screen starts and exits: the ad preload and real-name
 * login on creation, the blocking error and relogin dialogs, the two-press back exit and its tie
 * to the version label, the floating feedback icon and the delayed age hint. Most tests build the
 * screen through gameScreen(), which starts the app on a vivo device, marks the protocol agreed,
 * runs the real init and idles two seconds. They then drive the main looper with idle() and read
 * results from toasts, alert dialogs, SDK log lines, started intents and a preferences flag.
 */
package com.ixrilor.huochaizzx2;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.rope.RopeUtil;
import com.google.rope.api.AdsType;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zalvivik.renyong.compliance.R;
import com.zalvivik.renyong.protocal.ProtoclApi;
import com.zalvivik.renyong.util.AgeHint;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import vivo.VivoActivity;
import vivo.util.VivoFeedBackGame;

public class GameScreenTest extends HostBase {
    /**
     * Takes the next activity start recorded on the application and checks that it is a bare
     * home-category intent; each call consumes one recorded start.
     */
    private boolean wentHome() {
        return home(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Reads "brand_vivo" from the preferences file named after the package plus "_vivo_brand",
     * defaulting to false; the login tests treat true as proof that sign-in finished.
     */
    private boolean vivoFlagSaved() {
        return app.getSharedPreferences(app.getPackageName() + "_vivo_brand", Context.MODE_PRIVATE).getBoolean("brand_vivo", false);
    }

    @Test
    public void gameScreenPreloadsAdsAndLogsInWithVerifiedRealName() {
        gameScreen();
        assertTrue(RopeUtil.canShowAds(AdsType.Video));
        // Matched by prefix, so any arguments logged after the call name do not matter.
        assertTrue(logged("VivoUnionSDK").stream().anyMatch(line -> line.startsWith("reportRoleInfo")));
        assertEquals("用户已实名制", ShadowToast.getTextOfLatestToast());
        assertTrue(vivoFlagSaved());
    }

    @Test
    public void unverifiedRealNameShowsBlockingErrorWhoseButtonExits() {
        // Set before the screen is built, because the real-name check runs during startup; with
        // code 3 the status-unknown error is expected.
        VivoUnionSDK.setRealNameCode(3);
        VivoActivity game = gameScreen();
        AlertDialog error = latestAlert();
        assertTrue(message(error).startsWith("实名状态未知"));
        // The dialog cannot be cancelled, so the positive button is the only way out; it must send
        // the user home and finish the screen.
        assertFalse(shadowOf(error).isCancelable());
        press(BUTTON_POSITIVE);
        assertTrue(wentHome());
        assertTrue(game.isFinishing());
        // The flag stays unset because login never completed.
        assertFalse(vivoFlagSaved());
    }

    @Test
    public void cancelledLoginShowsReloginDialogWhoseLoginSignsInAgain() {
        VivoUnionSDK.setLoginCancelled(true);
        gameScreen();
        assertTrue(message(latestAlert()).contains("必须使用 vivo 账号登录"));
        // Only the first login is cancelled; clearing the flag before the retry lets the second
        // sign-in succeed, and the saved flag shows it after two seconds.
        VivoUnionSDK.setLoginCancelled(false);
        press(BUTTON_POSITIVE);
        idle(2000);
        assertTrue(vivoFlagSaved());
    }

    @Test
    public void backPressToastsAndOnlySecondPressWithinTwoSecondsOpensExitDialogWhoseConfirmGoesHome() {
        VivoActivity game = gameScreen();
        int toasts = ShadowToast.shownToastCount();
        game.onBackPressed();
        // The second press comes 2.1 s after the first, outside the two-second window, so it
        // toasts again instead of opening the dialog: two toasts, no alert.
        idle(2100);
        game.onBackPressed();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertNull(latestAlert());
        // 500 ms after the last press is inside the window, so this third press opens the exit
        // confirmation.
        idle(500);
        game.onBackPressed();
        assertEquals("确定退出游戏吗？", message(latestAlert()));
        press(BUTTON_POSITIVE);
        assertTrue(wentHome());
    }

    @Test
    public void hiddenVersionTextBlocksExitUntilShownAgain() {
        VivoActivity game = gameScreen();
        // The version label is found by its text anywhere under the decor view, and the first
        // match is used.
        View version = withText(decor(game), RopeUtil.getVersionName(game)).get(0);
        assertEquals(View.VISIBLE, version.getVisibility());
        // Hide and show are posted, so the looper must run before the visibility changes.
        RopeUtil.postHideVersionRightText();
        idle(500);
        assertEquals(View.GONE, version.getVisibility());
        int toasts = ShadowToast.shownToastCount();
        // With the label gone, two quick presses produce neither a toast nor a dialog.
        game.onBackPressed();
        game.onBackPressed();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(latestAlert());
        RopeUtil.postShowVersionRightText();
        idle(500);
        assertEquals(View.VISIBLE, version.getVisibility());
        // Once the label is visible again, back handling restarts at its first step and shows a
        // single toast.
        game.onBackPressed();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void feedbackIconWindowTapShowsServiceContactFromInitLib() {
        VivoActivity game = gameScreen();
        // The feedback icon is added directly to the window manager, not to the activity's views,
        // so it is looked up as the first ImageView among the shadow window manager's views.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        View icon = windows.getViews().stream().filter(v -> v instanceof ImageView).findFirst().get();
        long t = SystemClock.uptimeMillis();
        // A down and an up at (5,5) with the same timestamp make a tap.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("客服QQ: 10000000", message(latestAlert()));
    }

    @Test
    public void vivoFeedbackIconFollowsTheGameScreenWhenItIsRecreated() {
        ActivityController<VivoActivity> first = gameScreen(null);
        VivoFeedBackGame.postShowFeedbackIcon(first.get());
        idle(10);
        assertEquals(1, withText(decor(first.get()), "客服QQ: 123456789").size());
        // The first screen is destroyed before a second is built; the icon must appear once on the
        // new screen and be gone from the old decor.
        first.pause().stop().destroy();
        VivoActivity second = Robolectric.buildActivity(VivoActivity.class).setup().get();
        VivoFeedBackGame.postShowFeedbackIcon(second);
        idle(10);
        assertEquals(1, withText(decor(second), "客服QQ: 123456789").size());
        assertEquals(0, withText(decor(first.get()), "客服QQ: 123456789").size());
    }

    @Test
    public void ageHintOpensFiveSecondsAfterGameScreenCreationAndCloses() {
        startApp(true);
        ProtoclApi.setAgreed(app);
        // Sampled just before the activity is built, so idling to created + 4990 leaves the clock
        // 10 ms short of five seconds: no dialog yet, then 20 ms more passes the mark.
        long created = SystemClock.uptimeMillis();
        Robolectric.buildActivity(VivoActivity.class).create().start().resume();
        idle(created + 4990 - SystemClock.uptimeMillis());
        assertNull(ShadowDialog.getLatestDialog());
        idle(20);
        Dialog hint = ShadowDialog.getLatestDialog();
        // The hint must show the AgeHint.hints.age16Hcr text, and its close view must dismiss it.
        assertEquals(1, withText(hint.getWindow().getDecorView(), AgeHint.hints.age16Hcr).size());
        hint.findViewById(R.id.iv_close).performClick();
        assertFalse(hint.isShowing());
    }
}
