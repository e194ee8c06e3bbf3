/*
 * Runs a splash screen from a channel class that the plugin manager names for the SPLASH type,
 * created by reflection. splash forwards to the channel's splash(Activity, OnSplashCallBack) and
 * leaves completion to the channel. If no class loaded, or the reflective call fails with one of
 * the caught exceptions, onComplete is called here instead. init does nothing, and onDestroy is
 * forwarded.
 */
package com.tencent.cosdk.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.cosdk.plugin.PluginManager;
import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.splash.SplashInterface;
import com.tencent.cosdk.module.splash.SplashInterfaceImp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SplashAdapter extends SplashInterfaceImp {
	private Class<?> channelClass = null;
	private Object channelInstance = null;

	public SplashAdapter() {
		String channel = PluginManager.getInstance().getPluginClassName(ePluginType.SPLASH);
		if (!TextUtils.isEmpty(channel)){
			Logger.d("AdapterLogin:" + channel);
			try {
				channelClass = Class.forName(channel);
				channelInstance = channelClass.newInstance();
			} catch (Exception e) {
				Logger.d("AdapterSplash: channel has not extends SplashInterfaceImp");
			}
		}
	}
	
	@Override
	public void init(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {
		 if (channelClass!=null) {
			try {
				Method f = channelClass.getMethod("onDestroy",
						new Class[] { Activity.class  });
				f.invoke(channelInstance, new Object[] { activity });
			} catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
				Logger.d("AdapterSplash: channel has not extends SplashInterfaceImp or not implement onDestroy()");
			}
		}
	}

	@Override
	public void splash(Activity activity, SplashInterface.OnSplashCallBack onSplashCallBack) {
		if (channelClass ==null) {
			// Without a channel the splash step completes at once, so the caller's flow carries
			// on.
			onSplashCallBack.onComplete();
		}else{
		try {
				Method f = channelClass.getMethod("splash",
						new Class[] { Activity.class,SplashInterface.OnSplashCallBack.class  });
				f.invoke(channelInstance, new Object[] { activity, onSplashCallBack });
		}catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			Logger.d("AdapterSplash: channel has not extends SplashInterfaceImp or not implement splash()");
			onSplashCallBack.onComplete();
		}
		}
	}

}
