/*
 * Turns the platform's logout reply into a LogoutRet and calls the game's notifyLogout from the
 * background looper.
 */
package com.tencent.cosdk.module.auth;

import com.tencent.cosdk.api.LogoutRet;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.request.ResponseHandler;
import com.tencent.cosdk.framework.request.logout.LogoutResponse;

/**
 * Sends the platform's answer to a logout on to the game.
 */
class LogoutResponseHandler implements ResponseHandler<LogoutResponse> {
    LogoutResponseHandler(COSDKAuth auth) {
    }

    @Override
    public void onResponse(LogoutResponse response) {
        InnerLoginRet ret = new InnerLoginRet();
        ret.ret = response.ret;
        // The reply's ret is passed on as it is; 0 gets error code 0, and anything else gets
        // -10105.
        ret.error_code = eFlag.SUCC == response.ret ? 0 : -10105;
        ret.msg = response.msg;
        ret.requestTag = response.requestTag;
        COSDKSystem.getInstance().getCallback().notifyLogout(new LogoutRet(ret));
    }
}
