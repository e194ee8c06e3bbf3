/*
 * Names the four kinds of plugin a channel can supply.
 */
package com.tencent.cosdk.framework.consts;

/**
 * Plugin tags that ClassNameProvider maps to channel classes.
 */
public enum ePluginType {
    LOGIN, PAY, SPLASH, PAGE
}
