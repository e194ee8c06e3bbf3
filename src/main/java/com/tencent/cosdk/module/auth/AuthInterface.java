/*
 * Defines the contract a channel login plugin fulfils: setup, login and logout that answer through
 * callbacks, a user comparison, the game's Activity lifecycle calls passed on one by one, and a
 * listener for account switches the channel starts itself.
 */
package com.tencent.cosdk.module.auth;

import android.app.Activity;
import android.content.Intent;

import com.tencent.cosdk.api.RoleInfo;

/**
 * What a channel's login plugin offers; AuthAdapter forwards each call to the configured channel.
 */
public interface AuthInterface {
    interface LoginCallback {
        void onLoginFinished(InnerLoginRet ret);
    }

    interface LogoutCallback {
        void onLogoutFinished(InnerLoginRet ret);
    }

    /**
     * Told when the user switches account inside the channel's own UI.
     */
    interface ChannelAuthListener {
        void OnSwitchUserFinished(InnerLoginRet ret);
    }

    void init(Activity activity);

    /**
     * Tells whether a fresh login and a cached one belong to the same user; AuthInterfaceImp
     * compares the channel openids.
     */
    boolean isSameUser(InnerLoginRet currentRet, InnerLoginRet cacheRet);

    void login(LoginCallback callback);

    void logout(LogoutCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void setChannelAuthListener(ChannelAuthListener listener);

    void setRoleInfo(RoleInfo roleInfo);
}
