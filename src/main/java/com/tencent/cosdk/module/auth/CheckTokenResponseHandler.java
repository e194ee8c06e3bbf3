/*
 * Runs on the background looper when the login-time token check returns, and either finishes the
 * login itself or hands the record back to COSDKAuth for a fresh token request.
 */
package com.tencent.cosdk.module.auth;

import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.request.ResponseHandler;
import com.tencent.cosdk.framework.request.token.TokenResponse;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.T;

/**
 * Answer to the check of a stored platform token at login. A token the platform accepts keeps the
 * stored record; a refused one asks for a new token for the stored record.
 */
class CheckTokenResponseHandler implements ResponseHandler<TokenResponse> {
    private final COSDKAuth auth;

    CheckTokenResponseHandler(COSDKAuth auth) {
        this.auth = auth;
    }

    @Override
    public void onResponse(TokenResponse response) {
        InnerLoginRet record = auth.getLastInnerLoginRet();
        record.requestTag = response.requestTag;
        if (eFlag.SUCC == response.ret) {
            // A success with an empty token keeps the stored openid and token; a non-empty token
            // replaces both before the save.
            if (!T.ckIsEmpty(response.pAccessToken)) {
                record.p_openid = response.pOpenId;
                record.p_accesstoken = response.pAccessToken;
            }
            // Saved before ret and msg are set, which the store does not keep anyway; the game's
            // callback is then called on this background thread.
            LoginRecordStore.save(record);
            record.ret = eFlag.SUCC;
            record.msg = "login succ";
            COSDKSystem.getInstance().getCallback().notifyLogin(new LoginRet(record));
        } else {
            Logger.d("check token failed:" + response.msg);
            auth.platformGetToken(record);
        }
    }
}
