package com.tencent.cosdk.module.splash;

/**
 * Base of the splash plugins.
 */
public abstract class SplashInterfaceImp implements SplashInterface {
}
