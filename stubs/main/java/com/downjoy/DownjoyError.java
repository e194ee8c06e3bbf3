/*
 * STAND-IN for the Downjoy channel SDK's error type (the SDK is not part of this project).
 */
package com.downjoy;

public class DownjoyError {
    private final int mErrorCode;
    private final String mErrorMessage;

    public DownjoyError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getMErrorCode() {
        return mErrorCode;
    }

    public String getMErrorMessage() {
        return mErrorMessage;
    }
}
