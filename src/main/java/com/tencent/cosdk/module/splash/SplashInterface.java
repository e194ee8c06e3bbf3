/*
 * The contract for channel splash plugins; splash reports its end through
 * OnSplashCallBack.onComplete, which AdaptersTest expects at once when no channel is configured.
 */
package com.tencent.cosdk.module.splash;

import android.app.Activity;

/**
 * What a channel's splash plugin offers; SplashAdapter forwards to the configured channel.
 */
public interface SplashInterface {
    interface OnSplashCallBack {
        void onComplete();
    }

    void init(Activity activity);

    void onDestroy(Activity activity);

    void splash(Activity activity, OnSplashCallBack onSplashCallBack);
}
