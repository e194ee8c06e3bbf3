/*
 * The contract a channel pay plugin meets: it is initialised with the activity, receives forwarded
 * activity results, and pays an order, reporting the outcome through PayCallback.onPayFinished.
 */
package com.tencent.cosdk.module.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * What a channel's pay plugin offers; PayAdapter forwards each call to the configured channel.
 */
public interface PayInterface {
    /**
     * The order to pay; pay_fee is in the game's smallest unit.
     */
    class PayOrderInfo {
        public String p_orderid;
        public long pay_fee;
        public String product_name;
    }

    interface PayCallback {
        void onPayFinished(InnerPayRet ret);
    }

    void init(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Returns a status code; AdaptersTest expects eFlag.FAIL both here and in the callback when
     * the channel cannot take the order.
     */
    int pay(PayOrderInfo info, PayCallback callback);
}
