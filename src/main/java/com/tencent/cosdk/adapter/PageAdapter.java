/*
 * Forwards page lifecycle calls and the exit and pause page requests to a channel class that the
 * plugin manager names for the PAGE plugin type, created once by reflection in the constructor.
 * Most overrides look up the public method of the same name and invoke it on the stored instance,
 * logging and ignoring any failure. onActivityResult and onStart are left empty and are not
 * forwarded. The two page methods return the channel's integer result, or 1 when the call cannot
 * be made.
 */
package com.tencent.cosdk.adapter;

import android.app.Activity;
import android.content.Intent;

import com.tencent.cosdk.plugin.PluginManager;
import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.page.PageInterface;
import com.tencent.cosdk.module.page.PageInterfaceImp;

import java.lang.reflect.Method;

public class PageAdapter extends PageInterfaceImp {

	/**
	 * Stays null when the name is null or the class cannot be loaded; the void methods check it
	 * before calling.
	 */
	private Class channelClass = null;
	private Object channelInstance = null;

	public PageAdapter() {
		name = "AdapterPage";
		String channel = PluginManager.getInstance().getPluginClassName(ePluginType.PAGE);
		Logger.d("AdapterPage:" + channel);
		// There is no empty check before loading: a null name makes Class.forName throw
		// NullPointerException, and the catch below takes it.
		try {
			channelClass = Class.forName(channel);
			// This needs a public no-argument constructor. If only this step fails, channelClass
			// is set while channelInstance stays null, and each later invoke throws and is logged.
			channelInstance = channelClass.newInstance();
		} catch (Exception e) {
			Logger.d("AdapterPage: channel has not extends PageInterfaceImp");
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
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement init()");
			}
		}

	}

	/**
	 * Does not reach the channel, even when one is loaded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate(Activity activity) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("onCreate",
						new Class[] { Activity.class });
				f.invoke(channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement onCreate()");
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
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement onDestroy()");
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
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement onNewIntent()");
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
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement onPause()");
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
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement onRestart()");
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
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement onResume()");
			}
		}
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("onStop",
						new Class[] { Activity.class });
				f.invoke(channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement onStop()");
			}
		}
	}

	@Override
	public void setChannelPageListener(PageInterface.ChannelPageListener listener) {
		if (channelClass != null) {
			try {
				Method f = channelClass.getMethod("setChannelPageListener",
						new Class[] { PageInterface.ChannelPageListener.class });
				f.invoke(channelInstance, new Object[] { listener });
			} catch (Exception e) {
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement setChannelPageListener()");
			}
		}

	}

	@Override
	public int showExitPage() {
		// Without a channel class, getMethod on null throws inside this try, which also ends in
		// returning 1.
		try {
			Method f = channelClass.getMethod("showExitPage");
			// A null result fails when it is unboxed to int, and it is then handled as not
			// implemented.
			return (Integer)f.invoke(channelInstance);
		} catch (Exception e) {
			Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement showExitPage()");
		}
		// 渠道未实现时返回1
		return 1;
	}

	@Override
	public int showPuasePage() {
		if (channelClass!=null) {
			try {
				// The method is looked up by the exact spelling showPuasePage, so the channel must
				// declare it under that name.
				Method f = channelClass.getMethod("showPuasePage");
				return (Integer)f.invoke(channelInstance);
			} catch (Exception e) {
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement showPuasePage()");
			}
		}
		return 1;
	}

}
