/*
 * String helper; ckIsEmpty treats null the same as the empty string.
 */
package com.tencent.cosdk.libware.tools;

public class T {
    /**
     * True for null or "".
     */
    public static boolean ckIsEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
