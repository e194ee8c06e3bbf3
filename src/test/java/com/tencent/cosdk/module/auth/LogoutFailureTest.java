/*
 * Launches ZhanXian, saves a login record, then calls COSDKAuth's channel logout callback directly
 * with a failed result. It checks that the record survives and that the script receives a logout
 * message carrying the failure's error code and the request tag.
 */
package com.tencent.cosdk.module.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.tmgp.zhanxian.downjoy.ZhanXian;

import org.cocos2dx.lib.ShadowDispatcher;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A channel logout that fails (A3's error path), answered as DownJoyLogin answers a Downjoy logout
 * error: the stored record stays and the game hears the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutFailureTest {
    @Test
    public void failedChannelLogoutKeepsRecord() throws Exception {
        Robolectric.buildActivity(ZhanXian.class).setup();
        InnerLoginRet record = new InnerLoginRet();
        record.p_openid = "p1";
        record.p_accesstoken = "t1";
        LoginRecordStore.save(record);
        // Clears the messages sent during launch, so index 0 below is the logout answer.
        ShadowDispatcher.messages.clear();

        InnerLoginRet failed = new InnerLoginRet();
        failed.ret = eFlag.FAIL;
        failed.error_code = -10110;
        // ChannelLogoutCallback is an inner class, so it is built on the COSDKAuth instance; "out"
        // is the request tag expected back in the message.
        COSDKAuth.getInstance().new ChannelLogoutCallback("out").onLogoutFinished(failed);
        // Idling the main looper runs anything queued there before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(COSDKAuth.getInstance().getLastInnerLoginRet());

        // Message 0 is the first one sent after the clear above, and error_code -10110 must pass
        // through unchanged.
        JSONObject out = new JSONObject(ShadowDispatcher.messages.get(0));
        assertEquals("logout", out.getString("function_type"));
        assertEquals(-10110, out.getInt("error_code"));
        assertEquals("out", out.getString("requestTag"));
    }
}
