/*
 * Posts a TokenRequest to /auth/token under the server setting and fills a TokenResponse, which
 * any of the three token handlers can take.
 */
package com.tencent.cosdk.framework.request.token;

import com.tencent.cosdk.framework.request.RequestTask;
import com.tencent.cosdk.framework.request.ResponseHandler;

public class TokenRequestTask extends RequestTask<TokenResponse> {
    public TokenRequestTask(TokenRequest request, ResponseHandler<TokenResponse> handler) {
        super(request, handler);
    }

    @Override
    protected String getPath() {
        return "/auth/token";
    }

    @Override
    protected TokenResponse newResponse() {
        return new TokenResponse();
    }
}
