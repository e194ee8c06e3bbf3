/*
 * Callback that a RequestTask calls once with its finished response.
 */
package com.tencent.cosdk.framework.request;

/**
 * Gets the response of a request task, failed ones included, on the background looper.
 */
public interface ResponseHandler<T> {
    void onResponse(T response);
}
