/*
 * STAND-IN for the Downjoy channel SDK's callback (the SDK is not part of this project): a class
 * whose methods do nothing until the caller overrides them.
 */
package com.downjoy;

import android.os.Bundle;

public class CallbackListener {
    public void onLoginSuccess(Bundle bundle) {
    }

    public void onLoginError(DownjoyError error) {
    }

    public void onLogoutSuccess() {
    }

    public void onLogoutError(DownjoyError error) {
    }

    public void onPaymentSuccess(String extInfoBack) {
    }

    public void onPaymentError(DownjoyError error, String extInfoBack) {
    }

    public void onSwitchAccountAndRestart() {
    }

    public void onError(Error error) {
    }
}
