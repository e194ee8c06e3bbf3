/*
 * Defers a channel logout result to COSDKAuth.logoutFinishedAction, reading the callback's request
 * tag only when it runs, not when it is made.
 */
package com.tencent.cosdk.module.auth;

class LogoutFinishedRunnable implements Runnable {
    private final COSDKAuth.ChannelLogoutCallback callback;
    private final InnerLoginRet ret;

    LogoutFinishedRunnable(COSDKAuth.ChannelLogoutCallback callback, InnerLoginRet ret) {
        this.callback = callback;
        this.ret = ret;
    }

    @Override
    public void run() {
        COSDKAuth.getInstance().logoutFinishedAction(ret, callback.requestTag);
    }
}
