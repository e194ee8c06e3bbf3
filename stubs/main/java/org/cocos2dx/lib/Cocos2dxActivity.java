/*
 * STAND-IN for the Cocos2d-x engine's Cocos2dxActivity (the engine is not part of this project).
 * Only what this project calls: an Activity, and getPhoneIMEI(), which reads the device id of the
 * running activity through TelephonyManager (null when there is none).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    /**
     * Only keeps this activity for getPhoneIMEI, unlike Cocos2d-x, whose Cocos2dxActivity.onCreate
     * also sets up the engine and its GL view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static String getPhoneIMEI() {
        if (sContext == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getDeviceId();
    }
}
