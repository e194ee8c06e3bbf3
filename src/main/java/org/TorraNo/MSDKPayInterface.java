/*
 * Bridges payment requests from native code to the COSDK pay API. summitPay posts a call to pay on
 * the main thread. pay first runs prepare_params, which checks the login record, parses the
 * request JSON into the instance fields and reports login or parse problems through
 * nativePayNeedLogin. For an "item" request, pay then builds a RoleInfo and calls COSDKApi.pay.
 * The fields hold only the latest request, and onPayNotify forwards results back to native
 * unchanged.
 */
package org.TorraNo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.cosdk.api.COSDKApi;
import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.pay.InnerPayRet;

import org.json.JSONException;
import org.json.JSONObject;

public class MSDKPayInterface
{
	private static final String TAG = "MSDKPayInterface";

	/**
	 * Created on the first getSingleton call; summitPay reads it directly, so getSingleton must
	 * have run before any summitPay.
	 */
	protected static MSDKPayInterface m_singleton;
	private Activity                m_context;

	/**
	 * Codes passed to nativePayNeedLogin: nNeedLogin (1) when no login record exists and
	 * nJsonError (3) when parsing fails. Some values repeat, e.g. nPayOK and nPayNeedLoginError
	 * are both 0.
	 */
	private final int nPayOK = 0;
	private final int nNeedLogin = 1;
	private final int nPayNeedLoginError = 0;
	private final int nGetLoginRetError = 1;
	private final int nEncodeError = 2;
	private final int nJsonError = 3;

	/**
	 * Request fields, overwritten in order by prepare_params; if parsing fails partway, keys
	 * before the bad one already hold the new request and later ones keep the previous request's
	 * values.
	 */
	private String payType = "";
	private String pay_order = "";
	private String server_secret = "";
	private long pay_fee = 0;
	private String product_code = "";
	private String product_name = "";
	private int	   product_count = 0;
	private int	   gift_product_count = 0;
	private long   product_price = 0;
	private long   pay_ratio = 0;
	private int	pay_model = 2;
	private String pay_time = "";
	private String server_id = "cosdk test server";
	private String server_name = "cosdk test server";
	private String user_lv = "1";
	private String user_party = "职业";
	private String user_race = "种族";
	private String user_roleid = "角色ID";
	private String user_rolename = "角色名称";
	private String user_vip = "vip等级";
	private String c_extinfo = "c_extinfo";

	public static MSDKPayInterface getSingleton()
	{
		if (null == m_singleton)
		{
			m_singleton = new MSDKPayInterface();
		}

		return m_singleton;
	}

	public MSDKPayInterface()
	{

	}
	
	public void initSDK(Activity context)
	{
		m_context = context;
	}
	
	public void destorySDK()
	{
		Log.d(TAG, "destory AndroidPay");
	}
	
	private int retCode = -100;
	private boolean prepare_params(final String JsonString)
	{
		boolean result = false;
		
		LoginRet lr = new LoginRet();
		// A result of 0 is treated as not logged in: native is told nNeedLogin, nothing is parsed
		// and false is returned.
		if(0 == MSDKInterface.getSingleton().WGGetLoginRecord(lr))
		{
			nativePayNeedLogin(nNeedLogin);
		}
		else
		{
			try {
				JSONObject jdata = new JSONObject(JsonString);
				payType = jdata.getString("payType");
				pay_order = jdata.getString("pay_order");
				server_secret = jdata.getString("server_secret");
				// pay_fee is read with getLong, while product_price and pay_ratio below are read
				// with getInt and then widened to long.
				pay_fee = jdata.getLong("pay_fee");
				product_code = jdata.getString("product_code");
				product_name = jdata.getString("product_name");
				product_count = jdata.getInt("product_count");
				gift_product_count = jdata.getInt("gift_product_count");
				product_price = jdata.getInt("product_price");
				pay_ratio = jdata.getInt("pay_ratio");
				pay_model = jdata.getInt("pay_model");
				pay_time = jdata.getString("pay_time");
				server_id = jdata.getString("server_id");
				server_name = jdata.getString("server_name");
				user_lv = jdata.getString("user_lv");
				user_party = jdata.getString("user_party");
				user_race = jdata.getString("user_race");
				user_roleid = jdata.getString("user_roleid");
				user_rolename = jdata.getString("user_rolename");
				user_vip = jdata.getString("user_vip");
				// The JSON key is "ext_info", not "c_extinfo".
				c_extinfo = jdata.getString("ext_info");
				
				if(payType.equals("item")) {

				}
				else if(payType.equals("service"))
				{

				}
				else
				{

				}
				// Any payType string is accepted here; only pay decides what each type does.
				result = true;
				
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.d(TAG, e.getMessage());
				// A missing key or a malformed string lands here, so native gets nJsonError and
				// pay returns false.
				nativePayNeedLogin(nJsonError);
			}			
			
		}
		
		return result;
	}
	
	public Activity getContext() {
		return m_context;
	}
	
	/**
	 * Returns false when parsing fails, or when COSDKApi.pay throws, which the native side hears
	 * as a failed pay. It returns true even when the type is unknown.
	 */
	public boolean pay(final String JsonData)
	{
		boolean result = false;
		
		if(!prepare_params(JsonData))
		{
			return result;
		}

		Logger.d(TAG, "pay Param Begin: ***************");
		Logger.d(TAG, "pay_order:" + pay_order);
		Logger.d(TAG, "pay_fee:" + pay_fee);
		Logger.d(TAG, "pay_model:" + pay_model);
		Logger.d(TAG, "pay_ratio:" + pay_ratio);
		Logger.d(TAG, "product_code:" + product_code);
		Logger.d(TAG, "product_name:" + product_name);
		Logger.d(TAG, "pay Param End: ***************");
		
		// Only "item" reaches COSDKApi.pay; "service" and any other type skip the SDK call and
		// still return true.
		if(payType.equals("item"))
		{
			Log.d(TAG, "payType = item");
			try
			{
				RoleInfo role_info = new RoleInfo();
				role_info.server_id = server_id;
				role_info.server_name = server_name;
				role_info.user_lv = user_lv;
				role_info.user_party = user_party;
				role_info.user_race = user_race;
				role_info.user_roleid = user_roleid;
				role_info.user_rolename = user_rolename;
				role_info.user_vip = user_vip;
				
				// The product name is also passed as the product tag.
				String product_tag = product_name;
				
				COSDKApi.pay(
					pay_order, 
					pay_fee, 
					pay_model, 
					pay_ratio, 
					pay_time, 
					product_code, 
					product_name, 
					product_price, 
					product_count, 
					gift_product_count, 
					role_info, 
					server_secret, 
					c_extinfo, 
					product_tag
					);				
			}
			catch(Exception ex)
			{
				 Log.d(TAG, "pay failed: " + ex.getMessage());
				 ex.printStackTrace();
				 // Builds a failure result carrying this order id and error code -10202 and sends
				 // it through MSDKInterface.notifyPay, so the failure reaches listeners through
				 // the same path as an SDK pay result.
				 InnerPayRet ret = new InnerPayRet();
				 ret.ret = eFlag.FAIL;
				 ret.error_code = -10202;
				 ret.msg = "pay failed: " + ex;
				 ret.p_orderid = pay_order;
				 MSDKInterface.getSingleton().notifyPay(ret);
				 return result;
			}
		}
		else if(payType.equals("service"))
		{

		}
		result = true;
		
		return result;
	}
	
	/**
	 * Returns at once; pay runs later on the main looper and its boolean result is discarded.
	 */
	public static void summitPay(final String JsonData)
	{
		Handler mainHandler = new Handler(Looper.getMainLooper());
		
		mainHandler.post(new Runnable() {  
		    @Override  
		    public void run() {  
		    	m_singleton.pay(JsonData);
		    }  
		});
	}
	
	/**
	 * Passes the JSON to native unchanged; no parsing happens on the Java side.
	 */
	public void onPayNotify(final String JsonData)
	{
		nativePayCallback(JsonData);
	}
	
	private native static void nativePayNeedLogin(int errorCode);
	private native static void nativePayCallback(final String jsonData);
}
