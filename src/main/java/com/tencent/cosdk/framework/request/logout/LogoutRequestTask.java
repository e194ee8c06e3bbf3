/*
 * Posts a LogoutRequest to the /auth/logout path under the server setting and fills a
 * LogoutResponse, which holds only the base status fields.
 */
package com.tencent.cosdk.framework.request.logout;

import com.tencent.cosdk.framework.request.RequestTask;
import com.tencent.cosdk.framework.request.ResponseHandler;

public class LogoutRequestTask extends RequestTask<LogoutResponse> {
    public LogoutRequestTask(LogoutRequest request, ResponseHandler<LogoutResponse> handler) {
        super(request, handler);
    }

    @Override
    protected String getPath() {
        return "/auth/logout";
    }

    @Override
    protected LogoutResponse newResponse() {
        return new LogoutResponse();
    }
}
