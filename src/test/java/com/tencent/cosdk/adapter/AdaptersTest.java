/*
 * Runs the adapters under Robolectric and checks only their fallback answers. Splash must call
 * back synchronously, pay must report failure both as its return value and through the callback
 * while echoing the order id, and the pages must return 1.
 */
package com.tencent.cosdk.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.module.pay.InnerPayRet;
import com.tencent.cosdk.module.pay.PayInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash and page adapters with no channel plugin configured (D1, D2), and a pay the channel
 * cannot take (P2).
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    @Test
    public void splashWithoutChannelCompletesAtOnce() {
        // The one-element array lets the lambda count calls; asserting right after splash proves
        // the callback ran synchronously.
        int[] completed = { 0 };
        new SplashAdapter().splash(Robolectric.buildActivity(Activity.class).get(), () -> completed[0]++);
        assertEquals(1, completed[0]);
    }

    @Test
    public void payThatCannotReachTheChannelAnswersFailure() {
        PayInterface.PayOrderInfo info = new PayInterface.PayOrderInfo();
        info.p_orderid = "o1";
        List<InnerPayRet> got = new ArrayList<>();
        // DownJoyPay before init has no handler, so the channel throws
        assertEquals(eFlag.FAIL, new PayAdapter().pay(info, got::add));
        // The callback's result echoes p_orderid, so the caller can match the answer to its order.
        assertEquals(eFlag.FAIL, got.get(0).ret);
        assertEquals("o1", got.get(0).p_orderid);
    }

    @Test
    public void pagesWithoutChannelReturnOne() {
        PageAdapter page = new PageAdapter();
        // Both pages answer 1 when no channel handles them.
        assertEquals(1, page.showExitPage());
        assertEquals(1, page.showPuasePage());
    }
}
