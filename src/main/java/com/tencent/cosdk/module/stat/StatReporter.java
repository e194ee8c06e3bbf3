/*
 * An eagerly created singleton that hands each event id and result to Logger.d and does nothing
 * else with them.
 */
package com.tencent.cosdk.module.stat;

import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.auth.InnerLoginRet;

/**
 * Reports SDK events by id; each report is written to the log.
 */
public class StatReporter {
    private static final StatReporter instance = new StatReporter();

    public static StatReporter getInstance() {
        return instance;
    }

    public void report(String id, InnerLoginRet ret) {
        // ret is joined by string concatenation, so its toString decides what is logged, and a
        // null ret prints as null.
        Logger.d("stat report:" + id + " ret:" + ret);
    }

    public void report(String id, InnerLoginRet ret, boolean isRealTime, boolean isSucc) {
        Logger.d("stat report:" + id + " ret:" + ret + " realtime:" + isRealTime + " succ:" + isSucc);
    }
}
