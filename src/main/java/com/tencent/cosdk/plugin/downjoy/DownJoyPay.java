/*
 * Sends framework pay requests to the Downjoy payment dialog. pay packs the order and callback
 * into a DanglePayRequest, posts it to the HandlerInUI built on framework looper 0 and returns
 * SUCC at once. The handler then calls payAsync, which checks the amount, opens the dialog through
 * the SDK instance from DownJoyLogin.GetDownjoy, and turns each outcome into an InnerPayRet for
 * the callback. init must run before pay, and HandlerInBG handles no message codes.
 */
package com.tencent.cosdk.plugin.downjoy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.DownjoyError;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.module.pay.InnerPayRet;
import com.tencent.cosdk.module.pay.PayInterface;
import com.tencent.cosdk.module.pay.PayInterfaceImp;

public class DownJoyPay extends PayInterfaceImp {
	private static final int DANGLE_PAY = 0;
	String TAG = "COSDK";
	private class HandlerInUI extends Handler {
		public HandlerInUI(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DANGLE_PAY:
					DanglePayRequest request = (DanglePayRequest)msg.obj;
					payAsync(request);
					break;
			}
		}

	}

	private class HandlerInBG extends Handler {
		public HandlerInBG(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			}
		}

	}

	/**
	 * Carries the order and callback together, so a single Message obj delivers both.
	 */
	private class DanglePayRequest {
		PayInterface.PayOrderInfo orderInfo;
		PayInterface.PayCallback callback;
	}

	private Handler mBgHandler;
	private Handler mUiHandler;

	private Activity mActivity = null;

	
	public DownJoyPay() {
		name = "DanglePay"; 		
	}

	@Override
	public void init(Activity activity) {
		mActivity = activity;

		Looper uiLooper = COSDKSystem.getInstance().getLooper(0);
		mUiHandler = new HandlerInUI(uiLooper);

		Looper bgLooper = COSDKSystem.getInstance().getLooper(1);
		mBgHandler = new HandlerInBG(bgLooper);
	}

	private void payAsync(DanglePayRequest request) {
		final String p_orderId = request.orderInfo.p_orderid;
		// pay_fee is divided by 100 below. For example, 600 opens the dialog with 6, while 650
		// fails at once with -10202 and the dialog never opens.
		long amount = request.orderInfo.pay_fee;
		final String name = request.orderInfo.product_name;

		// the payment dialog only takes whole units of 100
		if(amount % 100 != 0){
	    	Log.d("tjs","不能被100整除");
			InnerPayRet ret = new InnerPayRet();
			ret.ret = eFlag.FAIL;
			ret.error_code = -10202;
			ret.msg =
					"Channel:anzhi channel_error_msg: pay_fee amount invalid, can't be divided by 100";
			ret.p_orderid = request.orderInfo.p_orderid;
			request.callback.onPayFinished(ret);
			return;
		}
		Log.d("tjs","打开支付界面,获得订单号");
		// The SDK instance is built from DownJoyLogin's static config, so DownJoyLogin.init should
		// have run. request.callback must be non-null, since no path here checks it.
		DownJoyLogin.GetDownjoy().openPaymentDialog(mActivity, amount/100,name, p_orderId, new CallbackListener() {

			@Override
			public void onError(Error error) {
				InnerPayRet ret = new InnerPayRet();
				ret.ret = eFlag.FAIL;
				ret.error_code = -10202;
				ret.msg =
						"Channel:anzhi channel_error_code:null channel_error_msg:" + error.getMessage();
				ret.p_orderid = p_orderId;
				request.callback.onPayFinished(ret);
			}

			@Override
			public void onPaymentError(DownjoyError error, String extInfoBack) {
				// SDK code 103 gives -10203 and any other code gives -10202. The order id reported
				// is the one the SDK hands back in extInfoBack.
				int errorCode = error.getMErrorCode();
				String errorMsg = error.getMErrorMessage();
				InnerPayRet ret = new InnerPayRet();
				ret.ret = eFlag.FAIL;
				ret.error_code = -10202;
				// 103: the user cancelled the payment
				if (errorCode == 103) {
					ret.error_code = -10203;
				}
				ret.msg =
						"Channel:anzhi channel_error_code:" + errorCode + " channel_error_msg:" + errorMsg;
				ret.p_orderid = extInfoBack;
				request.callback.onPayFinished(ret);
			}

			@Override
			public void onPaymentSuccess(String extInfoBack) {

				InnerPayRet ret = new InnerPayRet();
				ret.ret = eFlag.SUCC;
				ret.p_orderid = extInfoBack;
				request.callback.onPayFinished(ret);
			}

			
		});
	}

	@Override
	public int pay(PayInterface.PayOrderInfo orderInfo, PayInterface.PayCallback callback) {
		DanglePayRequest request = new DanglePayRequest();
		request.orderInfo = orderInfo;
		request.callback = callback;

		Message msg = new Message();
		msg.what = DANGLE_PAY;
		msg.obj = request;
		mUiHandler.sendMessage(msg);

		return eFlag.SUCC;
	}

}
