/*
 * STAND-IN for the Downjoy channel SDK's sign-in and billing (the SDK is not part of this
 * project). Only the calls this project makes:
 * - openLoginDialog shows a dialog with an account-name field: OK logs that account in (member
 *   id, name, nickname and a token that stays the same until the account logs out), Cancel answers
 *   code 100, an empty name answers code 101.
 * - logout ends the session; switchAccount() plays the user's tap on the SDK's own switch-account
 *   menu: the session ends and the login listener hears onSwitchAccountAndRestart.
 * - openPaymentDialog answers unpaid; only a test's own call to setPaidForTest makes it answer paid.
 * - resume, pause and destroy are written to the log under the tag "Downjoy".
 */
package com.downjoy;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Downjoy {
    private static final String TAG = "Downjoy";
    private static final Map<String, String> memberIds = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static String current = null;
    private static CallbackListener loginListener = null;
    private static boolean paid = false;

    private Downjoy() {
    }

    public static Downjoy getInstance(Activity activity, String merchantId, String appId,
            String serverSeqNum, String appKey) {
        Log.d(TAG, "getInstance merchant:" + merchantId + " app:" + appId);
        return new Downjoy();
    }

    public void showDownjoyIconAfterLogined(boolean show) {
    }

    public void setInitLocation(int location) {
    }

    public void setRestartOnSwitchAccount(boolean restart) {
    }

    public void openLoginDialog(Activity activity, final CallbackListener listener) {
        loginListener = listener;
        final EditText name = new EditText(activity);
        name.setId(android.R.id.edit);
        name.setHint("Downjoy account");
        new AlertDialog.Builder(activity)
                .setTitle("Downjoy login")
                .setView(name)
                .setPositiveButton("OK", (dialog, which) -> login(name.getText().toString(), listener))
                .setNegativeButton("Cancel",
                        (dialog, which) -> listener.onLoginError(new DownjoyError(100, "login cancelled")))
                .show();
    }

    private static void login(String name, CallbackListener listener) {
        if (name.isEmpty()) {
            listener.onLoginError(new DownjoyError(101, "empty account name"));
            return;
        }
        Bundle bundle = new Bundle();
        synchronized (Downjoy.class) {
            bundle.putString("dj_mid", memberIds.computeIfAbsent(name, n -> String.valueOf(10001 + memberIds.size())));
            bundle.putString("dj_token", tokens.computeIfAbsent(name, n -> UUID.randomUUID().toString()));
            current = name;
        }
        bundle.putString("dj_username", name);
        bundle.putString("dj_nickname", name);
        listener.onLoginSuccess(bundle);
    }

    private static synchronized void endSession() {
        if (current != null) {
            tokens.remove(current);
        }
        current = null;
    }

    public void logout(Activity activity, CallbackListener listener) {
        endSession();
        listener.onLogoutSuccess();
    }

    public static void switchAccount() {
        endSession();
        if (loginListener != null) {
            loginListener.onSwitchAccountAndRestart();
        }
    }

    public void openPaymentDialog(Activity activity, long amount, String productName, String orderId,
            CallbackListener listener) {
        Log.d(TAG, "openPaymentDialog amount:" + amount + " product:" + productName + " order:" + orderId);
        if (paid) {
            listener.onPaymentSuccess(orderId);
        } else {
            listener.onPaymentError(new DownjoyError(102, "unpaid: " + amount + " of " + productName), orderId);
        }
    }

    public static void setPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    public void resume(Activity activity) {
        Log.d(TAG, "resume");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }
}
