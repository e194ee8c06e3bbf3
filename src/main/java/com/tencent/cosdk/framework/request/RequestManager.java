/*
 * Queues tasks on COSDKSystem's background looper, which init must have started; a single looper
 * means tasks run one at a time, in the order they were added.
 */
package com.tencent.cosdk.framework.request;

import android.os.Handler;

import com.tencent.cosdk.framework.COSDKSystem;

/**
 * Runs platform requests one after another on the background looper.
 */
public class RequestManager {
    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    public void addRequest(RequestTask<?> task) {
        new Handler(COSDKSystem.getInstance().getLooper(1)).post(task);
    }
}
