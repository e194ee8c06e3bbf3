/*
 * Pay tests that submit a JSON order through MSDKPayInterface.summitPay. The answer is read from
 * ShadowMSDKPayInterface.payResults, or from its needLogin codes when the order is refused before
 * reaching the channel. The paid path is switched on with Downjoy.setPaidForTest and switched off
 * in finally, so later tests see the default unpaid answer.
 */
package com.tencent.tmgp.zhanxian.downjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.downjoy.Downjoy;
import com.tencent.cosdk.framework.consts.eFlag;

import org.TorraNo.MSDKPayInterface;
import org.cocos2dx.lib.ShadowMSDKPayInterface;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The script's summitPay through COSDKApi, PayAdapter and DownJoyPay to the native pay callback (P1,
 * P2), with ZhanXian started.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Before
    public void launch() throws Exception {
        Game.launch(0);
    }

    /**
     * A complete order; payRefusesWithoutLoginBadOrderOrOddFee removes ext_info to get one that is
     * refused.
     */
    private static JSONObject order(String orderId, long fee) throws Exception {
        return new JSONObject().put("payType", "item").put("pay_order", orderId).put("server_secret", "s")
                .put("pay_fee", fee).put("product_code", "gold60").put("product_name", "Gold")
                .put("product_count", 60).put("gift_product_count", 0).put("product_price", 100)
                .put("pay_ratio", 10).put("pay_model", 1).put("pay_time", "20261216")
                .put("server_id", "1").put("server_name", "One").put("user_lv", "9").put("user_party", "p")
                .put("user_race", "r").put("user_roleid", "42").put("user_rolename", "hero")
                .put("user_vip", "0").put("ext_info", "x");
    }

    private static JSONObject pay(JSONObject order) throws Exception {
        // The index of the next result, so the helper returns this pay's answer and not an older
        // one.
        int seen = ShadowMSDKPayInterface.payResults.size();
        MSDKPayInterface.summitPay(order.toString());
        Game.runUntil(() -> ShadowMSDKPayInterface.payResults.size() > seen);
        return new JSONObject(ShadowMSDKPayInterface.payResults.get(seen));
    }

    @Test
    public void payReachesDownjoyAndAnswersNative() throws Exception {
        Game.login("pay", "alice");
        JSONObject unpaid = pay(order("o1", 600));
        assertEquals(eFlag.FAIL, unpaid.getInt("ret"));
        assertEquals("o1", unpaid.getString("p_orderid"));
        // A fee of 600 reaches the channel as amount 6, so the message reads "unpaid: 6 of Gold".
        assertTrue(unpaid.getString("msg"), unpaid.getString("msg").contains("unpaid: 6 of Gold"));

        Downjoy.setPaidForTest(true);
        try {
            JSONObject paid = pay(order("o2", 600));
            assertEquals(eFlag.SUCC, paid.getInt("ret"));
            assertEquals("o2", paid.getString("p_orderid"));
        } finally {
            Downjoy.setPaidForTest(false);
        }
    }

    @Test
    public void payRefusesWithoutLoginBadOrderOrOddFee() throws Exception {
        // Before login the order is refused with needLogin code 1 instead of a pay result.
        MSDKPayInterface.summitPay(order("o1", 600).toString());
        Game.runUntil(() -> ShadowMSDKPayInterface.needLogin.contains(1));

        Game.login("pay", "alice");
        JSONObject missingKey = order("o2", 600);
        missingKey.remove("ext_info");
        MSDKPayInterface.summitPay(missingKey.toString());
        // An order missing ext_info is refused with code 3.
        Game.runUntil(() -> ShadowMSDKPayInterface.needLogin.contains(3));

        // A fee of 650 is answered with error_code -10202, still naming order o3.
        JSONObject odd = pay(order("o3", 650));
        assertEquals(-10202, odd.getInt("error_code"));
        assertEquals("o3", odd.getString("p_orderid"));
    }
}
