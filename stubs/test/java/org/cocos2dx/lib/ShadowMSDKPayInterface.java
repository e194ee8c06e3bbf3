/*
 * STAND-IN for the engine's native pay side of MSDKPayInterface (a Robolectric shadow): keeps and
 * prints each pay result and each need-login code.
 */
package org.cocos2dx.lib;

import org.TorraNo.MSDKPayInterface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(MSDKPayInterface.class)
public class ShadowMSDKPayInterface {
    public static final List<String> payResults = new CopyOnWriteArrayList<>();
    public static final List<Integer> needLogin = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void nativePayNeedLogin(int errorCode) {
        System.out.println("native pay need login: " + errorCode);
        needLogin.add(errorCode);
    }

    @Implementation
    protected static void nativePayCallback(String jsonData) {
        System.out.println("native pay <- " + jsonData);
        payResults.add(jsonData);
    }
}
