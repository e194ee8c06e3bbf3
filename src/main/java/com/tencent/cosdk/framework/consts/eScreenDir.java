/*
 * Maps the numeric screen direction setting to an enum constant by a linear search.
 */
package com.tencent.cosdk.framework.consts;

/**
 * Screen direction as the GLOBAL_SCREENDIR setting gives it.
 */
public enum eScreenDir {
    PORTRAIT(0), LANDSCAPE(1);

    private final int value;

    eScreenDir(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value that names no direction.
     */
    public static eScreenDir getEnum(int value) {
        // Example: 1 gives LANDSCAPE, 0 gives PORTRAIT, and 2 matches neither, so the result is
        // null.
        for (eScreenDir dir : values()) {
            if (dir.value == value) {
                return dir;
            }
        }
        return null;
    }
}
