/*
 * A lazily created singleton that the SDK calls back with results. Each result object is flattened
 * by reflection over its public fields into a JSON string. Login and logout messages carry a
 * function_type so the script side can route them; pay results carry none and go to the native pay
 * interface. WGGetLoginRecord reads the stored record through COSDKAuth and reduces it to a flag.
 */
package org.TorraNo;

import com.tencent.cosdk.api.COSDKCallback;
import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.api.LogoutRet;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.auth.COSDKAuth;
import com.tencent.cosdk.module.pay.InnerPayRet;

import org.brisarex.Dispatcher;
import org.brisarex.ZXFunction;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * The game's COSDK callback: login and logout results go to the script as JSON messages, pay
 * results to MSDKPayInterface.onPayNotify.
 */
public class MSDKInterface implements COSDKCallback
{
	private static final String TAG = "MSDKInterface";

	protected static MSDKInterface m_singleton;

	public static MSDKInterface getSingleton()
	{
		if (null == m_singleton)
		{
			m_singleton = new MSDKInterface();
		}

		return m_singleton;
	}

	/**
	 * Fills ret with the stored login record; returns 0 when no full record (platform and channel
	 * part) is stored.
	 */
	public int WGGetLoginRecord(LoginRet ret)
	{
		COSDKAuth.getInstance().getLocalLoginRecord(ret, null);
		// ret is filled in place by getLocalLoginRecord; eFlag.SUCC in ret.ret becomes 1 and any
		// other value 0.
		return eFlag.SUCC == ret.ret ? 1 : 0;
	}

	@Override
	public void notifyLogin(LoginRet ret)
	{
		Dispatcher.sendMessageToScript(toJson("login", ret));
	}

	@Override
	public void notifyLogout(LogoutRet ret)
	{
		Dispatcher.sendMessageToScript(toJson("logout", ret));
	}

	@Override
	public void notifyPay(InnerPayRet ret)
	{
		// There is no function_type here, because this JSON skips the script dispatcher; its keys
		// are InnerPayRet's field names, for example p_orderid, which PayTest reads back.
		MSDKPayInterface.getSingleton().onPayNotify(toJson(null, ret));
	}

	/**
	 * The result's public fields as a JSON object, with function_type first when one is given.
	 */
	private static String toJson(String functionType, Object ret)
	{
		JSONObject json = new JSONObject();
		try {
			if (functionType != null) {
				json.put(ZXFunction.FUNCTION_TYPE_KEY, functionType);
			}
			// getFields returns public fields, inherited ones included, so each field name becomes
			// a key; org.json's put with a null value removes the key instead of storing null, so
			// null fields are left out.
			for (Field f : ret.getClass().getFields()) {
				json.put(f.getName(), f.get(ret));
			}
		} catch (JSONException | IllegalAccessException e) {
			// The try wraps the whole loop, so a failing field stops it, but the JSON built so far
			// is still returned.
			Logger.d(TAG, e.getMessage());
		}
		return json.toString();
	}
}
