/*
 * Tests the Dispatcher that ZhanXian installs. It checks that script messages reach only the
 * listener of their function_type and that getInfo answers by info_name from the start source, the
 * device IMEI and registered collectors. Each test launches the game first so the handler is in
 * place.
 */
package com.tencent.tmgp.zhanxian.downjoy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.brisarex.Dispatcher;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The script bridge (S1, S2) as ZhanXian sets it up.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    @Test
    public void messagesReachTheListenerOfTheirType() throws Exception {
        Game.launch(0);
        List<JSONObject> got = new ArrayList<>();
        // Only messages whose function_type is "k" should reach this listener.
        Dispatcher.addEventListenr("k", (type, in) -> got.add(in));
        Dispatcher.recvMessageFromScript("{\"function_type\":\"k\",\"n\":5}");
        Dispatcher.recvMessageFromScript("{\"function_type\":\"other\",\"n\":6}");
        // Malformed JSON must be dropped without throwing; the count below shows that only the
        // first message arrived.
        Dispatcher.recvMessageFromScript("not json");
        assertEquals(1, got.size());
        assertEquals(5, got.get(0).getInt("n"));
    }

    @Test
    public void getInfoAnswersStartSourceImeiAndCollectors() throws Exception {
        Game.launch(7);
        assertEquals("7", Dispatcher.getInfo("{\"info_name\":\"app_start_source\"}"));

        Context context = RuntimeEnvironment.getApplication();
        // The permission grant and the shadow device id let the IMEI lookup succeed under
        // Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        assertEquals("356938035643809", Dispatcher.getInfo("{\"info_name\":\"PHONE_INFO_IMEI\"}"));
        // An info_name nothing answers yields the empty string; once a collector is registered,
        // its return value is passed through, with the info name as its first argument.
        assertEquals("", Dispatcher.getInfo("{\"info_name\":\"battery\"}"));
        Dispatcher.addInfoCollector("battery", (name, in) -> name + " 80");
        assertEquals("battery 80", Dispatcher.getInfo("{\"info_name\":\"battery\"}"));
    }
}
