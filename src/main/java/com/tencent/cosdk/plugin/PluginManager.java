/*
 * A singleton front over ClassNameProvider: callers ask by ePluginType and get back whatever class
 * name string the provider gives.
 */
package com.tencent.cosdk.plugin;

import com.tencent.cosdk.framework.consts.ePluginType;

/**
 * Answers which channel class serves each plugin tag, as ClassNameProvider maps them.
 */
public class PluginManager {
    private static final PluginManager instance = new PluginManager();
    private final ClassNameProvider provider = new ClassNameProvider();

    public static PluginManager getInstance() {
        return instance;
    }

    /**
     * Each call asks the provider afresh; nothing is cached here.
     */
    public String getPluginClassName(ePluginType tag) {
        return provider.providerClassNameByTag(tag);
    }
}
