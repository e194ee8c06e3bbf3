/*
 * Result codes: 0 marks success and -1 failure across results.
 */
package com.tencent.cosdk.framework.consts;

/**
 * Result flags shared by every COSDK result object.
 */
public class eFlag {
    public static final int SUCC = 0;
    public static final int FAIL = -1;
}
