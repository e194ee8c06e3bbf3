/*
 * Defers a channel login result to COSDKAuth.loginFinishedAction, reading the callback's request
 * tag only when it runs, not when it is made.
 */
package com.tencent.cosdk.module.auth;

class LoginFinishedRunnable implements Runnable {
    private final COSDKAuth.ChannelLoginCallback callback;
    private final InnerLoginRet ret;

    LoginFinishedRunnable(COSDKAuth.ChannelLoginCallback callback, InnerLoginRet ret) {
        this.callback = callback;
        this.ret = ret;
    }

    @Override
    public void run() {
        COSDKAuth.getInstance().loginFinishedAction(ret, callback.requestTag);
    }
}
