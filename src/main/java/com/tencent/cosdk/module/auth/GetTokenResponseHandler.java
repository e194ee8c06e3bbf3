/*
 * Finishes a login after the platform token request, sending exactly one notifyLogin for either
 * outcome from the background looper.
 */
package com.tencent.cosdk.module.auth;

import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.request.ResponseHandler;
import com.tencent.cosdk.framework.request.token.TokenResponse;

/**
 * Answer to a request for a new platform token. Its request tag is the channel's login result:
 * on success that result, with the platform openid and token, is stored and sent to the game.
 */
class GetTokenResponseHandler implements ResponseHandler<TokenResponse> {
    GetTokenResponseHandler(COSDKAuth auth) {
    }

    @Override
    public void onResponse(TokenResponse response) {
        // The task's request tag must be the channel's InnerLoginRet, or this cast throws.
        InnerLoginRet channelRet = (InnerLoginRet) response.requestTag;
        InnerLoginRet ret;
        if (eFlag.SUCC == response.ret) {
            COSDKGame game = COSDKSystem.getInstance().getGame();
            // The channel result object itself is changed, so any other holder of it sees the
            // platform fields too; p_appid and g_cid come from the game settings read at init.
            ret = channelRet;
            ret.ret = eFlag.SUCC;
            ret.msg = "login succ";
            ret.p_appid = game.p_appid;
            ret.g_cid = game.getG_cid();
            ret.p_openid = response.pOpenId;
            ret.p_accesstoken = response.pAccessToken;
            LoginRecordStore.save(ret);
        } else {
            // A failure starts from an empty record, so none of the channel's user fields reach
            // the game; only the channel result's request tag is kept.
            ret = new InnerLoginRet();
            ret.ret = eFlag.FAIL;
            ret.error_code = -10104;
            ret.msg = "platform get token failed:" + response.msg;
            ret.requestTag = channelRet.requestTag;
        }
        COSDKSystem.getInstance().getCallback().notifyLogin(new LoginRet(ret));
    }
}
