/*
 * The public fields here become the JSON keys of the logout POST body, by their exact names.
 */
package com.tencent.cosdk.framework.request.logout;

/**
 * Tells the platform that the user with this openid and token has logged out.
 */
public class LogoutRequest {
    public String pAppId;
    public String pAppKey;
    public String gCid;
    public String pOpenId;
    public String pAccessToken;
}
