/*
 * Lets a channel plugin override only the calls it needs; the lifecycle, login and logout methods
 * here are empty, so a plugin that leaves login as it is never calls its callback.
 */
package com.tencent.cosdk.module.auth;

import android.app.Activity;
import android.content.Intent;

import com.tencent.cosdk.api.RoleInfo;

/**
 * Base of the login plugins: every call does nothing until a plugin overrides it.
 */
public class AuthInterfaceImp implements AuthInterface {
    public String name;

    @Override
    public void init(Activity activity) {
    }

    /**
     * Two records belong to the same user when their channel openids are equal.
     */
    @Override
    public boolean isSameUser(InnerLoginRet currentRet, InnerLoginRet cacheRet) {
        // A null current openid gives false, even when both openids are null; cacheRet must not be
        // null once the current openid is set, because its field is read. Example: "a" and "a"
        // give true, while "a" and null give false.
        return currentRet.c_openid != null && currentRet.c_openid.equals(cacheRet.c_openid);
    }

    @Override
    public void login(LoginCallback callback) {
    }

    @Override
    public void logout(LogoutCallback callback) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void setChannelAuthListener(ChannelAuthListener listener) {
    }

    @Override
    public void setRoleInfo(RoleInfo roleInfo) {
    }
}
