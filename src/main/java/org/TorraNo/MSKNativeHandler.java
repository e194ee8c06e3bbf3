/*
 * Declares static native entry points for SDK functions: version, channel and pf queries, login,
 * logout and login records, event and crash reporting, feedback, platform checks, Weixin sharing
 * and token refresh. None has a Java body; each call runs in a native library, which must be
 * loaded before any call or the JVM throws UnsatisfiedLinkError.
 */
package org.TorraNo;

import com.tencent.cosdk.api.LoginRet;

import java.util.ArrayList;

public class MSKNativeHandler {
    public static native String WGGetVersion();

    public static native String WGGetChannelId();

    public static native void WGReportEvent(String eventName, String eventKey, boolean isSucess);

    public static native void WGSetQzonePermission(int setting);

    public static native void WGEnableCrashReport(boolean openBeaconLog, boolean enableCrashReporter);

    public static native void WGChangeEnv(int type);

    public static native String WGGetPf(byte[] pfRet);

    public static native String WGGetPfKey();

    public static native String WGGetRegisterChannelId();

    public static native void WGTestSpeed(ArrayList<String> domains);

    public static native boolean WGLogout(boolean clearCache);

    public static native void WGLogin(int platform);

    public static native int WGGetLoginRecord(LoginRet ret);

    public static native boolean WGFeedBack(String title, String desc);

    public static native boolean WGIsPlatformInstalled(int platform);

    public static native boolean WGIsPlatformSupportApi(int platform);

    public static native void WGSendToWeixin(String title, String desc, String filePath, byte[] sendData, int type,
            String callbackData);

    public static native void WGRefreshWXToken();

    public static native void setObserver(boolean needObserver);

    public static native void throwExp();
}
