/*
 * End-to-end auth tests through the launched ZhanXian. Each outcome is read from the JSON the
 * script receives and from PlatformServer.lastRequest. They cover token reuse on repeat logins, a
 * new token for a different or forgotten account, cancel and an unreachable platform, logout with
 * and without a record, the channel's own account switch, the resume token check and lifecycle
 * forwarding. Each test starts from a fresh launch in @Before.
 */
package com.tencent.tmgp.zhanxian.downjoy;

import static com.tencent.tmgp.zhanxian.downjoy.Game.login;
import static com.tencent.tmgp.zhanxian.downjoy.Game.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.downjoy.Downjoy;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.module.auth.COSDKAuth;
import com.tencent.cosdk.module.auth.InnerLoginRet;
import com.tencent.cosdk.module.auth.LoginRecordStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import platform.PlatformServer;

/**
 * Login, logout, switch account and the resume check (A1 to A6), through ZhanXian; each result is
 * read where the game gets it, as the JSON message to the script.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ActivityController<? extends Activity> game;

    @Before
    public void launch() throws Exception {
        // The controller is kept so tests can drive pause, stop, restart and resume.
        game = Game.launch(0);
    }

    @Test
    public void loginStoresPlatformTokenAndSameAccountIsChecked() throws Exception {
        JSONObject first = login("tag1", "alice");
        assertEquals(eFlag.SUCC, first.getInt("ret"));
        assertEquals("tag1", first.getString("requestTag"));
        InnerLoginRet stored = record();
        assertEquals(stored.p_openid, first.getString("p_openid"));
        assertEquals(stored.p_accesstoken, first.getString("p_accesstoken"));
        assertEquals(stored.c_openid, first.getString("c_openid"));
        // A first login has no stored token, so the request carries pAccessToken as an empty
        // string.
        assertEquals("", PlatformServer.lastRequest.getString("pAccessToken"));

        // For the same account again, the stored platform token is sent and the same p_openid
        // comes back under the new tag.
        JSONObject again = login("tag2", "alice");
        assertEquals(eFlag.SUCC, again.getInt("ret"));
        assertEquals("tag2", again.getString("requestTag"));
        assertEquals(stored.p_accesstoken, PlatformServer.lastRequest.getString("pAccessToken"));
        assertEquals(stored.p_openid, again.getString("p_openid"));

        // A record from an earlier Downjoy session holds that session's token in its extra info.
        InnerLoginRet earlier = record();
        // This swaps the channel token inside c_extinfo so the stored record no longer matches the
        // current session; the asserts show the account is still recognised and its token reused.
        earlier.c_extinfo = earlier.c_extinfo.replace(earlier.c_accesstoken, "earlier-session-token");
        LoginRecordStore.save(earlier);
        JSONObject later = login("tag3", "alice");
        assertEquals(stored.p_accesstoken, PlatformServer.lastRequest.getString("pAccessToken"));
        assertEquals(stored.p_openid, later.getString("p_openid"));
    }

    @Test
    public void otherAccountOrRefusedTokenGetsNewToken() throws Exception {
        // A second account must not inherit alice's token: pAccessToken is empty, c_openid
        // differs, and bob's token is stored.
        JSONObject alice = login("a", "alice");
        JSONObject bob = login("b", "bob");
        assertEquals(eFlag.SUCC, bob.getInt("ret"));
        assertNotEquals(alice.getString("c_openid"), bob.getString("c_openid"));
        assertEquals("", PlatformServer.lastRequest.getString("pAccessToken"));
        assertEquals(bob.getString("p_accesstoken"), record().p_accesstoken);

        // After forget the platform no longer knows bob; the next login still succeeds, but with a
        // fresh token, which replaces the stored one.
        PlatformServer.forget(bob.getString("p_openid"));
        JSONObject refused = login("c", "bob");
        assertEquals(eFlag.SUCC, refused.getInt("ret"));
        assertNotEquals(bob.getString("p_accesstoken"), refused.getString("p_accesstoken"));
        assertEquals(refused.getString("p_accesstoken"), record().p_accesstoken);
    }

    @Test
    public void cancelAndUnreachablePlatformFail() throws Exception {
        JSONObject cancelled = login("c", null);
        assertEquals(eFlag.FAIL, cancelled.getInt("ret"));
        // A cancelled dialog gives ret FAIL with error_code -10108 and keeps the request tag.
        assertEquals(-10108, cancelled.getInt("error_code"));
        assertEquals("c", cancelled.getString("requestTag"));

        // With the platform stopped, login fails, keeps the tag and stores no record.
        PlatformServer.stop();
        try {
            JSONObject unreachable = login("u", "carol");
            assertEquals(eFlag.FAIL, unreachable.getInt("ret"));
            assertEquals("u", unreachable.getString("requestTag"));
            assertNull(record());
        } finally {
            // Relaunching in finally starts the platform again even when an assert fails.
            Game.launch(0);
        }
    }

    @Test
    public void logoutTellsPlatformAndClearsRecord() throws Exception {
        JSONObject alice = login("a", "alice");
        // Logout sends the stored p_openid as pOpenId and clears the record.
        COSDKAuth.getInstance().logout("out");
        JSONObject out = Game.nextScriptMessage("logout");
        assertEquals(eFlag.SUCC, out.getInt("ret"));
        assertEquals(alice.getString("p_openid"), PlatformServer.lastRequest.getString("pOpenId"));
        assertNull(record());

        // A second logout without a record still answers SUCC, its msg ending in "no login info in
        // db".
        COSDKAuth.getInstance().logout("again");
        JSONObject again = Game.nextScriptMessage("logout");
        assertEquals(eFlag.SUCC, again.getInt("ret"));
        assertTrue(again.getString("msg").endsWith("no login info in db"));
    }

    @Test
    public void switchAccountInDownjoyLogsOut() throws Exception {
        login("a", "alice");
        // switchAccount ends the channel session and calls the login listener's
        // onSwitchAccountAndRestart; the game must hear a logout and lose its record.
        Downjoy.switchAccount();
        assertEquals(eFlag.SUCC, Game.nextScriptMessage("logout").getInt("ret"));
        assertNull(record());
    }

    @Test
    public void resumeChecksTokenAndDropsUnknownOne() throws Exception {
        JSONObject alice = login("a", "alice");
        // A full background and foreground cycle makes resume check the token; the wait ends when
        // the request carries pausedTime.
        game.pause().stop().restart().start().resume();
        Game.runUntil(() -> PlatformServer.lastRequest.has("pausedTime"));
        // pausedTime arrives as "0" and the stored token is unchanged.
        assertEquals("0", PlatformServer.lastRequest.getString("pausedTime"));
        assertEquals(alice.getString("p_accesstoken"), record().p_accesstoken);

        // Once the platform forgets the account, the resume check sends a login failure with
        // -10107 and clears the record.
        PlatformServer.forget(alice.getString("p_openid"));
        game.pause().stop().restart().start().resume();
        JSONObject dropped = Game.nextScriptMessage("login");
        assertEquals(eFlag.FAIL, dropped.getInt("ret"));
        assertEquals(-10107, dropped.getInt("error_code"));
        assertNull(record());
    }

    @Test
    public void lifecycleReachesDownjoy() {
        ShadowLog.clear();
        // An ACTION_PICK result with request code 7 must leave no COSDK log line mentioning
        // onActivityResult.
        Intent pick = new Intent(Intent.ACTION_PICK);
        game.get().startActivityForResult(pick, 7);
        shadowOf(game.get()).receiveResult(pick, Activity.RESULT_OK, null);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("COSDK")) {
            assertFalse(item.msg, item.msg.contains("onActivityResult"));
        }
        // Lines logged under the tag Downjoy record the forwarded calls; stop adds none, giving
        // "pause resume pause destroy".
        game.pause().resume();
        game.pause().stop().destroy();
        StringBuilder calls = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Downjoy")) {
            calls.append(item.msg).append(' ');
        }
        assertEquals("pause resume pause destroy ", calls.toString());
    }
}
