package com.tencent.cosdk.adapter;

import android.app.Activity;
import android.content.Intent;

import com.tencent.cosdk.plugin.PluginManager;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.pay.InnerPayRet;
import com.tencent.cosdk.module.pay.PayInterface;
import com.tencent.cosdk.module.pay.PayInterfaceImp;

import java.lang.reflect.Method;

/**
 * 支付的Adapter
 * 
 * 该类为渠道支付的适配器，通过反射将支付功能的接口转发给配置的渠道实现类
 */
public class PayAdapter extends PayInterfaceImp {

	private Class<?> channelClass = null;
	private Object channelInstance = null;

	/**
	 * A null or unknown plugin name makes forName throw; the catch leaves channelClass null, so
	 * every call is skipped and pay answers a failure.
	 */
	public PayAdapter() {
		name ="dummy_pay";
		String channel = PluginManager.getInstance().getPluginClassName(ePluginType.PAY);
		Logger.d("AdapterPay:" + channel);
		try {
			channelClass = Class.forName(channel);
			channelInstance = channelClass.newInstance();
		} catch (Exception e) {
			Logger.d("AdapterPay: channel has not extends PayInterfaceImp");
		}

	}

	@Override
	public void init(Activity activity) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("init",
						new Class[] { Activity.class });
				f.invoke(channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterPay: channel has not extends PayInterfaceImp or not implement init()");
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("onActivityResult",
						new Class[] { int.class,int.class ,Intent.class});
				f.invoke(channelInstance, new Object[] { requestCode,resultCode,data });
			} catch (Exception e) {
				Logger.d("AdapterPay: channel has not extends PayInterfaceImp or not implement onActivityResult()");
			}
		}

	}

	@Override
	public int pay(PayInterface.PayOrderInfo info, PayInterface.PayCallback payCallback) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("pay",
						new Class[] { PayInterface.PayOrderInfo.class ,PayInterface.PayCallback.class});
				f.invoke(channelInstance, new Object[] { info,payCallback });
				return eFlag.SUCC;
			} catch (Exception e) {
				// A failed lookup or an exception inside the channel is logged and answered below.
				Logger.d("AdapterPay: channel has not extends PayInterfaceImp or not implement pay()");
			}
		}
		// No channel, or one that could not take the order: payCallback hears the failure.
		InnerPayRet ret = new InnerPayRet();
		ret.ret = eFlag.FAIL;
		ret.error_code = -10202;
		ret.msg = "AdapterPay: the order did not reach a channel";
		ret.p_orderid = info.p_orderid;
		payCallback.onPayFinished(ret);
		return eFlag.FAIL;
	}

}
