/*
 * Logout reply: only the status, message and tag of BaseResponse.
 */
package com.tencent.cosdk.framework.request.logout;

import com.tencent.cosdk.framework.request.BaseResponse;

public class LogoutResponse extends BaseResponse {
}
