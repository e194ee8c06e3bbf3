/*
 * Holds a logout result for the game: only the status, error code, message and request tag of an
 * inner result are copied, and the user fields are dropped.
 */
package com.tencent.cosdk.api;

import com.tencent.cosdk.module.auth.InnerLoginRet;

/**
 * The logout result the game gets.
 */
public class LogoutRet {
    public int ret;
    public int error_code;
    public String msg;
    public Object requestTag;

    public LogoutRet(InnerLoginRet ret) {
        this.ret = ret.ret;
        this.error_code = ret.error_code;
        this.msg = ret.msg;
        this.requestTag = ret.requestTag;
    }
}
