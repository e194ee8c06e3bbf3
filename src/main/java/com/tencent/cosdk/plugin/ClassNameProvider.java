/*
 * Maps a plugin type to the class that implements it: login and pay give the DownJoy class names,
 * while splash, page and any other type give an empty string.
 */
package com.tencent.cosdk.plugin;

import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.plugin.downjoy.DownJoyLogin;
import com.tencent.cosdk.plugin.downjoy.DownJoyPay;

public class ClassNameProvider {
	public ClassNameProvider() {
	}
	public String providerClassNameByTag(ePluginType tag){
		String tagClassName = "";
		switch(tag){
		case LOGIN:
			tagClassName = DownJoyLogin.class.getName();
			break;
		case PAY:
			tagClassName = DownJoyPay.class.getName();
			break;
		case SPLASH:
			tagClassName = "";	
			break;
		case PAGE:
			tagClassName = "";					
			break;
		}
		return tagClassName;
	}
}
