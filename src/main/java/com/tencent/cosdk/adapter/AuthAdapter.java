/*
 * Forwards every authentication call to a channel class that the plugin manager names for the
 * LOGIN plugin type. The class is loaded and instantiated once, by reflection, in the constructor.
 * Each override looks up the public method of the same name with matching parameter types and
 * invokes it on the stored instance. When no class was loaded the call does nothing, and any
 * lookup or invocation failure is only logged. isSameUser is the one method that returns a value,
 * and it falls back to the inherited comparison when there is no channel class or the reflective
 * call fails. Lookups are repeated on every call, not cached.
 */
package com.tencent.cosdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.cosdk.plugin.PluginManager;
import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.auth.AuthInterface;
import com.tencent.cosdk.module.auth.AuthInterfaceImp;
import com.tencent.cosdk.module.auth.InnerLoginRet;

import java.lang.reflect.Method;

/**
 * 账号校验Adapter
 * 
 * 该类为渠道账号校验的适配器，通过反射将账号校验功能的所有接口转发给配置的渠道实现类
 */
public class AuthAdapter extends AuthInterfaceImp {

	/**
	 * Null when the plugin name was empty or could not be loaded; every forwarding method checks
	 * it first.
	 */
	private Class<?> channelClass = null;
	/**
	 * Can stay null when forName succeeds but newInstance throws; each invoke then fails, and the
	 * exception is caught and logged like any other.
	 */
	private Object channelInstance = null;

	public AuthAdapter() {
		// Set before the channel lookup, so it holds even when no channel loads.
		name = "dummy_auth";
		String channel = PluginManager.getInstance().getPluginClassName(ePluginType.LOGIN);

		// An empty or null name skips loading entirely and leaves both fields null.
		if (!TextUtils.isEmpty(channel)){
			Logger.d("AdapterLogin:" + channel);
			try {
				channelClass = Class.forName(channel);
				// newInstance needs a public no-argument constructor on the channel class.
				channelInstance = channelClass.newInstance();
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp");
			}
		}

	}

	@Override
	public void init(Activity activity) {
		if (channelClass != null) {
			try {
				// getMethod finds only public methods, inherited ones included, so a channel
				// extending AuthInterfaceImp resolves even without overriding init.
				Method f = channelClass.getMethod("init",
						new Class[] { Activity.class });
				f.invoke(channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement init()");
			}
		}

	}

	@Override
	public boolean isSameUser(InnerLoginRet currentRet, InnerLoginRet cacheRet) {
		boolean res;
		if (channelClass == null) {
			res = super.isSameUser(currentRet, cacheRet);
		}else{
			try {
				Method f = channelClass.getMethod("isSameUser",
						new Class[] { InnerLoginRet.class,InnerLoginRet.class });
				// The boxed Boolean result is unboxed into res. An exception thrown inside the
				// channel arrives wrapped, and a null return throws on unboxing; both go to the
				// fallback below.
				res = (Boolean) f.invoke(channelInstance, new Object[] { currentRet,cacheRet });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement isSameUser()");
				// Example: a channel with no public isSameUser(InnerLoginRet, InnerLoginRet) makes
				// getMethod throw NoSuchMethodException, so the answer comes from the inherited
				// comparison.
				res = super.isSameUser(currentRet, cacheRet);
			}
		}
		
		return  res;

	}
	
	
	@Override
	public void login(AuthInterface.LoginCallback callback) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("login",
						new Class[] { AuthInterface.LoginCallback.class });
				// The channel is expected to report the result through callback; when forwarding
				// fails, nothing here calls the callback.
				f.invoke(channelInstance, new Object[] { callback });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement login()");
			}
		}

	}
	
	@Override
	public void logout(AuthInterface.LogoutCallback callback) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("logout",
						new Class[] { AuthInterface.LogoutCallback.class });
				f.invoke(channelInstance, new Object[] { callback });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement logout()");
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("onActivityResult",
						new Class[] { int.class,int.class ,Intent.class});
				// requestCode and resultCode are boxed to Integer here, and invoke unboxes them to
				// match the int.class parameters.
				f.invoke(channelInstance, new Object[] { requestCode,resultCode,data });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onActivityResult()");
			}
		}

	}

	@Override
	public void onCreate(Activity activity) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("onCreate",
						new Class[] { Activity.class });
				f.invoke(channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onCreate()");
			}
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("onDestroy",
						new Class[] { Activity.class });
				f.invoke(channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onDestroy()");
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("onNewIntent",
						new Class[] { Intent.class });
				f.invoke(channelInstance, new Object[] { intent });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onNewIntent()");
			}
		}
	}

	@Override
	public void onPause(Activity activity) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("onPause",
						new Class[] { Activity.class });
				f.invoke(channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onPause()");
			}
		}
	}

	@Override
	public void onRestart(Activity activity) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("onRestart",
						new Class[] { Activity.class });
				f.invoke(channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onRestart()");
			}
		}
	}

	@Override
	public void onResume(Activity activity) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("onResume",
						new Class[] { Activity.class });
				f.invoke(channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onResume()");
			}
		}
	}

	@Override
	public void onStart(Activity activity) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("onStart",
						new Class[] { Activity.class });
				f.invoke(channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onStart()");
			}
		}
	}

	@Override
	public void onStop(Activity activity) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("onStop",
						new Class[] { Activity.class });
				f.invoke(channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onStop()");
			}
		}
	}

	@Override
	public void setChannelAuthListener(AuthInterface.ChannelAuthListener listener) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("setChannelAuthListener",
						new Class[] { AuthInterface.ChannelAuthListener.class });
				// The listener is passed straight through, and the adapter keeps no reference to
				// it.
				f.invoke(channelInstance, new Object[] { listener });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement setChannelAuthListener()");
			}
		}

	}
	
	@Override
	public void setRoleInfo(RoleInfo roleInfo){
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("setRoleInfo",
						new Class[] { RoleInfo.class });
				f.invoke(channelInstance, new Object[] { roleInfo });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement setRoleInfo()");
			}
		}
	}

}
