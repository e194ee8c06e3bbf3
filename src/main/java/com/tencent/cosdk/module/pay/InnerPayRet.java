/*
 * A plain result record; MSDKInterface.toJson turns its public field names into JSON keys.
 */
package com.tencent.cosdk.module.pay;

/**
 * A pay result: p_orderid names the order it answers.
 */
public class InnerPayRet {
    public int ret;
    public int error_code;
    public String msg;
    public String p_orderid;
}
