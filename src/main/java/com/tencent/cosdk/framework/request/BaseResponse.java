/*
 * Base fields that RequestTask fills from a platform reply by matching public field names.
 */
package com.tencent.cosdk.framework.request;

import com.tencent.cosdk.framework.consts.eFlag;

/**
 * What every platform reply holds. A reply that could not be had stays FAIL.
 */
public class BaseResponse {
    public int ret = eFlag.FAIL;
    public String msg;
    public Object requestTag;
}
