/*
 * Tests cover in-app purchase through the vivo union SDK stub: a paid order, a cancelled one, and
 * missed orders handed over after the real init. They check the SDK's log lines, the Unity log and
 * toasts.
 */
package com.ixrilor.huochaizzx2;

import static org.junit.Assert.*;

import com.google.rope.RopeUtil;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zalvivik.renyong.protocal.ProtoclApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PayTest extends HostBase {
    private static List<String> union() {
        return logged("VivoUnionSDK");
    }

    @Test
    public void buyingGemsPaidGivesTheGemsAndReportsTheOrderComplete() {
        gameScreen();
        // Payment is set to succeed before the purchase; without it the stub cancels, as the next
        // test shows.
        VivoUnionSDK.setPaid(true);
        RopeUtil.postBuy("com.iap.money200");
        idle(600);
        // The product id is logged by payV2 with its order name and price.
        assertTrue(union().contains("payV2 购买500宝石 6.00"));
        assertEquals(List.of("IAPManager.onBuySuccess com.iap.money200"), unity());
        // The order number is "vivo" plus digits, reported as a one-element list with false.
        assertTrue(union().stream().anyMatch(m -> m.matches("reportOrderComplete \\[vivo\\d+\\] false")));
    }

    @Test
    public void buyingGemsUnpaidFailsWithToastAndHidesThePanel() {
        gameScreen();
        RopeUtil.postBuy("com.iap.money200");
        idle(600);
        assertTrue(union().contains("payV2 购买500宝石 6.00"));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("AMenu.onRewardHodePannelOnly "), unity());
        assertFalse(union().stream().anyMatch(m -> m.startsWith("reportOrderComplete")));
    }

    @Test
    public void missingOrdersHandedOverAfterTheRealInitAreReportedComplete() {
        // The real init runs without any screen, so the missed-order callback works from the
        // application alone, and both orders are reported together with true.
        startApp(true);
        ProtoclApi.setAgreed(app);
        RopeUtil.real_init_app();
        VivoUnionSDK.handMissOrders(List.of("order1", "order2"));
        assertTrue(union().contains("reportOrderComplete [order1, order2] true"));
    }
}
