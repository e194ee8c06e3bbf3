/*
 * Token reply: the platform openid and access token, filled from reply keys of the same names.
 */
package com.tencent.cosdk.framework.request.token;

import com.tencent.cosdk.framework.request.BaseResponse;

public class TokenResponse extends BaseResponse {
    public String pOpenId;
    public String pAccessToken;
}
