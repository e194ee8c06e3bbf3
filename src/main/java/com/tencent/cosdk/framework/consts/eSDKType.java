/*
 * Keys the per-module settings in COSDKGame; ACCOUNT is the only module.
 */
package com.tencent.cosdk.framework.consts;

public enum eSDKType {
    ACCOUNT
}
