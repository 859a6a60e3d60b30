package com.ixrilor.huochaizzx2;

import static org.junit.Assert.*;

import com.google.rope.RopeUtil;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zalvivik.renyong.protocal.ProtoclApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PayTest extends HostBase {
    private static List<String> union() {
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VivoUnionSDK")) logged.add(item.msg);
        return logged;
    }

    @Test
    public void buyingGemsPaidGivesTheGemsAndReportsTheOrderComplete() {
        gameScreen();
        VivoUnionSDK.setPaid(true);
        RopeUtil.postBuy("com.iap.money200");
        idle(600);
        assertTrue(union().contains("payV2 购买500宝石 6.00"));
        assertEquals(List.of("IAPManager.onBuySuccess com.iap.money200"), unity());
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
        startApp(true);
        ProtoclApi.setAgreed(app);
        RopeUtil.real_init_app();
        VivoUnionSDK.handMissOrders(List.of("order1", "order2"));
        assertTrue(union().contains("reportOrderComplete [order1, order2] true"));
    }
}
