/*
 * Shared login record passed between channel plugins, platform handlers, the store and the game.
 */
package com.tencent.cosdk.module.auth;

/**
 * A login result inside the SDK: p_ fields are the platform's, c_ fields the channel's.
 */
public class InnerLoginRet {
    /**
     * Starts at 0, the value of eFlag.SUCC, so a new record reads as a success until ret is set.
     */
    public int ret;
    public int error_code;
    public String msg;
    public Object requestTag;

    public String p_appid;
    public String p_openid;
    public String p_accesstoken;
    public String p_nickname;
    public String p_avatar;
    public String g_cid;

    public String c_openid;
    public String c_accesstoken;
    public String c_nickname;
    public String c_avatar;
    public String c_extinfo;

    @Override
    public String toString() {
        // Leaves out both access tokens and both avatars, so logging a record does not print the
        // tokens.
        return "ret:" + ret + ";error_code:" + error_code + ";msg:" + msg + ";requestTag:" + requestTag
                + ";p_appid:" + p_appid + ";p_openid:" + p_openid + ";p_nickname:" + p_nickname
                + ";g_cid:" + g_cid + ";c_openid:" + c_openid + ";c_nickname:" + c_nickname
                + ";c_extinfo:" + c_extinfo;
    }
}
