/*
 * Handles the resume-time token check on the background looper; only a failed check reaches the
 * game.
 */
package com.tencent.cosdk.module.auth;

import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.request.ResponseHandler;
import com.tencent.cosdk.framework.request.token.TokenResponse;
import com.tencent.cosdk.libware.tools.Logger;

/**
 * Answer to the token check made when the game comes back from the background: a token the
 * platform no longer knows clears the stored record, and the game is told its login failed.
 */
class ResumeTokenResponseHandler implements ResponseHandler<TokenResponse> {
    ResumeTokenResponseHandler(COSDKAuth auth) {
    }

    @Override
    public void onResponse(TokenResponse response) {
        // A valid token changes nothing, and the game gets no callback.
        if (eFlag.SUCC == response.ret) {
            Logger.d("resume token check succ");
            return;
        }
        // Clearing removes the rows of every channel, so getRecord then returns null for any
        // channel id.
        LoginRecordStore.clear();
        InnerLoginRet ret = new InnerLoginRet();
        ret.ret = eFlag.FAIL;
        // The failure reaches the game as a login result, through notifyLogin rather than
        // notifyLogout.
        ret.error_code = -10107;
        ret.msg = "platform token invalid on resume:" + response.msg;
        ret.requestTag = response.requestTag;
        COSDKSystem.getInstance().getCallback().notifyLogin(new LoginRet(ret));
    }
}
