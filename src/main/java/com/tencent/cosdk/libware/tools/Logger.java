/*
 * Thin wrappers over android.util.Log: debug messages go out with the COSDK tag or a given one,
 * and errors always with the COSDK tag.
 */
package com.tencent.cosdk.libware.tools;

import android.util.Log;

public class Logger {
    private static final String TAG = "COSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
