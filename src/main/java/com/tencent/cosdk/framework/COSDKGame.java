/*
 * Reads the game's app id, key and channel ids from ConfigManager once, in the constructor, and
 * serves them through fields and getters. The account module's info is a JSON text built from two
 * settings and kept in an enum map keyed by SDK type.
 */
package com.tencent.cosdk.framework;

import android.content.Context;

import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.consts.eSDKType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

/**
 * The game's platform settings, read from the config when COSDKSystem.init runs.
 */
public class COSDKGame {
    public String p_appid;
    public String p_appkey;
    private String g_cid;
    private String accountChannelID;
    /**
     * Holds only ACCOUNT, put in by the constructor; getSDKInnerInfo returns null for any type not
     * put here.
     */
    private Map<eSDKType, SDKInnerInfo> innerInfos = new EnumMap<eSDKType, SDKInnerInfo>(eSDKType.class);

    /**
     * The settings of one SDK module that the platform needs with each request.
     */
    public static class SDKInnerInfo {
        private String accountInfo;

        public String getAccountInfo() {
            return accountInfo;
        }
    }

    public COSDKGame(Context context) {
        p_appid = ConfigManager.readValueByKey(context, "GLOBAL_APP_ID");
        p_appkey = ConfigManager.readValueByKey(context, "GLOBAL_APP_KEY");
        g_cid = ConfigManager.readValueByKey(context, "GLOBAL_CHANNEL_ID");
        accountChannelID = ConfigManager.readValueByKey(context, "ACCOUNT_CHANNEL_ID");

        SDKInnerInfo account = new SDKInnerInfo();
        // Gives a text with an appid and a channelid key; a missing setting reads as null, and put
        // with a null value adds no key, so with both settings missing the text is an empty
        // object.
        JSONObject info = new JSONObject();
        try {
            info.put("appid", ConfigManager.readValueByKey(context, "ACCOUNT_APP_ID"));
            info.put("channelid", accountChannelID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        account.accountInfo = info.toString();
        innerInfos.put(eSDKType.ACCOUNT, account);
    }

    public String getG_cid() {
        return g_cid;
    }

    public String getAccountChannelID() {
        return accountChannelID;
    }

    public SDKInnerInfo getSDKInnerInfo(eSDKType type) {
        return innerInfos.get(type);
    }
}
