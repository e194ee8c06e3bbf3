/*
 * Exposes pay to the game: it builds an order for the pay adapter and routes the adapter's finish
 * callback to the game callback that COSDKSystem holds, so COSDKSystem.init must have run before
 * the first call.
 */
package com.tencent.cosdk.api;

import com.tencent.cosdk.adapter.PayAdapter;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.module.pay.InnerPayRet;
import com.tencent.cosdk.module.pay.PayInterface;

/**
 * The game's entry to the SDK's pay module.
 */
public class COSDKApi {
    private static PayAdapter mAdapterPay = null;

    /**
     * Hands the order to the channel's pay plugin, made and set up with the game's activity on
     * first use. The result reaches the game callback's notifyPay.
     */
    public static synchronized int pay(String pay_order, long pay_fee, int pay_model, long pay_ratio,
            String pay_time, String product_code, String product_name, long product_price,
            int product_count, int gift_product_count, RoleInfo role_info, String server_secret,
            String c_extinfo, String product_tag) {
        // The method is synchronized so two first calls cannot make two adapters; the adapter, and
        // the activity it was given, are kept for every later call, since mAdapterPay is never
        // reset.
        if (mAdapterPay == null) {
            mAdapterPay = new PayAdapter();
            mAdapterPay.init(COSDKSystem.getInstance().getActivity());
        }
        PayInterface.PayOrderInfo info = new PayInterface.PayOrderInfo();
        info.p_orderid = pay_order;
        info.pay_fee = pay_fee;
        info.product_name = product_name;
        return mAdapterPay.pay(info, new PayInterface.PayCallback() {
            @Override
            public void onPayFinished(InnerPayRet ret) {
                COSDKSystem.getInstance().getCallback().notifyPay(ret);
            }
        });
    }
}
