/*
 * Declares the three result hooks the game implements; the SDK calls them with login, logout and
 * pay results.
 */
package com.tencent.cosdk.api;

import com.tencent.cosdk.module.pay.InnerPayRet;

/**
 * The game's callback, handed to COSDKSystem.init: every login, logout and pay result ends here.
 */
public interface COSDKCallback {
    void notifyLogin(LoginRet ret);

    void notifyLogout(LogoutRet ret);

    void notifyPay(InnerPayRet ret);
}
