/*
 * Loads the properties file from the app's assets on the first call and answers every key from
 * that cached set afterwards.
 */
package com.tencent.cosdk.framework.config;

import android.content.Context;

import com.tencent.cosdk.libware.tools.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the COSDK settings from assets/cosdk.properties, loaded once on first use.
 */
public class ConfigManager {
    private static final String CONFIG_FILE = "cosdk.properties";
    private static Properties config = null;

    /**
     * Returns null for a key that the file does not hold, or when the file cannot be read.
     */
    public static synchronized String readValueByKey(Context context, String key) {
        // A failed load leaves config null, so the next call tries the file again; config is set
        // only after load finishes, so a half-read file is never cached.
        if (config == null) {
            Properties loaded = new Properties();
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                loaded.load(in);
                config = loaded;
            } catch (IOException e) {
                Logger.e("read " + CONFIG_FILE + " fail:" + e.getMessage());
                return null;
            }
        }
        return config.getProperty(key);
    }
}
