/*
 * Gives the game a login result of its own type, copied field by field from an SDK inner result.
 */
package com.tencent.cosdk.api;

import com.tencent.cosdk.module.auth.InnerLoginRet;

/**
 * The login result the game gets: the same fields as the SDK's inner result.
 */
public class LoginRet extends InnerLoginRet {
    public LoginRet() {
    }

    /**
     * Copies every field of InnerLoginRet, platform and channel tokens included; a field later
     * added to InnerLoginRet keeps its default here until a line is added for it.
     */
    public LoginRet(InnerLoginRet ret) {
        this.ret = ret.ret;
        this.error_code = ret.error_code;
        this.msg = ret.msg;
        this.requestTag = ret.requestTag;
        this.p_appid = ret.p_appid;
        this.p_openid = ret.p_openid;
        this.p_accesstoken = ret.p_accesstoken;
        this.p_nickname = ret.p_nickname;
        this.p_avatar = ret.p_avatar;
        this.g_cid = ret.g_cid;
        this.c_openid = ret.c_openid;
        this.c_accesstoken = ret.c_accesstoken;
        this.c_nickname = ret.c_nickname;
        this.c_avatar = ret.c_avatar;
        this.c_extinfo = ret.c_extinfo;
    }
}
