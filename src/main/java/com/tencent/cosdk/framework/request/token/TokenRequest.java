/*
 * The public fields become the JSON keys of the /auth/token body by exact name; fields left null
 * are not sent at all.
 */
package com.tencent.cosdk.framework.request.token;

/**
 * Asks the platform for a token (empty pOpenId and pAccessToken) or to check the one given.
 */
public class TokenRequest {
    public String pAppId;
    public String pAppKey;
    public String gCid;
    public String accountInfo;
    public String cOpenId;
    public String cExtInfo;
    public String pOpenId;
    public String pAccessToken;
    /**
     * Whole seconds the game was stopped, set only on the check made when it comes back.
     */
    public String pausedTime;
}
