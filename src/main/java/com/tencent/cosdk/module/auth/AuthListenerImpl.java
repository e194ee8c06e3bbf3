/*
 * Sends account switches that the channel started into COSDKAuth's usual finish actions, with a
 * null request tag because no game request began them.
 */
package com.tencent.cosdk.module.auth;

import com.tencent.cosdk.framework.consts.eFlag;

/**
 * Takes a switch of account made in the channel's own UI: one that ends logged out takes the
 * logout path, one that ends logged in the login path.
 */
class AuthListenerImpl implements AuthInterface.ChannelAuthListener {
    private final COSDKAuth auth;

    AuthListenerImpl(COSDKAuth auth) {
        this.auth = auth;
    }

    @Override
    public void OnSwitchUserFinished(InnerLoginRet ret) {
        // Only FAIL takes the logout path; any other ret, 0 or otherwise, counts as logged in.
        if (eFlag.FAIL == ret.ret) {
            auth.logoutFinishedAction(ret, null);
        } else {
            auth.loginFinishedAction(ret, null);
        }
    }
}
